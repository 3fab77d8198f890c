// Part of the back-end stand-in (see StubServer): the onboarding guide, the alumni-home directory,
// joining an organisation's history, the splash advert, the app version and the files it serves
// (module_main's MainPagerApi).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import stubserver.StubServer.ApiError;

class MainApi {

    static void register(StubServer server) {
        Store db = server.store;
        server.on("GET", "/public/api/index/interestedCommunity", r -> db.table("labels"));
        server.on("GET", "/public/api/guide/searchCommunity", r -> {
            String keyWord = r.param("keyWord");
            return db.find("communities", c -> Store.str(c, "type").equals(r.param("type"))
                    && !keyWord.isEmpty() && Store.str(c, "name").contains(keyWord))
                    .stream().map(server::withDomain).collect(Collectors.toList());
        });
        server.on("GET", "/public/api/pageCommunities", r -> {
            List<JsonObject> all = db.find("communities", c -> Store.str(c, "type").equals(r.param("type"))
                    && Store.str(c, "name").contains(r.param("keyWord")));
            int size = Integer.parseInt(r.param("pageSize"));
            int from = Math.min(all.size(), (Integer.parseInt(r.param("pageIndex")) - 1) * size);
            List<JsonObject> page = all.subList(from, Math.min(all.size(), from + size)).stream()
                    .map(server::withDomain).collect(Collectors.toList());
            return Map.of("recordList", page, "hasMore", from + size < all.size() ? 1 : 0);
        });
        // Picking an organisation (or typing a new one) puts it first in the user's history.
        server.on("GET", "/public/api/organize/addOrganize", r -> {
            JsonObject community = community(db, r.param("communityId"), r.param("keyWord"), r.param("type"));
            addHistory(db, r.required("userId", "请先登录"), community);
            return "添加成功";
        });
        server.on("POST", "/public/api/index/open", r -> {
            String userId = r.required("userId", "请先登录");
            List<String> names = new ArrayList<>();
            for (JsonElement vo : r.json.getAsJsonArray("submitVos")) {
                JsonObject submit = vo.getAsJsonObject();
                JsonObject community = community(db, Store.str(submit, "communityId"),
                        Store.str(submit, "platformName"), Store.str(submit, "type"));
                addHistory(db, userId, community);
                names.add(Store.str(community, "name"));
            }
            return names;
        });
        server.on("POST", "/public/api/organize/deleteSearchHistory", r -> {
            db.table("history").removeIf(h -> Store.str(h, "userId").equals(r.param("userId")));
            return "删除成功";
        });
        // The advert whose dates cover today, if any.
        server.on("GET", "/public/api/advertising/getAdvertising", r -> {
            String today = LocalDate.now().toString();
            JsonObject advert = db.first("adverts", a -> Store.str(a, "startDate").compareTo(today) <= 0
                    && Store.str(a, "endDate").compareTo(today) >= 0);
            return advert;
        });
        // The newest version for the asking application and OS.
        server.on("POST", "/public/api/sysVersion/findSysVersionByOsV2", r -> db.find("versions",
                v -> Store.str(v, "application").equals(r.param("application")) && Store.str(v, "os").equals(r.param("os")))
                .stream().reduce((a, b) -> b).orElse(null));
    }

    /**
     * The community with this id, else the one of this name, else a new one of this name and type
     * (an organisation the user is the first to name).
     */
    static JsonObject community(Store db, String communityId, String name, String type) {
        JsonObject community = db.first("communities", c -> !communityId.isEmpty()
                && Store.str(c, "communityId").equals(communityId));
        if (community == null && !name.isEmpty()) {
            community = db.first("communities", c -> Store.str(c, "name").equals(name));
        }
        if (community == null) {
            if (name.isEmpty()) {
                throw new ApiError(400, "请选择或输入组织名称");
            }
            community = new JsonObject();
            community.addProperty("name", name);
            community.addProperty("type", type);
            community.addProperty("logo", "");
            community.addProperty("status", 1);
            community.addProperty("privateDomain", "");
            db.insert("communities", community);
            community.addProperty("communityId", Store.str(community, "id"));
            community.addProperty("orgId", community.get("id").getAsLong());
        }
        return community;
    }

    static void addHistory(Store db, String userId, JsonObject community) {
        List<JsonObject> history = db.table("history");
        history.removeIf(h -> Store.str(h, "userId").equals(userId)
                && Store.str(h, "communityId").equals(Store.str(community, "communityId")));
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", userId);
        for (String field : new String[]{"name", "communityId", "orgId", "type", "privateDomain"}) {
            entry.add(field, community.get(field));
        }
        history.add(0, entry);
    }

    /**
     * The members of an organisation (or of a branch row, by its orgId): those its seed counts, and
     * each user kept as joined to it (in history, or through one of its entries).
     */
    static int members(Store db, JsonObject org) {
        Set<String> users = new HashSet<>();
        for (String table : new String[]{"history", "commerceJoins"}) {
            db.find(table, j -> Store.str(j, "orgId").equals(Store.str(org, "orgId")))
                    .forEach(j -> users.add(Store.str(j, "userId")));
        }
        return (org.has("members") ? org.get("members").getAsInt() : 0) + users.size();
    }
}
