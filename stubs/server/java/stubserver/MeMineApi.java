// Part of the back-end stand-in (see StubServer): what is mine in module_me's PersonalCenterApi:
// my posts, the posts I collected, liked, commented on or shared, my activities and reviews, the
// activities I signed up for, and confirming a web login by QR code (with the web page's side).
// Activities, registrations, reviews and comments are PublishApi's tables (it also deletes comments);
// likes, collects and shares are HomeApi's marks.
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Request;

class MeMineApi {
    /** myShare's category (and a comment's state) of posts; activities are 6. */
    private static final String POSTS = "5";

    static void register(StubServer server) {
        Store db = server.store;
        // state: 0 collected, 1 liked, 2 commented, 3 shared, 4 published (posts only)
        server.on("POST", "/public/api/my/myShare", r -> {
            String userId = Store.str(user(db, r), "id");
            String state = r.param("state");
            List<?> rows;
            if (POSTS.equals(r.param("category"))) {
                String keyword = r.param("keyword");
                rows = postsOf(db, userId, state).stream()
                        .filter(p -> Store.str(p, "noveltyContent").contains(keyword)).collect(Collectors.toList());
            } else if ("2".equals(state)) {
                rows = db.find("comments", c -> mine(c, userId) && !POSTS.equals(Store.str(c, "state"))).stream()
                        .map(c -> activityComment(db, c)).filter(c -> c != null).collect(Collectors.toList());
            } else {
                rows = db.find("activities", a -> marked(db, userId, Store.str(a, "id"), state));
            }
            return page(rows, r.param("page"), r.param("count"), "list");
        });
        server.on("POST", "/public/api/deleteNovelty", r -> {
            String userId = Store.str(user(db, r), "id");
            if (!db.table("novelties").removeIf(p -> id(p).equals(r.param("noveltyId")) && mine(p, userId))) {
                throw new ApiError(500, "动态不存在");
            }
            return "删除成功";
        });
        server.on("POST", "/public/api/my/deleteShare", r -> {
            String key = Store.str(user(db, r), "id") + "/" + r.param("id") + "/3";
            if (!db.table("marks").removeIf(m -> Store.str(m, "key").equals(key))) {
                throw new ApiError(500, "分享不存在");
            }
            return "删除成功";
        });
        // type "0": my activities, "1": my reviews; title filters.
        server.on("POST", "/private/api/activiti/eventsIPosted", r -> {
            String userId = Store.str(user(db, r), "id");
            List<JsonObject> rows = "1".equals(r.param("type"))
                    ? db.find("reviews", v -> mine(v, userId)).stream().map(v -> review(db, v)).collect(Collectors.toList())
                    : db.find("activities", a -> mine(a, userId));
            return page(rows.stream().filter(a -> Store.str(a, "title").contains(r.param("title"))).collect(Collectors.toList()),
                    r.param("pageNum"), r.param("pageSize"), "recordList");
        });
        // condition: 0 all, 1 not ended, 2 ended, 3 cancelled by the organiser
        server.on("POST", "/private/api/activiti/activitiesIParticipatedIn", r -> {
            String userId = Store.str(user(db, r), "id");
            String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
            List<JsonObject> joined = db.find("registrations", g -> mine(g, userId)).stream().map(g -> {
                JsonObject activity = db.first("activities", a -> id(a).equals(Store.str(g, "actId")));
                if (activity == null) {
                    return null;
                }
                JsonObject row = activity.deepCopy();
                boolean ended = Store.str(row, "endTime").compareTo(now) < 0;
                // 0 is yes here, as with likes
                row.addProperty("isEnd", ended ? 0 : 1);
                row.addProperty("condition", "4".equals(Store.str(row, "state")) ? "3" : ended ? "2" : "1");
                return row;
            }).filter(a -> a != null && Store.str(a, "title").contains(r.param("title"))).collect(Collectors.toList());
            String condition = r.param("condition");
            return page(joined.stream().filter(a -> "0".equals(condition) || Store.str(a, "condition").equals(condition))
                    .collect(Collectors.toList()), r.param("pageNum"), r.param("pageSize"), "recordList");
        });
        // type "1" deletes my activity; any other cancels it.
        server.on("POST", "/private/api/activiti/cancelAcitiviOrdeleteAcitivi", r -> {
            String userId = Store.str(user(db, r), "id");
            JsonObject activity = db.first("activities", a -> id(a).equals(r.param("id")) && mine(a, userId));
            if (activity == null) {
                throw new ApiError(500, "活动不存在");
            }
            if ("1".equals(r.param("type"))) {
                db.table("activities").remove(activity);
                return "删除成功";
            }
            activity.addProperty("state", 4);
            return "取消成功";
        });
        server.on("POST", "/private/api/activiti/deletereview", r -> {
            String userId = Store.str(user(db, r), "id");
            if (!db.table("reviews").removeIf(v -> id(v).equals(r.param("id")) && mine(v, userId))) {
                throw new ApiError(500, "精彩回顾不存在");
            }
            return "删除成功";
        });

        // The web page shows a new code as a QR code, the app confirms or cancels it, and the page
        // reads the outcome.
        server.on("GET", "/public/api/pc/login/qrCode", r -> {
            JsonObject login = new JsonObject();
            login.addProperty("code", UUID.randomUUID().toString().replace("-", ""));
            login.addProperty("state", "waiting");
            db.table("webLogins").add(login);
            return Store.str(login, "code");
        });
        server.on("GET", "/public/api/pc/login/scanResponseCode", r -> {
            JsonObject login = webLogin(db, r.param("code"));
            login.addProperty("state", "scanned");
            return "1";
        });
        // isLogin "0" confirms, "1" cancels; authToken is the app user's token.
        server.on("GET", "/public/api/pc/login/confirmLogin", r -> {
            JsonObject user = db.userOfToken(r.param("authToken"));
            if (user == null) {
                throw new ApiError(401, "登录已失效，请重新登录");
            }
            JsonObject login = webLogin(db, r.param("code"));
            boolean confirm = "0".equals(r.param("isLogin"));
            login.addProperty("state", confirm ? "confirmed" : "cancelled");
            login.addProperty("userId", Store.str(user, "id"));
            return confirm ? "登录成功" : "已取消登录";
        });
        server.on("GET", "/public/api/pc/login/state", r -> {
            JsonObject login = db.first("webLogins", l -> Store.str(l, "code").equals(r.param("code")));
            if (login == null) {
                throw new ApiError(500, "二维码已失效");
            }
            return login;
        });
    }

