// Part of the back-end stand-in (see StubServer): the news tab's categories per user and the user's
// choice of them, and the news of a category, paged and searched: articles, and the posts filed
// under the category (module_news's NewsApi; likes, collections and shares go to HomeApi).
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class NewsApi {

    static void register(StubServer server) {
        Store db = server.store;
        Categories cats = new Categories(db, "consultingCats", "id", "consultingChoices");
        server.on("POST", "/public/api/consulting/class", r -> cats.lists(r.param("userId")));
        server.on("POST", "/public/api/consulting/classStateUpdate", r -> cats.choose(r.required("userId", "请先登录"), r.param("catIds")));
        server.on("POST", "/public/api/consulting/list", r -> {
            String navId = r.param("type");
            String value = r.param("value");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject article : db.find("consulting", a -> Store.str(a, "navId").equals(navId))) {
                if (Store.str(article, "title").contains(value) || Store.str(article, "content").contains(value)) {
                    all.add(article);
                }
            }
            for (JsonObject post : db.find("novelties", p -> Store.str(p, "navId").equals(navId))) {
                if (Store.str(post, "content").contains(value)) {
                    all.add(postItem(db, post, r.param("userId")));
                }
            }
            all.sort(Comparator.comparing((JsonObject a) -> Store.str(a, "addTime")).reversed());
            int count = Integer.parseInt(r.param("count"));
            int from = Math.min(all.size(), (Integer.parseInt(r.param("page")) - 1) * count);
            int to = Math.min(all.size(), from + count);
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("list", all.subList(from, to));
            page.put("hasMore", to < all.size() ? 1 : 0);
            return page;
        });
    }

    /** The categories the user chose, in order, else those marked default. */
    /**
     * A post as a news item (kind 1), with whether this user liked (zan) or collected it: "0" yes,
     * "1" no, from the marks HomeApi keeps.
     */
    private static JsonObject postItem(Store db, JsonObject post, String userId) {
        JsonObject item = post.deepCopy();
        String id = Store.str(post, "noveltyId");
        item.addProperty("id", id);
        item.addProperty("kind", 1);
        item.add("image", post.get("noveltyImage"));
        if (!item.has("videoState")) {
            item.addProperty("videoState", post.getAsJsonArray("noveltyImage").size() == 0 ? "2" : "0");
        }
        item.addProperty("zan", marked(db, userId, id, "1") ? "0" : "1");
        item.addProperty("collection", marked(db, userId, id, "0") ? "0" : "1");
        return item;
    }

    private static boolean marked(Store db, String userId, String id, String state) {
        String key = userId + "/" + id + "/" + state;
        return db.first("marks", m -> Store.str(m, "key").equals(key)) != null;
    }
}
