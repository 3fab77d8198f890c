// Part of the back-end stand-in (see StubServer): live courses (module_live's LiveApi, whose
// live_broadcast domain points here too): an organisation's live home and course lists, my
// courses, the banner, sharing, and watching: the live system's user token, the private key of a
// course (members of its community only) and its play or replay url.
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Request;

class LiveApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The extra of a course answer: its share link, with the course id appended by the app. */
    private static final String SHARE_PREFIX = "https://share.example/live/detail?id=";

    static void register(StubServer server) {
        Store db = server.store;
        server.on("POST", "/course/api/course/home/list", r -> {
            String org = r.param("org");
            Map<String, Object> home = new LinkedHashMap<>();
            home.put("living", list(db, c -> isOf(c, org) && status(c) == 4, false));
            home.put("soonAndReady", list(db, c -> isOf(c, org) && status(c) >= 1 && status(c) <= 3, true));
            home.put("recorded", list(db, c -> isOf(c, org) && isReplay(c), false));
            return new StubServer.Reply(home, SHARE_PREFIX);
        });
        // the full list of one status (or the replays), or a search by name; by pages
        server.on("POST", "/course/api/course/list", r -> {
            String org = r.param("org");
            String statusId = r.param("statusId");
            boolean replays = "1".equals(r.param("recording"));
            String name = r.param("courseName");
            List<JsonObject> all = list(db, c -> isOf(c, org) && status(c) >= 1
                    && (statusId.isEmpty() || String.valueOf(status(c)).equals(statusId))
                    && (!replays || isReplay(c))
                    && Store.str(c, "courseName").contains(name), !statusId.isEmpty());
            return livePage(all, r.param("pageCurrent"), r.param("pageSize"));
        });
        server.on("POST", "/course/api/course/view", r -> {
            JsonObject course = course(db, r.param("courseId"));
            return new StubServer.Reply(course, SHARE_PREFIX);
        });
        // my courses: 0 the ones I published (also those not yet approved), 2 the ones I watched
        server.on("POST", "/course/auth/course/api/mylist", r -> {
            String userNo = signedIn(db, r, r.param("userNo"));
            String name = r.param("courseName");
            List<JsonObject> mine;
            if ("0".equals(r.param("type"))) {
                mine = list(db, c -> Store.str(c, "userNo").equals(userNo), false);
            } else {
                List<String> watched = db.find("courseViews", v -> Store.str(v, "userNo").equals(userNo)).stream()
                        .map(v -> Store.str(v, "courseId")).collect(Collectors.toList());
                mine = list(db, c -> watched.contains(Store.str(c, "id")), false);
                mine.sort(Comparator.comparing(c -> watched.indexOf(Store.str(c, "id"))));
            }
            mine.removeIf(c -> !Store.str(c, "courseName").contains(name));
            return livePage(mine, r.param("pageCurrent"), r.param("pageSize"));
        });
        server.on("POST", "/course/auth/course/api/deleteMyCourse", r -> {
            String userNo = signedIn(db, r, r.param("userNo"));
            JsonObject course = course(db, r.param("courseId"));
            if (!Store.str(course, "userNo").equals(userNo)) {
                throw new ApiError(403, "只能删除自己发布的直播");
            }
            db.table("courses").removeIf(c -> Store.str(c, "id").equals(Store.str(course, "id")));
            return "删除成功";
        });
        // sharing a course (category 9, state 3) counts it and lists it under the user's shares
        server.on("POST", "/novelty/fabulous", r -> {
            if (!"9".equals(r.param("category")) || !"3".equals(r.param("state"))) {
                throw new ApiError(400, "未知操作");
            }
            JsonObject course = course(db, r.param("noveltyId"));
            JsonObject share = new JsonObject();
            share.addProperty("userId", r.required("userId", "请先登录"));
            share.addProperty("courseId", Store.str(course, "id"));
            db.table("courseShares").add(0, share);
            int count = course.has("shareCount") ? course.get("shareCount").getAsInt() + 1 : 1;
            course.addProperty("shareCount", count);
            return String.valueOf(count);
        });
        server.on("POST", "/my/myShare", r -> {
            List<String> ids = db.find("courseShares", s -> Store.str(s, "userId").equals(r.param("userId"))).stream()
                    .map(s -> Store.str(s, "courseId")).distinct().collect(Collectors.toList());
            List<JsonObject> shared = list(db, c -> ids.contains(Store.str(c, "id"))
                    && Store.str(c, "courseName").contains(r.param("keyword")), false);
            shared.sort(Comparator.comparing(c -> ids.indexOf(Store.str(c, "id"))));
            int count = Integer.parseInt(r.param("count"));
            int from = Math.min(shared.size(), (Integer.parseInt(r.param("page")) - 1) * count);
            int to = Math.min(shared.size(), from + count);
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("list", shared.subList(from, to));
            page.put("hasMore", to < shared.size() ? 1 : 0);
            return page;
        });
        server.on("POST", "/banner/getBannerByOrgId", r -> Map.of("picture", db.find("banners",
                b -> Store.str(b, "orgId").equals(r.param("orgId")) && Store.str(b, "useType").equals(r.param("useType")))));
        // the live system's own token for an app user
        server.on("POST", "/user/api/user/syn", r -> {
            String userId = r.param("userId");
            if (db.first("users", u -> Store.str(u, "id").equals(userId)) == null) {
                throw new ApiError(500, "用户不存在");
            }
            JsonObject liveUser = new JsonObject();
            liveUser.addProperty("userId", userId);
            liveUser.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            db.table("liveUsers").add(liveUser);
            return Map.of("token", Store.str(liveUser, "token"));
        });
        // a key only for a member of the course's community (or its publisher); none otherwise
        server.on("GET", "/api/common/coursePrivateKey", r -> {
            String userNo = r.param("userNo");
            JsonObject course = course(db, r.param("courseId"));
            String org = Store.str(course, "org");
            boolean member = db.first("history", h -> Store.str(h, "userId").equals(userNo)
                    && Store.str(h, "communityId").equals(org)) != null;
            if (!org.equals(r.param("communityId")) || !member && !Store.str(course, "userNo").equals(userNo)) {
                return Map.of();
            }
            JsonObject key = db.first("courseKeys", k -> Store.str(k, "userNo").equals(userNo)
                    && Store.str(k, "courseId").equals(Store.str(course, "id")));
            if (key == null) {
                key = new JsonObject();
                key.addProperty("userNo", userNo);
                key.addProperty("courseId", Store.str(course, "id"));
                key.addProperty("privatekey", UUID.randomUUID().toString().replace("-", ""));
                db.table("courseKeys").add(key);
            }
            return Map.of("privatekey", Store.str(key, "privatekey"));
        });
        server.on("POST", "/course/auth/course/live/url", r -> {
            JsonObject course = watch(db, r);
            if (status(course) != 4) {
                throw new ApiError(500, status(course) < 4 ? "直播尚未开始" : "直播已结束");
            }
            count(db, r, course);
            return Map.of("url", server.url() + "/live/play?courseId=" + Store.str(course, "id"));
        });
        // the app appends the live token to this url
        server.on("POST", "/course/auth/course/recording/url", r -> {
            JsonObject course = watch(db, r);
            if (!isReplay(course)) {
                throw new ApiError(500, "暂无回放");
            }
            count(db, r, course);
            return Map.of("url", server.url() + "/live/replay?courseId=" + Store.str(course, "id") + "&token=");
        });
    }

    /** A signed-in user asking for their own courses (the app sends its token on every call). */
    private static String signedIn(Store db, Request r, String userNo) {
        JsonObject user = db.userOfToken(r.header("token"));
        if (user == null || !Store.str(user, "id").equals(userNo)) {
            throw new ApiError(403, "无权操作");
        }
        return userNo;
    }

    /**
     * The course a play or replay url is asked for, once the live token, the user and the private
     * key check out.
     */
    private static JsonObject watch(Store db, Request r) {
        String userNo = r.param("userNo");
        JsonObject liveUser = db.first("liveUsers", u -> Store.str(u, "token").equals(String.valueOf(r.header("token"))));
        if (liveUser == null || !Store.str(liveUser, "userId").equals(userNo)) {
            throw new ApiError(403, "直播凭证无效");
        }
        JsonObject course = course(db, r.param("courseId"));
        String courseId = Store.str(course, "id");
        if (db.first("courseKeys", k -> Store.str(k, "userNo").equals(userNo) && Store.str(k, "courseId").equals(courseId)
                && Store.str(k, "privatekey").equals(r.param("privateKey"))) == null) {
            throw new ApiError(403, "无权访问");
        }
        return course;
    }

    /** A watch that is served: counted, and listed under the user's joined courses. */
    private static void count(Store db, Request r, JsonObject course) {
        String userNo = r.param("userNo");
        String courseId = Store.str(course, "id");
        course.addProperty("watchCount", String.valueOf(Integer.parseInt(Store.str(course, "watchCount")) + 1));
        db.table("courseViews").removeIf(v -> Store.str(v, "userNo").equals(userNo) && Store.str(v, "courseId").equals(courseId));
        JsonObject view = new JsonObject();
        view.addProperty("userNo", userNo);
        view.addProperty("courseId", courseId);
        db.table("courseViews").add(0, view);
    }

    private static JsonObject course(Store db, String id) {
        JsonObject course = db.first("courses", c -> Store.str(c, "id").equals(id));
        if (course == null) {
            throw new ApiError(500, "课程不存在");
        }
        status(course);
        return course;
    }

    private static boolean isOf(JsonObject course, String org) {
        return Store.str(course, "org").equals(org);
    }

    private static boolean isReplay(JsonObject course) {
        return status(course) >= 5 && "1".equals(Store.str(course, "recording"));
    }

    /**
     * The stored status (-1 not approved, 1-3 upcoming, 4 live, 5 ended, 6 recorded), moved on
     * once the start or end time has come. A seeded course gives its times in minutes from now
     * (startsIn, lasts).
     */
    private static int status(JsonObject course) {
        LocalDateTime now = LocalDateTime.now();
        if (!course.has("startTime")) {
            LocalDateTime start = now.plusMinutes(course.get("startsIn").getAsLong());
            course.addProperty("startTime", start.format(TIME));
            course.addProperty("endTime", start.plusMinutes(course.get("lasts").getAsLong()).format(TIME));
            course.addProperty("gmtCreate", start.minusDays(3).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        }
        int status = course.get("statusId").getAsInt();
        if (status >= 1 && status <= 3 && !now.isBefore(LocalDateTime.parse(Store.str(course, "startTime"), TIME))) {
            status = 4;
        }
        if (status == 4 && !now.isBefore(LocalDateTime.parse(Store.str(course, "endTime"), TIME))) {
            status = "1".equals(Store.str(course, "recording")) ? 6 : 5;
        }
        course.addProperty("statusId", status);
        return status;
    }

    /** The courses that match, the soonest first or the latest first. */
    private static List<JsonObject> list(Store db, Predicate<JsonObject> where, boolean soonestFirst) {
        db.table("courses").forEach(LiveApi::status);
        Comparator<JsonObject> byStart = Comparator.comparing(c -> Store.str(c, "startTime"));
        return db.find("courses", where).stream()
                .sorted(soonestFirst ? byStart : byStart.reversed()).collect(Collectors.toList());
    }

    private static Map<String, Object> livePage(List<JsonObject> all, String pageCurrent, String pageSize) {
        int size = Integer.parseInt(pageSize);
        int from = Math.min(all.size(), (Integer.parseInt(pageCurrent) - 1) * size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", all.subList(from, Math.min(all.size(), from + size)));
        page.put("totalPage", (all.size() + size - 1) / size);
        return page;
    }
}
