// Part of the back-end stand-in (see StubServer): one organisation's own page (its entries and
// sections), creating a community nobody has named yet, joining a chamber, the interests form, the
// school overview tabs and the alumni-association structure (module_home's SchoolApi).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Request;

class HomeOrgApi {

    static void register(StubServer server) {
        Store db = server.store;
        // A name nobody has used makes a new community, not yet certified; the maker has it in history.
        server.on("POST", "/api/guide/createCommunity", r -> {
            String name = r.required("keyWord", "请输入组织名称").trim();
            String type = r.required("type", "请先选择组织类型");
            String userId = r.required("userId", "请先登录");
            boolean known = db.first("communities", c -> Store.str(c, "name").equals(name)) != null;
            JsonObject community = MainApi.community(db, "", name, type);
            if (!known) {
                community.addProperty("certificationStatus", 0);
            }
            MainApi.addHistory(db, userId, community);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("name", Store.str(community, "name"));
            result.put("communityId", Store.str(community, "communityId"));
            result.put("orgId", community.get("orgId").getAsLong());
            result.put("type", Store.str(community, "type"));
            return result;
        });
        // The school a user can't find, with its place: kept, one per user and type.
        server.on("POST", "/api/guide/addPersonInfo", r -> {
            String userId = Store.str(signedIn(db, r), "id");
            JsonObject info = new JsonObject();
            info.addProperty("userId", userId);
            info.addProperty("type", r.param("type"));
            info.addProperty("name", r.required("name", "请填写学校名字"));
            info.addProperty("province", r.required("provinceId", "请选择地址"));
            info.addProperty("city", r.required("cityId", "请选择地址"));
            info.addProperty("companyType", r.param("companyType"));
            db.table("personInfos").removeIf(i -> Store.str(i, "userId").equals(userId)
                    && Store.str(i, "type").equals(r.param("type")));
            db.insert("personInfos", info);
            return "提交成功";
        });
        // Joining a chamber (or a club) through one of its page entries: the posts picked by id are
        // kept by name; a later request for the same entry replaces the earlier one.
        server.on("GET", "/private/api/brand/addCommerce", r -> {
            String userId = Store.str(signedIn(db, r), "id");
            String orgId = r.required("orgId", "缺少组织");
            if (db.first("communities", c -> Store.str(c, "orgId").equals(orgId)) == null) {
                throw new ApiError(500, "组织不存在");
            }
            JsonObject menu = menus(db, orgId).stream()
                    .filter(m -> Store.str(m, "id").equals(r.param("menuId"))).findFirst().orElse(new JsonObject());
            JsonObject join = new JsonObject();
            join.addProperty("userId", userId);
            join.addProperty("orgId", orgId);
            join.addProperty("menuId", r.param("menuId"));
            join.addProperty("menuType", r.param("menuType"));
            join.addProperty("companyName", r.param("companyName"));
            join.addProperty("companyPost", post(menu, "qiyeCommunityPostList", r.param("companyPostId"),
                    r.param("custormCompanyPostName")));
            join.addProperty("isLeader", Boolean.parseBoolean(r.param("isLeader")));
            join.addProperty("commercePost", post(menu, "shanghuiCommunityPostList", r.param("commercePost"),
                    r.param("custormCommercePost")));
            db.table("commerceJoins").removeIf(j -> Store.str(j, "userId").equals(userId)
                    && Store.str(j, "orgId").equals(orgId) && Store.str(j, "menuId").equals(r.param("menuId")));
            db.insert("commerceJoins", join);
            return "申请已提交";
        });
        // The tabs of an organisation's overview (menu 1) or of one of its other introductions.
        server.on("POST", "/private/api/school/profile", r -> {
            JsonObject profile = db.first("profiles", p -> Store.str(p, "orgId").equals(r.param("orgId"))
                    && Store.str(p, "menuType").equals(r.param("menuType")));
            return Map.of("allData", profile == null ? new JsonArray() : profile.get("allData"));
        });
        // The alumni association: its counters, summed over its branches, and its menu tabs.
        server.on("GET", "/private/api/organize/organizationalStructureNav", r -> {
            String orgId = r.required("orgId", "缺少组织");
            List<JsonObject> branches = db.find("structureBranches", b -> Store.str(b, "parentOrgId").equals(orgId));
            Map<String, Object> nav = new LinkedHashMap<>();
            nav.put("totalOrganizationalNum", String.valueOf(branches.size()));
            nav.put("totalCityNum", String.valueOf(branches.stream().map(b -> Store.str(b, "city")).distinct().count()));
            nav.put("totalMemberNum", String.valueOf(branches.stream().mapToInt(b -> MainApi.members(db, b)).sum()));
            nav.put("organizationalStructureMenus", db.find("structureMenus", m -> Store.str(m, "orgId").equals(orgId)));
            return nav;
        });
        // One tab's branches, a page at a time; a branch the user has in history shows as joined.
        server.on("GET", "/private/api/organize/organizationalStructureBranch", r -> {
            String userId = Store.str(signedIn(db, r), "id");
            List<JsonObject> all = db.find("structureBranches", b -> Store.str(b, "parentOrgId").equals(r.param("orgId"))
                    && Store.str(b, "menuId").equals(r.param("menuId")));
            int size = Integer.parseInt(r.required("pageSize", "缺少分页"));
            int from = Math.min(all.size(), (Integer.parseInt(r.required("pageIndex", "缺少分页")) - 1) * size);
            List<Map<String, Object>> records = new ArrayList<>();
            for (JsonObject branch : all.subList(from, Math.min(all.size(), from + size))) {
                JsonObject org = db.first("communities", c -> Store.str(c, "orgId").equals(Store.str(branch, "orgId")));
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("name", Store.str(org, "name"));
                record.put("icon", Store.str(org, "logo"));
                record.put("totalNum", MainApi.members(db, branch));
                record.put("isDisplayList", db.first("history", h -> Store.str(h, "userId").equals(userId)
                        && Store.str(h, "communityId").equals(Store.str(org, "communityId"))) != null);
                record.put("orgId", org.get("orgId").getAsLong());
                record.put("forwardOrgId", branch.has("forwardOrgId") ? branch.get("forwardOrgId").getAsLong() : 0);
                records.add(record);
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("hasMore", from + size < all.size() ? 1 : 0);
            page.put("pageSize", size);
            page.put("recordList", records);
            return page;
        });
    }

    /**
     * What the organisation's page adds for its own screens: the brand (local organisation) it
     * links to, whether it is certified, its fixed entries and menu, and its sections.
     */
    static void orgPage(Store db, JsonObject org, JsonObject user, Map<String, Object> home) {
        String orgId = Store.str(org, "orgId");
        JsonObject page = orgPageRow(db, orgId);
        home.put("brandId", page.has("brandId") ? page.get("brandId").getAsLong() : 0);
        home.put("certificationStatus", org.has("certificationStatus") ? org.get("certificationStatus").getAsInt() : 1);
        home.put("indexFixKingKongList", page.has("fixed") ? page.get("fixed") : orgPageRow(db, "").get("fixed"));
        List<JsonObject> menus = new ArrayList<>();
        for (JsonObject menu : menus(db, orgId)) {
            JsonObject entry = menu.deepCopy();
            entry.addProperty("isAdd", db.first("commerceJoins", j -> Store.str(j, "userId").equals(Store.str(user, "id"))
                    && Store.str(j, "orgId").equals(orgId) && Store.str(j, "menuId").equals(Store.str(menu, "id"))) != null);
            menus.add(entry);
        }
        home.put("indexKingKongInfoList", menus);
        List<JsonObject> novelties = new ArrayList<>();
        for (JsonObject novelty : db.find("novelties", n -> Store.str(n, "orgId").equals(orgId))) {
            JsonObject row = novelty.deepCopy();
            row.addProperty("noveltyContent", Store.str(novelty, "content"));
            // "0" marks what this user has liked (1) or collected (0)
            row.addProperty("zan", marked(db, user, novelty, "1") ? "0" : "1");
            row.addProperty("collection", marked(db, user, novelty, "0") ? "0" : "1");
            novelties.add(row);
        }
        Map<String, Object> component = new LinkedHashMap<>();
        component.put("activity", section("activity", "校友活动", db.find("activities", a -> Store.str(a, "orgId").equals(orgId))));
        component.put("news", section("news", "新闻资讯", db.find("news", n -> Store.str(n, "orgId").equals(orgId))));
        component.put("interflow", section("interflow", "校友动态", novelties));
        home.put("component", component);
    }

    /** The page row of this organisation, else the default one (orgId ""). */
    private static JsonObject orgPageRow(Store db, String orgId) {
        JsonObject page = db.first("orgPages", p -> Store.str(p, "orgId").equals(orgId));
        return page != null ? page : db.first("orgPages", p -> Store.str(p, "orgId").isEmpty());
    }

    private static List<JsonObject> menus(Store db, String orgId) {
        JsonObject page = orgPageRow(db, orgId);
        JsonArray menus = page.has("menus") ? page.getAsJsonArray("menus") : orgPageRow(db, "").getAsJsonArray("menus");
        List<JsonObject> list = new ArrayList<>();
        menus.forEach(m -> list.add(m.getAsJsonObject()));
        return list;
    }

    private static Map<String, Object> section(String sign, String title, List<JsonObject> list) {
        Map<String, Object> section = new LinkedHashMap<>();
        section.put("sign", sign);
        section.put("title", title);
        section.put("list", list);
        return section;
    }

    private static boolean marked(Store db, JsonObject user, JsonObject novelty, String state) {
        String key = Store.str(user, "id") + "/" + Store.str(novelty, "noveltyId") + "/" + state;
        return db.first("marks", m -> Store.str(m, "key").equals(key)) != null;
    }

    /** The name of the post picked from the entry's list, or the one typed ("NO" is the custom entry). */
    private static String post(JsonObject menu, String list, String postId, String custom) {
        if (postId.isEmpty() || "NO".equals(postId)) {
            return custom;
        }
        if (!menu.has(list)) { // an entry with no list (a club's) sends the typed post in the id's place
            return postId;
        }
        for (JsonElement post : menu.getAsJsonArray(list)) {
            if (Store.str(post.getAsJsonObject(), "postId").equals(postId)) {
                return Store.str(post.getAsJsonObject(), "postName");
            }
        }
        throw new ApiError(400, "职务不存在");
    }

    private static JsonObject signedIn(Store db, Request r) {
        JsonObject user = db.userOfToken(r.header("token"));
        if (user == null) {
            throw new ApiError(401, "请先登录");
        }
        return user;
    }
}