    private static JsonObject user(Store db, Request r) {
        JsonObject user = db.userOfToken(r.header("token"));
        if (user == null) {
            throw new ApiError(401, "登录已失效，请重新登录");
        }
        return user;
    }

    private static boolean mine(JsonObject row, String userId) {
        return Store.str(row, "userId").equals(userId);
    }

    private static String id(JsonObject row) {
        return Store.str(row, row.has("noveltyId") ? "noveltyId" : "id");
    }

    private static boolean marked(Store db, String userId, String id, String state) {
        String key = userId + "/" + id + "/" + state;
        return db.first("marks", m -> Store.str(m, "key").equals(key)) != null;
    }

    /** My posts of one kind (see myShare), as the lists show them. */
    private static List<JsonObject> postsOf(Store db, String userId, String state) {
        if ("2".equals(state)) {
            return db.find("comments", c -> mine(c, userId) && POSTS.equals(Store.str(c, "state"))).stream().map(c -> {
                JsonObject post = db.first("novelties", p -> id(p).equals(Store.str(c, "answerId")));
                if (post == null) {
                    return null;
                }
                JsonObject row = post(db, userId, post);
                row.addProperty("content", Store.str(c, "content"));
                row.addProperty("commentId", Store.str(c, "commentId"));
                return row;
            }).filter(p -> p != null).collect(Collectors.toList());
        }
        Predicate<JsonObject> kind = "4".equals(state) ? p -> mine(p, userId) : p -> marked(db, userId, id(p), state);
        return db.find("novelties", kind).stream().map(p -> post(db, userId, p)).collect(Collectors.toList());
    }

    /** A post with its text, date parts and this user's like and collect ("0" is set). */
    private static JsonObject post(Store db, String userId, JsonObject post) {
        JsonObject row = post.deepCopy();
        String id = id(post);
        row.addProperty("noveltyId", id);
        row.addProperty("noveltyContent", Store.str(post, "content"));
        String[] date = Store.str(post, "addTime").split("[- ]");
        if (date.length >= 3) {
            row.addProperty("year", date[0]);
            row.addProperty("month", date[1] + "月");
            row.addProperty("day", date[2]);
        }
        if (!row.has("examine")) {
            row.addProperty("examine", "0");
        }
        row.addProperty("zan", marked(db, userId, id, "1") ? "0" : "1");
        row.addProperty("collection", marked(db, userId, id, "0") ? "0" : "1");
        return row;
    }

    /** A review of mine as the activity lists show it: its activity's place and times. */
    private static JsonObject review(Store db, JsonObject review) {
        JsonObject activity = db.first("activities", a -> id(a).equals(Store.str(review, "actId")));
        JsonObject row = activity == null ? new JsonObject() : activity.deepCopy();
        for (String field : new String[]{"id", "title", "cover", "createTime", "userId"}) {
            row.add(field, review.get(field));
        }
        // 0 in review, 1 passed, 2 refused
        row.addProperty("state", review.has("state") ? review.get("state").getAsInt() : 1);
        return row;
    }

    /** A comment of mine on an activity, with the activity's title and cover. */
    private static Map<String, Object> activityComment(Store db, JsonObject comment) {
        JsonObject activity = db.first("activities", a -> id(a).equals(Store.str(comment, "answerId")));
        if (activity == null) {
            return null;
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id(activity));
        row.put("commentId", Store.str(comment, "commentId"));
        row.put("title", Store.str(activity, "title"));
        row.put("content", Store.str(comment, "content"));
        row.put("cover", Store.str(activity, "cover"));
        return row;
    }

    private static JsonObject webLogin(Store db, String code) {
        JsonObject login = db.first("webLogins", l -> Store.str(l, "code").equals(code));
        if (login == null || !List.of("waiting", "scanned").contains(Store.str(login, "state"))) {
            throw new ApiError(500, "二维码已失效");
        }
        return login;
    }

    /** One page (from 1) of rows; hasMore 1 while later pages hold more. */
    private static Map<String, Object> page(List<?> all, String page, String size, String name) {
        int count = size.isEmpty() ? 10 : Integer.parseInt(size);
        int from = Math.min(all.size(), ((page.isEmpty() ? 1 : Integer.parseInt(page)) - 1) * count);
        Map<String, Object> list = new LinkedHashMap<>();
        list.put(name, all.subList(from, Math.min(all.size(), from + count)));
        list.put("hasMore", from + count < all.size() ? 1 : 0);
        return list;
    }
}
