// Part of the back-end stand-in (see StubServer): a set of categories each user picks from (the home
// feed's tabs, the news tabs); the user's stored choice is current, else the default ones are.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Categories {
    private final Store db;
    /** the categories, each named by idKey */
    private final String table;
    private final String idKey;
    /** one record per user: its chosen catIds, comma-separated */
    private final String choices;

    Categories(Store db, String table, String idKey, String choices) {
        this.db = db;
        this.table = table;
        this.idKey = idKey;
        this.choices = choices;
    }

    List<JsonObject> current(String userId) {
        JsonObject choice = db.first(choices, c -> Store.str(c, "userId").equals(userId));
        if (choice == null) {
            return db.find(table, c -> c.get("default").getAsBoolean());
        }
        List<JsonObject> cats = new ArrayList<>();
        for (String id : Store.str(choice, "catIds").split(",")) {
            JsonObject cat = db.first(table, c -> Store.str(c, idKey).equals(id));
            if (cat != null) {
                cats.add(cat);
            }
        }
        return cats;
    }

    /** The user's current categories and the more ones left to pick. */
    Map<String, Object> lists(String userId) {
        List<JsonObject> current = current(userId);
        Map<String, Object> lists = new LinkedHashMap<>();
        lists.put("currentTopNavCatList", current);
        lists.put("moreTopNavCatList", db.find(table, c -> !current.contains(c)));
        return lists;
    }

    String choose(String userId, String catIds) {
        db.table(choices).removeIf(c -> Store.str(c, "userId").equals(userId));
        JsonObject choice = new JsonObject();
        choice.addProperty("userId", userId);
        choice.addProperty("catIds", catIds);
        db.table(choices).add(choice);
        return "保存成功";
    }
}
