// Part of the back-end stand-in (see StubServer): publishing an activity (its cover templates, the
// organisations to publish to, uploads), its detail, registering and cancelling, comments on it,
// and its "wonderful reviews" (module_publish's PublishApi). Shares go to HomeApi.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Request;

class PublishApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static void register(StubServer server) {
        Store db = server.store;
        server.on("GET", "/private/api/activiti/activitiBackgroundPicture", r -> page(db.table("actBackgrounds"), 1, 0));
        server.on("POST", "/api/activiti/fileUpload", db::keepUploads);
        server.on("POST", "/api/activiti/filesUpload", db::keepUploads);
        // the organisations the user joined, to publish to
        server.on("GET", "/private/api/organize/addBranchList", r -> {
            List<Map<String, Object>> orgs = new ArrayList<>();
            for (JsonObject h : db.find("history", h -> Store.str(h, "userId").equals(Store.str(user(db, r), "id")))) {
                Map<String, Object> org = new LinkedHashMap<>();
                org.put("orgId", h.get("orgId").getAsLong());
                org.put("communityId", Long.parseLong(Store.str(h, "communityId")));
                org.put("name", Store.str(h, "name"));
                org.put("icon", Store.str(org(db, Store.str(h, "orgId")), "logo"));
                org.put("chatState", 1);
                orgs.add(org);
            }
            return page(orgs, Integer.parseInt(r.param("pageIndex")), Integer.parseInt(r.param("pageSize")));
        });
        server.on("POST", "/private/api/activiti/releaseActivi", r -> {
            JsonObject org = org(db, r.param("orgId"));
            if (org.size() == 0) {
                throw new ApiError(400, "请选择要发布的组织");
            }
            JsonObject act = new JsonObject();
            act.addProperty("title", r.required("activityName", "请输入活动主题"));
            act.addProperty("address", r.required("activityAddress", "请输入活动地址"));
            act.addProperty("cover", r.required("activityBackgroundImg", "请选择封面图"));
            act.addProperty("orgId", org.get("orgId").getAsLong());
            act.addProperty("communityId", Long.parseLong(Store.str(org, "communityId")));
            act.addProperty("orgName", Store.str(org, "name"));
            act.addProperty("createTime", LocalDateTime.now().format(TIME));
            // the app sends times in milliseconds; they are kept as the lists show them
            for (String time : new String[]{"registrationEndTime", "cancellationTime", "startTime", "endTime"}) {
                long millis = Long.parseLong(r.required(time, "请选择时间"));
                act.addProperty(time, LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(TIME));
            }
            for (String field : new String[]{"total", "numberPeers", "contacts", "contactsNumber", "activitiDescribe",
                    "textHtml", "annex", "isChat", "type"}) {
                act.addProperty(field, r.param(field));
            }
            act.addProperty("userId", Store.str(user(db, r), "id"));
            act.addProperty("state", 1);
            db.insert("activities", act);
            return new ArrayList<>();
        });
        server.on("POST", "/private/api/activiti/ActiviList", r -> {
            List<JsonObject> acts = new ArrayList<>();
            for (JsonObject a : db.find("activities", a -> Store.str(a, "orgId").equals(r.param("orgId")))) {
                JsonObject item = a.deepCopy();
                // 0 is yes here, as with likes
                item.addProperty("isEnd", ended(a) ? 0 : 1);
                acts.add(0, item);
            }
            return page(acts, Integer.parseInt(r.param("pageNum")), Integer.parseInt(r.param("pageSize")));
        });
        server.on("POST", "/private/api/activiti/activitiInfo", r -> detail(db, activity(db, r.param("id")), user(db, r)));
        server.on("POST", "/private/api/activiti/eventRegistration", r -> {
            JsonObject act = activity(db, r.param("id"));
            JsonObject user = user(db, r);
            if (registration(db, act, user) != null) {
                throw new ApiError(500, "您已报名该活动");
            }
            int people = count(r.param("enrollment"));
            int total = count(Store.str(act, "total"));
            if (people < 1) {
                throw new ApiError(400, "请输入参与人数");
            }
            if (ended(act) || LocalDateTime.now().isAfter(time(act, "registrationEndTime"))) {
                throw new ApiError(500, "报名已截止");
            }
            if (total > 0 && enrolled(db, act) + people > total) {
                throw new ApiError(500, "名额不足");
            }
            JsonObject reg = new JsonObject();
            reg.addProperty("actId", Store.str(act, "id"));
            reg.addProperty("userId", Store.str(user, "id"));
            reg.addProperty("enrollment", people);
            for (String field : new String[]{"contacts", "contactsNumber", "remark"}) {
                reg.addProperty(field, r.param(field));
            }
            db.insert("registrations", reg);
            return new ArrayList<>();
        });
        server.on("POST", "/private/api/activiti/cancelRegistration", r -> {
            JsonObject act = activity(db, r.param("id"));
            JsonObject reg = registration(db, act, user(db, r));
            if (reg == null) {
                throw new ApiError(500, "您未报名该活动");
            }
            if (LocalDateTime.now().isAfter(time(act, "cancellationTime"))) {
                throw new ApiError(500, "已过取消报名时间");
            }
            db.table("registrations").remove(reg);
            return new ArrayList<>();
        });
        server.on("POST", "/private/api/activiti/postAWonderfulReview", r -> {
            JsonObject act = activity(db, r.param("actId"));
            JsonObject review = new JsonObject();
            review.addProperty("actId", Store.str(act, "id"));
            review.addProperty("title", r.required("title", "请输入标题"));
            review.addProperty("cover", r.required("cover", "请选择封面图"));
            review.addProperty("content", r.required("content", "至少编辑一段文字或者图片"));
            review.addProperty("userId", Store.str(user(db, r), "id"));
            review.addProperty("createTime", LocalDateTime.now().format(TIME));
            db.insert("reviews", review);
            review.addProperty("shareUrl", "https://example.org/review/" + Store.str(review, "id"));
            act.addProperty("reviewId", Store.str(review, "id"));
            return "发布成功";
        });
        server.on("POST", "/private/api/activiti/wonderfulReviewList", r -> {
            List<JsonObject> reviews = new ArrayList<>();
            for (JsonObject review : db.table("reviews")) {
                JsonObject act = activity(db, Store.str(review, "actId"));
                if (Store.str(act, "orgId").equals(r.param("orgId"))) {
                    JsonObject item = act.deepCopy();
                    for (String field : new String[]{"id", "title", "cover", "createTime"}) {
                        item.add(field, review.get(field));
                    }
                    reviews.add(0, item);
                }
            }
            return page(reviews, Integer.parseInt(r.param("pageNum")), Integer.parseInt(r.param("pageSize")));
        });
        server.on("POST", "/private/api/activiti/wonderfulReviewInfo", r -> {
            JsonObject review = db.first("reviews", v -> Store.str(v, "id").equals(r.param("id")));
            if (review == null) {
                throw new ApiError(500, "回顾不存在");
            }
            return review;
        });
        // comments on an activity (state 6) or another item (answerId), with their first replies
        server.on("POST", "/public/api/commentReply/allComment", r -> {
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject c : db.find("comments", c -> Store.str(c, "answerId").equals(r.param("answerId"))
                    && Store.str(c, "state").equals(r.param("state")))) {
                comments.add(0, comment(db, c, r.param("userId")));
            }
            int count = Integer.parseInt(r.param("count"));
            int from = Math.min(comments.size(), (Integer.parseInt(r.param("page")) - 1) * count);
            int to = Math.min(comments.size(), from + count);
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("hasMore", to < comments.size() ? 1 : 0);
            page.put("list", comments.subList(from, to));
            return page;
        });
        server.on("POST", "/public/api/commentReply/addComment", r -> {
            JsonObject user = userOf(db, r.param("userId"));
            JsonObject c = new JsonObject();
            c.addProperty("answerId", r.required("answerId", "缺少参数"));
            c.addProperty("state", r.param("state"));
            c.addProperty("userId", Store.str(user, "id"));
            c.addProperty("content", r.required("content", "请输入评论内容"));
            c.addProperty("addTime", LocalDateTime.now().format(TIME));
            db.insert("comments", c);
            c.addProperty("commentId", Store.str(c, "id"));
            // the detail pages show the new count
            return String.valueOf(db.find("comments", x -> Store.str(x, "answerId").equals(Store.str(c, "answerId"))
                    && Store.str(x, "state").equals(Store.str(c, "state"))).size());
        });
        server.on("POST", "/public/api/commentReply/addCommentReply", r -> {
            JsonObject user = userOf(db, r.param("userId"));
            JsonObject c = commentOf(db, r.param("commentId"));
            JsonObject reply = new JsonObject();
            reply.addProperty("commentId", Store.str(c, "id"));
            reply.addProperty("userId", Store.str(user, "id"));
            reply.addProperty("content", r.required("content", "请输入回复内容"));
            reply.addProperty("pid", r.param("pid"));
            reply.addProperty("addTime", LocalDateTime.now().format(TIME));
            db.insert("replies", reply);
            reply.addProperty("replyId", Store.str(reply, "id"));
            return "回复成功";
        });
        server.on("POST", "/public/api/commentReply/deleteComment", r -> {
            JsonObject c = commentOf(db, r.param("commentId"));
            if (!Store.str(c, "userId").equals(r.param("userId"))) {
                throw new ApiError(500, "只能删除自己的评论");
            }
            db.table("comments").remove(c);
            db.table("replies").removeIf(reply -> Store.str(reply, "commentId").equals(Store.str(c, "id")));
            return "删除成功";
        });
        server.on("POST", "/public/api/commentReply/fabulous", r -> likeComment(db, r, true));
        server.on("POST", "/public/api/commentReply/reduceCommentZan", r -> likeComment(db, r, false));
    }

    /** A page of rows as the lists read it; size 0 means all in one page. */
    private static Map<String, Object> page(List<?> all, int pageIndex, int size) {
        int from = size == 0 ? 0 : Math.min(all.size(), (pageIndex - 1) * size);
        int to = size == 0 ? all.size() : Math.min(all.size(), from + size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("recordList", all.subList(from, to));
        page.put("hasMore", to < all.size() ? 1 : 0);
        return page;
    }

    /** The signed-in user of a /private/ call. */
    private static JsonObject user(Store db, Request r) {
        return db.userOfToken(r.header("token"));
    }

    private static JsonObject userOf(Store db, String userId) {
        JsonObject user = db.first("users", u -> Store.str(u, "id").equals(userId));
        if (user == null) {
            throw new ApiError(401, "请先登录");
        }
        return user;
    }

    private static JsonObject org(Store db, String orgId) {
        JsonObject org = db.first("communities", c -> !orgId.isEmpty() && Store.str(c, "orgId").equals(orgId));
        return org == null ? new JsonObject() : org;
    }

    private static JsonObject activity(Store db, String id) {
        JsonObject act = db.first("activities", a -> Store.str(a, "id").equals(id));
        if (act == null) {
            throw new ApiError(500, "活动不存在");
        }
        return act;
    }

    private static JsonObject registration(Store db, JsonObject act, JsonObject user) {
        return db.first("registrations", g -> Store.str(g, "actId").equals(Store.str(act, "id"))
                && Store.str(g, "userId").equals(Store.str(user, "id")));
    }

    /** How many people have registered, with those they bring. */
    private static int enrolled(Store db, JsonObject act) {
        return db.find("registrations", g -> Store.str(g, "actId").equals(Store.str(act, "id")))
                .stream().mapToInt(g -> g.get("enrollment").getAsInt()).sum();
    }

    private static int count(String number) {
        return number.matches("\\d{1,6}") ? Integer.parseInt(number) : 0;
    }

    /** A time field; cancelling may go on as long as registering when no own time is given. */
    private static LocalDateTime time(JsonObject act, String field) {
        String value = Store.str(act, field);
        if (value.isEmpty() && field.equals("cancellationTime")) {
            value = Store.str(act, "registrationEndTime");
        }
        return LocalDateTime.parse(value, TIME);
    }

    private static boolean ended(JsonObject act) {
        return LocalDateTime.now().isAfter(time(act, "endTime"));
    }

    /**
     * The detail page of an activity for this user. Its button state: 1 ended with a review, 2
     * ended, 3 registered (may cancel), 4 registered (too late to cancel), 5 open to register, 7
     * closed or full.
     */
    private static Map<String, Object> detail(Store db, JsonObject act, JsonObject user) {
        LocalDateTime now = LocalDateTime.now();
        int total = count(Store.str(act, "total"));
        int enrolled = enrolled(db, act);
        boolean registered = registration(db, act, user) != null;
        boolean open = now.isBefore(time(act, "registrationEndTime"));
        int state;
        if (ended(act)) {
            state = Store.str(act, "reviewId").isEmpty() ? 2 : 1;
        } else if (registered) {
            state = now.isBefore(time(act, "cancellationTime")) ? 3 : 4;
        } else if (open && (total == 0 || enrolled < total)) {
            state = 5;
        } else {
            state = 7;
        }
        List<Map<String, String>> pics = new ArrayList<>();
        for (JsonObject g : db.find("registrations", g -> Store.str(g, "actId").equals(Store.str(act, "id")))) {
            JsonObject who = db.first("users", u -> Store.str(u, "id").equals(Store.str(g, "userId")));
            pics.add(Map.of("name", Store.str(g, "contacts"), "pic", who == null ? "" : Store.str(who, "headPicture")));
        }
        boolean joined = db.first("history", h -> Store.str(h, "userId").equals(Store.str(user, "id"))
                && Store.str(h, "orgId").equals(Store.str(act, "orgId"))) != null;
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("actId", Store.str(act, "id"));
        detail.put("title", Store.str(act, "title"));
        detail.put("cover", Store.str(act, "cover"));
        detail.put("registrationDeadline", open ? "报名截止：" + Store.str(act, "registrationEndTime") : "");
        detail.put("enrollment", enrolled);
        detail.put("total", total);
        detail.put("numberPeers", count(Store.str(act, "numberPeers")));
        detail.put("startTime", Store.str(act, "startTime"));
        detail.put("endTime", Store.str(act, "endTime"));
        detail.put("address", Store.str(act, "address"));
        detail.put("contacts", Store.str(act, "contacts"));
        detail.put("annex", Store.str(act, "annex"));
        detail.put("activitiDescribe", Store.str(act, "activitiDescribe"));
        detail.put("textHtml", Store.str(act, "textHtml"));
        // the yes-or-no fields are 0 for yes, as the app reads isjoinTheOrganization; isHangout is 1
        detail.put("isEnd", ended(act) ? 0 : 1);
        detail.put("isParticipate", registered ? 0 : 1);
        detail.put("isReview", Store.str(act, "reviewId").isEmpty() ? 1 : 0);
        // isChat 0 asked for the organisation's group chat
        detail.put("isHangout", "0".equals(Store.str(act, "isChat")) ? 1 : 0);
        detail.put("pics", pics);
        detail.put("isCanParticipate", state == 5 ? 0 : 1);
        detail.put("state", state);
        detail.put("verifyState", 1);
        detail.put("isjoinTheOrganization", joined ? 0 : 1);
        detail.put("orgId", act.get("orgId").getAsLong());
        detail.put("shareUrl", "https://example.org/activity/" + Store.str(act, "id"));
        detail.put("reviewId", Store.str(act, "reviewId"));
        return detail;
    }

    static JsonObject commentOf(Store db, String commentId) {
        JsonObject c = db.first("comments", x -> Store.str(x, "id").equals(commentId));
        if (c == null) {
            throw new ApiError(500, "评论不存在");
        }
        return c;
    }

    /** A comment as the lists show it to this user: zan "0" if they liked it, "1" if not. */
    private static JsonObject comment(Store db, JsonObject c, String userId) {
        JsonObject item = c.deepCopy();
        JsonObject author = db.first("users", u -> Store.str(u, "id").equals(Store.str(c, "userId")));
        item.addProperty("userName", author == null ? "" : Store.str(author, "name"));
        item.addProperty("userImage", author == null ? "" : Store.str(author, "headPicture"));
        item.addProperty("updateTime", Store.str(c, "addTime"));
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject reply : db.find("replies", x -> Store.str(x, "commentId").equals(Store.str(c, "id")))) {
            JsonObject shown = reply.deepCopy();
            JsonObject who = db.first("users", u -> Store.str(u, "id").equals(Store.str(reply, "userId")));
            shown.addProperty("userName", who == null ? "" : Store.str(who, "name"));
            JsonObject quoted = db.first("replies", x -> Store.str(x, "id").equals(Store.str(reply, "pid")));
            if (quoted != null) {
                JsonObject to = db.first("users", u -> Store.str(u, "id").equals(Store.str(quoted, "userId")));
                shown.addProperty("replyuserName", to == null ? "" : Store.str(to, "name"));
                shown.addProperty("coverContent", Store.str(quoted, "content"));
            }
            replies.add(shown);
        }
        item.addProperty("discussNumber", String.valueOf(replies.size()));
        JsonObject firstReplies = new JsonObject();
        firstReplies.addProperty("count", replies.size());
        JsonArray list = new JsonArray();
        replies.subList(0, Math.min(3, replies.size())).forEach(list::add);
        firstReplies.add("list", list);
        item.add("commentReplies", firstReplies);
        item.addProperty("zanNumber", String.valueOf(db.find("commentZans", z -> Store.str(z, "commentId").equals(Store.str(c, "id"))).size()));
        item.addProperty("zan", liked(db, c, userId) ? "0" : "1");
        return item;
    }

    private static boolean liked(Store db, JsonObject c, String userId) {
        return db.first("commentZans", z -> Store.str(z, "commentId").equals(Store.str(c, "id"))
                && Store.str(z, "userId").equals(userId)) != null;
    }

    /** Likes a comment once per user, or takes the like back; answers the new count. */
    private static String likeComment(Store db, Request r, boolean like) {
        JsonObject user = userOf(db, r.param("userId"));
        JsonObject c = commentOf(db, r.param("commentId"));
        String userId = Store.str(user, "id");
        db.table("commentZans").removeIf(z -> Store.str(z, "commentId").equals(Store.str(c, "id"))
                && Store.str(z, "userId").equals(userId));
        if (like) {
            JsonObject zan = new JsonObject();
            zan.addProperty("commentId", Store.str(c, "id"));
            zan.addProperty("userId", userId);
            db.table("commentZans").add(zan);
        }
        return String.valueOf(db.find("commentZans", z -> Store.str(z, "commentId").equals(Store.str(c, "id"))).size());
    }
}
