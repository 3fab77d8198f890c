// Part of the back-end stand-in (see StubServer): an organisation's home feed, its tabs and the
// user's choice of them, the organisation switch list, and likes, collections and shares of posts
// (module_home's SchoolApi).
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Request;

/**
 * Registers the home routes on the server; each handler reads and writes the shared Store, and
 * errors surface as ApiError with a status and a message.
 */
class HomeApi {
    /** state of a like, collect or share call -> the count it changes */
    private static final Map<String, String> COUNTS = Map.of("0", "collectionNumber", "1", "zanNumber", "3", "shareNumber");

    static void register(StubServer server) {
        Store db = server.store;
        Categories cats = new Categories(db, "navCats", "catId", "navChoices");
        // Returns only each current tab's name, in the order Categories.current gives: the user's
        // saved choice, else the default tabs.
        server.on("GET", "/private/api/menu/indexTopNav", r -> cats.current(r.param("userId")).stream()
                .map(c -> Map.of("name", Store.str(c, "name"))).collect(Collectors.toList()));
        server.on("GET", "/private/api/menu/indexTopNavCat", r -> cats.lists(r.param("userId")));
        // Saving needs a userId, else ApiError with the login message; catIds is stored as sent,
        // comma-separated, replacing any earlier choice of that user.
        server.on("POST", "/private/api/menu/indexTopNavCatEdit", r -> cats.choose(r.required("userId", "请先登录"), r.param("catIds")));
        server.on("GET", "/private/api/index/indexPageData", r -> homePage(server, r));
        server.on("GET", "/private/api/menu/indexOrganizeList", r -> {
            JsonObject user = db.userOfToken(r.header("token"));
            List<Map<String, Object>> joined = new ArrayList<>();
            // One entry per history record of the calling user; isSelect is true only for the
            // record whose orgId, compared as text, equals the orgId parameter, e.g. 12 matches 12
            // but not 012.
            for (JsonObject h : db.find("history", h -> Store.str(h, "userId").equals(Store.str(user, "id")))) {
                Map<String, Object> org = new LinkedHashMap<>();
                org.put("orgId", h.get("orgId").getAsLong());
                org.put("gname", Store.str(h, "name"));
                org.put("type", Store.str(h, "type"));
                org.put("icon", Store.str(community(db, Store.str(h, "communityId")), "logo"));
                org.put("isSelect", Store.str(h, "orgId").equals(r.param("orgId")));
                joined.add(org);
            }
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("orgId", r.param("orgId"));
            list.put("type", r.param("type"));
            list.put("indexAddCommunityList", joined);
            return list;
        });
        // Both routes share mark; the flag chooses adding or taking back.
        server.on("POST", "/public/api/novelty/fabulous", r -> mark(db, r, true));
        server.on("POST", "/public/api/novelty/reduceZan", r -> mark(db, r, false));
    }

    /** The tabs the user chose, in order, else those marked default. */
    private static JsonObject community(Store db, String communityId) {
        // An unknown community gives an empty object instead of null.
        JsonObject community = db.first("communities", c -> Store.str(c, "communityId").equals(communityId));
        return community == null ? new JsonObject() : community;
    }

    /** The home page of one organisation: its banner, notices and menu, then its latest content. */
    private static Map<String, Object> homePage(StubServer server, Request r) {
        Store db = server.store;
        JsonObject org = db.first("communities", c -> Store.str(c, "orgId").equals(r.param("orgId")));
        // The orgId parameter must name a community; otherwise the whole page fails with 500.
        if (org == null) {
            throw new ApiError(500, "组织不存在");
        }
        String orgId = Store.str(org, "orgId");
        JsonObject page = db.first("pages", p -> Store.str(p, "orgId").equals(orgId));
        // A page record with an empty orgId serves as the shared default for organisations without
        // their own.
        if (page == null) {
            page = db.first("pages", p -> Store.str(p, "orgId").isEmpty());
        }
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("type", Store.str(org, "type"));
        // Ids are stored as text but sent as numbers; Long.parseLong throws NumberFormatException
        // for a non-numeric id.
        home.put("communityId", Long.parseLong(Store.str(org, "communityId")));
        home.put("communityName", Store.str(org, "name"));
        home.put("communityIcon", Store.str(org, "logo"));
        home.put("orgId", Long.parseLong(orgId));
        home.put("isManage", false);
        home.put("orgHeader", page.get("header"));
        home.put("indexBannerInfoList", Map.of("picture", page.get("banners")));
        home.put("noticeInfo", Map.of("title", "公告", "list", db.find("notices", n -> Store.str(n, "orgId").equals(orgId))));
        home.put("kingkongs", page.get("menus"));
        // the sections the feed draws: activities (menu 12) and news (menu 22) of this organisation
        home.put("contents", List.of(
                section("12", "活动", db.find("activities", a -> Store.str(a, "orgId").equals(orgId))),
                section("22", "新闻", db.find("news", a -> Store.str(a, "orgId").equals(orgId)))));
        HomeOrgApi.orgPage(db, org, db.userOfToken(r.header("token")), home);
        return home;
    }

    /**
     * LinkedHashMap keeps menuType, title and data in insertion order in the JSON.
     */
    private static Map<String, Object> section(String menuType, String title, List<JsonObject> data) {
        Map<String, Object> section = new LinkedHashMap<>();
        section.put("menuType", menuType);
        section.put("title", title);
        section.put("data", data);
        return section;
    }

    /** Likes (1), collects (0) or shares (3) a post for the calling user, or takes it back. */
    private static String mark(Store db, Request r, boolean add) {
        JsonObject user = db.userOfToken(r.header("token"));
        if (user == null) {
            throw new ApiError(401, "请先登录");
        }
        String id = r.required("noveltyId", "缺少参数");
        // state picks the counter: 0 collectionNumber, 1 zanNumber, 3 shareNumber; any other value
        // is rejected with 400.
        String count = COUNTS.get(r.param("state"));
        if (count == null) {
            throw new ApiError(400, "未知操作");
        }
        // Looks for the post in novelties, news, activities and consulting in that order, matching
        // either id or noveltyId, and takes the first hit; none gives 500.
        JsonObject post = Arrays.asList("novelties", "news", "activities", "consulting").stream()
                .map(t -> db.first(t, p -> Store.str(p, "id").equals(id) || Store.str(p, "noveltyId").equals(id)))
                .filter(p -> p != null).findFirst().orElseThrow(() -> new ApiError(500, "内容不存在"));
        List<JsonObject> marks = db.table("marks");
        // One mark per user, post and state, e.g. key u1/42/1 for user u1 liking post 42; removing
        // before adding leaves at most one mark per key.
        String key = Store.str(user, "id") + "/" + id + "/" + r.param("state");
        boolean had = marks.removeIf(m -> Store.str(m, "key").equals(key));
        if (add) {
            JsonObject mark = new JsonObject();
            mark.addProperty("key", key);
            marks.add(mark);
        }
        // a like or collection counts once per user, a share each time
        int next = post.has(count) ? Integer.parseInt(Store.str(post, count)) : 0;
        // Example with zanNumber 4: a first like gives 5, a repeated like stays 5 because had is
        // true, reduceZan then gives 4, and a second reduceZan stays 4. Shares (state 3) add one
        // on every call, and taking one back lowers the count only while a mark exists.
        if (add && (!had || "3".equals(r.param("state")))) {
            next++;
        } else if (!add && had) {
            next--;
        }
        post.addProperty(count, String.valueOf(next));
        return String.valueOf(next);
    }
}
