// Part of the back-end stand-in (see StubServer): an organisation's notices (list, detail,
// publishing one) and its supply and demand (filter menu, classes, list, detail, publishing one)
// of module_publish's PublishApi. Uploads go to PublishApi.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Request;

class PublishNoticeApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(StubServer server) {
        Store db = server.store;
        // notices share the "notices" table with the home page's notice line (its "content")
        server.on("POST", "/private/api/notice/more", r -> {
            List<JsonObject> rows = db.find("notices", n -> Store.str(n, "orgId").equals(r.param("orgId")));
            Collections.reverse(rows);
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject n : rows) {
                list.add(notice(n));
            }
            int size = Integer.parseInt(r.param("count"));
            int from = Math.min(list.size(), (Integer.parseInt(r.param("page")) - 1) * size);
            int to = Math.min(list.size(), from + size);
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("list", list.subList(from, to));
            page.put("hasMore", to < list.size() ? 1 : 0);
            return page;
        });
        server.on("POST", "/private/api/notice/details", r -> {
            JsonObject n = db.first("notices", x -> Store.str(x, "id").equals(r.param("noticeId")));
            if (n == null) {
                throw new ApiError(400, "公告不存在");
            }
            Map<String, Object> detail = notice(n);
            List<String> images = new ArrayList<>();
            for (String image : Store.str(n, "noticeImage").split(",")) {
                if (!image.isEmpty()) {
                    images.add(image);
                }
            }
            detail.put("noticeImage", images);
            return detail;
        });
        server.on("POST", "/private/api/notice/publish/announcement", r -> {
            JsonObject org = db.first("communities", c -> Store.str(c, "orgId").equals(r.param("orgId")));
            if (org == null) {
                throw new ApiError(400, "组织不存在");
            }
            JsonObject n = new JsonObject();
            n.addProperty("orgId", r.param("orgId"));
            n.addProperty("noticeTitle", r.required("noticeTitle", "还未填写标题"));
            n.addProperty("noticeContent", r.required("noticeContent", "还未填写内容"));
            n.addProperty("content", r.param("noticeTitle"));
            n.addProperty("noticeImage", r.param("noticeImage"));
            n.addProperty("publish", r.param("publish"));
            n.addProperty("groupState", r.param("groupState"));
            n.addProperty("userId", Store.str(db.userOfToken(r.header("token")), "id"));
            n.addProperty("addTime", LocalDateTime.now().format(TIME));
            db.insert("notices", n);
            return "发布成功";
        });

        server.on("GET", "/private/api/SupplyDemand/getParams", r -> {
            String userId = Store.str(db.userOfToken(r.header("token")), "id");
            String orgId = r.param("orgId");
            List<Map<String, Object>> classes = new ArrayList<>();
            classes.add(option("全部分类", 0));
            for (JsonObject c : classes(db, orgId)) {
                classes.add(option(Store.str(c, "name"), Integer.parseInt(Store.str(c, "id"))));
            }
            Map<String, Object> menu = new LinkedHashMap<>();
            // 1 a member, -1 an application waiting, 0 neither
            menu.put("addOrg", db.first("history", h -> Store.str(h, "userId").equals(userId)
                    && Store.str(h, "orgId").equals(orgId)) != null ? 1
                    : db.first("memberApplications", a -> Store.str(a, "userId").equals(userId)
                    && Store.str(a, "orgId").equals(orgId)) != null ? -1 : 0);
            menu.put("classifyId", classes);
            menu.put("releaseTime", Arrays.asList(option("全部时间", 0), option("一周内", 1), option("一月内", 2)));
            menu.put("processState", Arrays.asList(option("全部状态", 0), option("进行中", 1), option("已结束", 2)));
            return menu;
        });
        server.on("GET", "/private/api/classify/getByOrgId", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject c : classes(db, r.param("orgId"))) {
                list.add(Map.of("id", Store.str(c, "id"), "name", Store.str(c, "name")));
            }
            return list;
        });
        server.on("POST", "/private/api/SupplyDemand/saveOrUpdate", r -> {
            JsonObject user = db.userOfToken(r.header("token"));
            JsonObject d = new JsonObject();
            d.addProperty("orgId", r.required("orgId", "请选择组织"));
            d.addProperty("title", r.required("title", "请设置需求标题"));
            d.addProperty("cover", r.required("cover", "请设置需求封面图"));
            d.addProperty("classifyId", r.required("classifyId", "请选择需求分类"));
            d.addProperty("price", r.required("price", "请设置预计金额"));
            d.addProperty("endTime", r.required("endTime", "请设置截止时间"));
            d.addProperty("detail", r.required("detail", "请填写需求描述"));
            d.addProperty("supplier", r.param("supplier"));
            d.add("pics", r.json.has("pics") ? r.json.get("pics") : new JsonArray());
            d.add("attachments", r.json.has("attachments") ? r.json.get("attachments") : new JsonArray());
            d.addProperty("publisherId", Store.str(user, "id"));
            d.addProperty("createTime", LocalDateTime.now().format(TIME));
            db.insert("demands", d);
            return "提交成功";
        });
        server.on("POST", "/private/api/SupplyDemand/page", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject d : db.table("demands")) {
                if (matches(d, r)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    for (String field : new String[]{"id", "title", "cover", "detail", "createTime"}) {
                        item.put(field, Store.str(d, field));
                    }
                    item.put("processState", state(d));
                    list.add(0, item);
                }
            }
            int size = Integer.parseInt(r.param("pageSize"));
            int from = Math.min(list.size(), (Integer.parseInt(r.param("pageIndex")) - 1) * size);
            int to = Math.min(list.size(), from + size);
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("recordList", list.subList(from, to));
            page.put("hasMore", to < list.size() ? 1 : 0);
            return page;
        });
        server.on("GET", "/private/api/SupplyDemand/getById", r -> {
            JsonObject d = db.first("demands", x -> Store.str(x, "id").equals(r.param("id")));
            if (d == null) {
                throw new ApiError(400, "需求不存在");
            }
            JsonObject c = db.first("demandClasses", x -> Store.str(x, "id").equals(Store.str(d, "classifyId")));
            JsonObject publisher = db.first("users", u -> Store.str(u, "id").equals(Store.str(d, "publisherId")));
            Map<String, Object> detail = new LinkedHashMap<>();
            for (String field : new String[]{"title", "price", "endTime", "detail"}) {
                detail.put(field, Store.str(d, field));
            }
            detail.put("classifyName", c == null ? "" : Store.str(c, "name"));
            detail.put("releaseTime", Store.str(d, "createTime"));
            detail.put("attachments", d.get("attachments"));
            // the publisher is the one to chat with
            List<Map<String, String>> contacts = new ArrayList<>();
            if (publisher != null) {
                contacts.add(Map.of("userId", Store.str(publisher, "id"), "name", Store.str(publisher, "name")));
            }
            detail.put("contacts", contacts);
            return detail;
        });
    }

    private static Map<String, Object> notice(JsonObject n) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("noticeId", Store.str(n, "id"));
        // the home page's own notices have only their content
        item.put("noticeTitle", Store.str(n, n.has("noticeTitle") ? "noticeTitle" : "content"));
        item.put("noticeContent", Store.str(n, n.has("noticeContent") ? "noticeContent" : "content"));
        item.put("addTime", Store.str(n, "addTime"));
        return item;
    }

    private static Map<String, Object> option(String label, int value) {
        Map<String, Object> option = new LinkedHashMap<>();
        option.put("label", label);
        option.put("value", value);
        return option;
    }

    /** The demand classes of an organisation, and those of every organisation (no orgId). */
    private static List<JsonObject> classes(Store db, String orgId) {
        return db.find("demandClasses", c -> Store.str(c, "orgId").isEmpty() || Store.str(c, "orgId").equals(orgId));
    }

    /** 1 while the end time is ahead, 2 after. */
    private static int state(JsonObject d) {
        return LocalDateTime.parse(Store.str(d, "endTime"), TIME).isAfter(LocalDateTime.now()) ? 1 : 2;
    }

    /** The list's filters: an organisation or a publisher, the side, class, age, state and words. */
    private static boolean matches(JsonObject d, Request r) {
        if (!r.param("orgId").isEmpty() ? !Store.str(d, "orgId").equals(r.param("orgId"))
                : !Store.str(d, "publisherId").equals(r.param("publisherId"))) {
            return false;
        }
        int days = r.param("releaseTime").equals("1") ? 7 : r.param("releaseTime").equals("2") ? 30 : 0;
        return Store.str(d, "supplier").equals(r.param("supplier"))
                && (r.param("classifyId").equals("0") || Store.str(d, "classifyId").equals(r.param("classifyId")))
                && (r.param("processState").equals("0") || String.valueOf(state(d)).equals(r.param("processState")))
                && (days == 0 || LocalDateTime.parse(Store.str(d, "createTime"), TIME).isAfter(LocalDateTime.now().minusDays(days)))
                && Store.str(d, "title").contains(r.param("likeTitle"));
    }
}
