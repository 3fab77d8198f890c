// Part of the back-end stand-in (see StubServer): news by category, their categories and detail,
// an article's detail, interflow posts (list, detail, publish, who liked), and the replies to a
// comment (module_publish's PublishApi). Likes, collects and shares of posts go to HomeApi, comments
// to PublishApi.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Request;

class PublishPostApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** The comment kind of interflow posts (PublishApi's comments, state). */
    private static final String POSTS = "5";

    static void register(StubServer server) {
        Store db = server.store;
        // the user's shown news categories (chosen, else the default ones) and the others
        server.on("POST", "/private/api/newsInformation/classListAll", r -> {
            List<JsonObject> current = shownCats(db, user(db, r));
            List<JsonObject> more = db.find("newsCats", c -> !current.contains(c));
            Map<String, Object> cats = new LinkedHashMap<>();
            cats.put("orgId", Long.parseLong(r.param("orgId")));
            cats.put("title", "新闻");
            cats.put("currentTopNavCatList", current);
            cats.put("moreTopNavCatList", more);
            return cats;
        });
        server.on("POST", "/private/api/newsInformation/classStateUpdate", r -> {
            String userId = Store.str(user(db, r), "id");
            db.table("newsCatChoices").removeIf(c -> Store.str(c, "userId").equals(userId));
            JsonObject choice = new JsonObject();
            choice.addProperty("userId", userId);
            choice.addProperty("catIds", r.param("catIds"));
            db.table("newsCatChoices").add(choice);
            return "保存成功";
        });
        server.on("POST", "/private/api/newsInformation/listAll", r -> {
            List<JsonObject> news = db.find("news", n -> Store.str(n, "orgId").equals(r.param("orgId"))
                    && Store.str(n, "navId").equals(r.param("navId")));
            return page(news, "recordList", num(r.param("pageIndex")), num(r.param("pageSize")));
        });
        server.on("POST", "/private/api/newsInformation/search", r -> {
            String key = r.required("value", "请输入关键字");
            List<JsonObject> news = db.find("news", n -> Store.str(n, "orgId").equals(r.param("orgId"))
                    && (r.param("navId").isEmpty() || Store.str(n, "navId").equals(r.param("navId")))
                    && (Store.str(n, "title").contains(key) || Store.str(n, "content").contains(key)));
            return page(news, "list", num(r.param("page")), num(r.param("count")));
        });
        server.on("POST", "/private/api/newsInformation/details", r -> {
            JsonObject news = db.first("news", n -> Store.str(n, "id").equals(r.param("id")));
            if (news == null) {
                throw new ApiError(500, "新闻不存在");
            }
            return article(news, "news");
        });
        server.on("POST", "/public/api/consulting/specific", r -> {
            JsonObject item = db.first("consulting", n -> Store.str(n, "id").equals(r.param("id")));
            if (item == null) {
                throw new ApiError(500, "资讯不存在");
            }
            item.addProperty("viewNumber", String.valueOf(num(Store.str(item, "viewNumber")) + 1));
            return article(item, "consulting");
        });
        // an organisation's posts, newest first
        server.on("POST", "/public/api/novelty/soft", r -> {
            String userId = r.param("userId");
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject p : db.find("novelties", p -> Store.str(p, "orgId").equals(r.param("orgId")))) {
                posts.add(0, post(db, userId, p));
            }
            return page(posts, "list", num(r.param("page")), num(r.param("count")));
        });
        server.on("POST", "/public/api/novelty/specific", r -> post(db, r.param("userId"), novelty(db, r.param("noveltyId"))));
        server.on("POST", "/public/api/novelty/addNovelty", r -> {
            JsonObject user = user(db, r);
            String text = r.param("noveltyContent").trim();
            String media = r.param("noveltyImage");
            if (text.isEmpty() && media.isEmpty()) {
                throw new ApiError(400, "请输入一段内容或者选择视频或图片");
            }
            JsonObject post = new JsonObject();
            post.addProperty("userId", Store.str(user, "id"));
            post.addProperty("userName", Store.str(user, "name"));
            post.addProperty("userImage", Store.str(user, "headPicture"));
            post.addProperty("content", text);
            post.addProperty("address", r.param("address"));
            post.addProperty("addTime", LocalDateTime.now().format(TIME));
            for (String field : new String[]{"orgId", "orgName", "communityId", "frameImage"}) {
                post.addProperty(field, r.param(field));
            }
            // 0 pictures (a comma list), 1 a video, 2 nothing
            post.addProperty("videoState", num(r.param("videoState")));
            JsonArray images = new JsonArray();
            for (String url : media.split(",")) {
                if (!url.isEmpty()) {
                    JsonObject image = new JsonObject();
                    image.addProperty("imageUrl", url);
                    images.add(image);
                }
            }
            post.add("noveltyImage", images);
            for (String count : new String[]{"zanNumber", "collectionNumber", "shareNumber"}) {
                post.addProperty(count, "0");
            }
            db.insert("novelties", post);
            post.addProperty("noveltyId", Store.str(post, "id"));
            post.addProperty("shareUrl", "https://example.org/novelty/" + Store.str(post, "id"));
            return "发布成功";
        });
        // who liked a post (HomeApi keeps the likes as marks)
        server.on("POST", "/public/api/novelty/likeArticle", r -> {
            String id = Store.str(novelty(db, r.param("noveltyId")), "id");
            List<Map<String, String>> users = new ArrayList<>();
            for (JsonObject u : db.table("users")) {
                if (marked(db, Store.str(u, "id"), id, "1")) {
                    users.add(Map.of("userName", Store.str(u, "name"), "headPicture", Store.str(u, "headPicture")));
                }
            }
            return users;
        });
        // one comment with a page of its replies
        server.on("POST", "/public/api/commentReply/allReply", r -> {
            JsonObject c = PublishApi.commentOf(db, r.param("commentId"));
            String userId = r.param("userId");
            List<JsonObject> replies = new ArrayList<>();
            for (JsonObject reply : db.find("replies", x -> Store.str(x, "commentId").equals(Store.str(c, "id")))) {
                replies.add(reply(db, reply, userId));
            }
            int count = Math.max(1, num(r.param("count")));
            int from = Math.min(replies.size(), (Math.max(1, num(r.param("page"))) - 1) * count);
            int to = Math.min(replies.size(), from + count);
            JsonObject bean = c.deepCopy();
            bean.addProperty("commentId", Store.str(c, "id"));
            JsonObject page = new JsonObject();
            page.addProperty("count", replies.size());
            JsonArray list = new JsonArray();
            replies.subList(from, to).forEach(list::add);
            page.add("list", list);
            bean.add("commentReplies", page);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("hasMore", to < replies.size() ? 1 : 0);
            answer.put("list", bean);
            return answer;
        });
        server.on("POST", "/public/api/commentReply/fabulousReply", r -> likeReply(db, r, true));
        server.on("POST", "/public/api/commentReply/reduceCommentReplyZan", r -> likeReply(db, r, false));
        server.on("POST", "/public/api/commentReply/deleteCommentReply", r -> {
            JsonObject reply = replyOf(db, r.param("replyId"));
            if (!Store.str(reply, "userId").equals(r.param("userId"))) {
                throw new ApiError(500, "只能删除自己的回复");
            }
            db.table("replies").remove(reply);
            return "删除成功";
        });
    }

    /** A page of rows under this key, with hasMore. */
    private static Map<String, Object> page(List<?> all, String key, int pageIndex, int size) {
        size = Math.max(1, size);
        int from = Math.min(all.size(), (Math.max(1, pageIndex) - 1) * size);
        int to = Math.min(all.size(), from + size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put(key, all.subList(from, to));
        page.put("hasMore", to < all.size() ? 1 : 0);
        return page;
    }

    private static int num(String number) {
        return number.matches("\\d{1,9}") ? Integer.parseInt(number) : 0;
    }

    private static JsonObject user(Store db, Request r) {
        JsonObject user = db.userOfToken(r.header("token"));
        if (user == null) {
            throw new ApiError(401, "请先登录");
        }
        return user;
    }

    private static List<JsonObject> shownCats(Store db, JsonObject user) {
        JsonObject choice = db.first("newsCatChoices", c -> Store.str(c, "userId").equals(Store.str(user, "id")));
        if (choice == null) {
            return db.find("newsCats", c -> c.get("default").getAsBoolean());
        }
        List<JsonObject> cats = new ArrayList<>();
        for (String id : Store.str(choice, "catIds").split(",")) {
            JsonObject cat = db.first("newsCats", c -> Store.str(c, "id").equals(id));
            if (cat != null) {
                cats.add(cat);
            }
        }
        return cats;
    }

    /** A news item or article for its detail page: the body as HTML, its source and share link. */
    private static JsonObject article(JsonObject item, String kind) {
        JsonObject shown = item.deepCopy();
        if (!shown.has("words")) {
            shown.addProperty("words", "<p>" + Store.str(item, "content") + "</p>");
        }
        if (!shown.has("source")) {
            shown.addProperty("source", Store.str(item, "address"));
        }
        shown.addProperty("shareUrl", "https://example.org/" + kind + "/" + Store.str(item, "id"));
        return shown;
    }

    private static JsonObject novelty(Store db, String id) {
        JsonObject post = db.first("novelties", p -> Store.str(p, "id").equals(id) || Store.str(p, "noveltyId").equals(id));
        if (post == null) {
            throw new ApiError(500, "内容不存在");
        }
        return post;
    }

    private static boolean marked(Store db, String userId, String id, String state) {
        String key = userId + "/" + id + "/" + state;
        return db.first("marks", m -> Store.str(m, "key").equals(key)) != null;
    }

    /** A post as the lists show it to this user: its text, comment count, like and collect ("0" is set). */
    private static JsonObject post(Store db, String userId, JsonObject post) {
        JsonObject row = post.deepCopy();
        String id = Store.str(post, "id");
        row.addProperty("noveltyId", id);
        row.addProperty("noveltyContent", Store.str(post, "content"));
        if (!row.has("examine")) {
            row.addProperty("examine", "0");
        }
        Predicate<JsonObject> onPost = c -> Store.str(c, "answerId").equals(id) && Store.str(c, "state").equals(POSTS);
        row.addProperty("discussNumber", String.valueOf(db.find("comments", onPost).size()));
        row.addProperty("zan", marked(db, userId, id, "1") ? "0" : "1");
        row.addProperty("collection", marked(db, userId, id, "0") ? "0" : "1");
        return row;
    }

    private static JsonObject replyOf(Store db, String replyId) {
        JsonObject reply = db.first("replies", x -> Store.str(x, "id").equals(replyId));
        if (reply == null) {
            throw new ApiError(500, "回复不存在");
        }
        return reply;
    }

    private static String name(Store db, String userId, String field) {
        JsonObject u = db.first("users", x -> Store.str(x, "id").equals(userId));
        return u == null ? "" : Store.str(u, field);
    }

    /** A reply as the list shows it: its author, the reply it answers, its likes for this user. */
    private static JsonObject reply(Store db, JsonObject reply, String userId) {
        JsonObject shown = reply.deepCopy();
        String id = Store.str(reply, "id");
        shown.addProperty("replyId", id);
        shown.addProperty("userName", name(db, Store.str(reply, "userId"), "name"));
        shown.addProperty("userImage", name(db, Store.str(reply, "userId"), "headPicture"));
        JsonObject quoted = db.first("replies", x -> Store.str(x, "id").equals(Store.str(reply, "pid")));
        if (quoted != null) {
            shown.addProperty("replyuserName", name(db, Store.str(quoted, "userId"), "name"));
            shown.addProperty("coverContent", Store.str(quoted, "content"));
        }
        shown.addProperty("discussNumber", String.valueOf(db.find("replies", x -> Store.str(x, "pid").equals(id)).size()));
        List<JsonObject> zans = db.find("replyZans", z -> Store.str(z, "replyId").equals(id));
        shown.addProperty("zanNumber", String.valueOf(zans.size()));
        shown.addProperty("zan", zans.stream().anyMatch(z -> Store.str(z, "userId").equals(userId)) ? "0" : "1");
        return shown;
    }

    /** Likes a reply once per user, or takes the like back; answers the new count. */
    private static String likeReply(Store db, Request r, boolean like) {
        JsonObject user = db.first("users", u -> Store.str(u, "id").equals(r.param("userId")));
        if (user == null) {
            throw new ApiError(401, "请先登录");
        }
        String userId = Store.str(user, "id");
        String replyId = Store.str(replyOf(db, r.param("replyId")), "id");
        db.table("replyZans").removeIf(z -> Store.str(z, "replyId").equals(replyId) && Store.str(z, "userId").equals(userId));
        if (like) {
            JsonObject zan = new JsonObject();
            zan.addProperty("replyId", replyId);
            zan.addProperty("userId", userId);
            db.table("replyZans").add(zan);
        }
        return String.valueOf(db.find("replyZans", z -> Store.str(z, "replyId").equals(replyId)).size());
    }
}
