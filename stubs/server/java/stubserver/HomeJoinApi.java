// Part of the back-end stand-in (see StubServer): the associations and clubs under an organisation
// (listing and creating them; HomeOrgApi's addCommerce joins one), its branch clubs, the join page
// and joining, the admin and the membership applications, and the pictures they upload
// (module_home's SchoolApi).
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Request;

class HomeJoinApi {

    static void register(StubServer server) {
        Store db = server.store;
        // A page of the associations or clubs under an organisation (and its menu, when given).
        server.on("GET", "/private/api/brand/clubList", r -> {
            String userId = Store.str(user(db, r), "id");
            List<JsonObject> all = db.find("communities", c -> Store.str(c, "parentOrgId").equals(r.param("orgId"))
                    && (r.param("menuId").isEmpty() || Store.str(c, "menuId").equals(r.param("menuId"))));
            int size = Integer.parseInt(r.param("pageSize"));
            int from = Math.min(all.size(), (Integer.parseInt(r.param("pageIndex")) - 1) * size);
            List<Map<String, Object>> records = new ArrayList<>();
            for (JsonObject club : all.subList(from, Math.min(all.size(), from + size))) {
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("name", Store.str(club, "name"));
                record.put("icon", Store.str(club, "logo"));
                List<JsonObject> joins = db.find("commerceJoins", j -> Store.str(j, "orgId").equals(Store.str(club, "orgId")));
                record.put("totalNum", MainApi.members(db, club));
                record.put("isDisplayList", joins.stream().anyMatch(j -> Store.str(j, "userId").equals(userId)));
                record.put("orgId", club.get("orgId").getAsLong());
                record.put("forwardOrgId", 0);
                records.add(record);
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("recordList", records);
            page.put("pageSize", (all.size() + size - 1) / size);
            page.put("hasMore", from + size < all.size() ? 1 : 0);
            return page;
        });
        // What the create page offers: the parent organisation and the labels of this kind.
        server.on("GET", "/private/api/brand/createPage", r -> {
            JsonObject parent = org(db, r.param("orgId"));
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("icon", Store.str(parent, "logo"));
            page.put("name", Store.str(parent, "name"));
            page.put("labelList", db.find("brandLabels", l -> Store.str(l, "brandType").equals(r.param("brandType"))).stream()
                    .map(l -> Map.of("name", Store.str(l, "name"))).collect(Collectors.toList()));
            return page;
        });
        // A new association (brandType 0) or club under the organisation; its creator joins and manages it.
        server.on("GET", "/private/api/brand/create", r -> {
            String userId = Store.str(user(db, r), "id");
            JsonObject parent = org(db, r.param("orgId"));
            String name = r.required("name", "请输入组织名称");
            if (db.first("communities", c -> Store.str(c, "name").equals(name)) != null) {
                throw new ApiError(500, "该组织已存在");
            }
            JsonObject club = new JsonObject();
            club.addProperty("name", name);
            club.addProperty("type", "club");
            club.addProperty("logo", Store.str(parent, "logo"));
            club.addProperty("status", 1);
            club.addProperty("members", 0);
            club.addProperty("privateDomain", "");
            club.addProperty("parentOrgId", Store.str(parent, "orgId"));
            club.addProperty("menuId", r.param("menuId"));
            club.addProperty("brandType", r.param("brandType"));
            club.addProperty("labels", r.param("labelIds"));
            db.insert("communities", club);
            club.addProperty("communityId", Store.str(club, "id"));
            club.addProperty("orgId", club.get("id").getAsLong());
            if ("0".equals(r.param("brandType"))) {
                // an association is known by its brand id (its notices go to that org)
                club.addProperty("brandId", club.get("id").getAsLong());
            }
            JsonObject join = new JsonObject();
            join.addProperty("userId", userId);
            join.addProperty("orgId", Store.str(club, "orgId"));
            join.addProperty("menuId", r.param("menuId"));
            join.addProperty("isLeader", true);
            db.insert("commerceJoins", join);
            JsonObject admin = new JsonObject();
            admin.addProperty("userId", userId);
            admin.addProperty("communityId", Store.str(club, "communityId"));
            db.table("admins").add(admin);
            return "创建成功";
        });
        // The branch clubs of an organisation; state 1 is enabled.
        server.on("GET", "/private/api/function/OrgEntrance/getByCurrentOrgId", r ->
                db.find("communities", c -> Store.str(c, "parentOrgId").equals(r.param("orgId"))).stream().map(c -> {
                    Map<String, Object> club = new LinkedHashMap<>();
                    club.put("orgId", Store.str(c, "orgId"));
                    club.put("label", Store.str(c, "name"));
                    club.put("logo", Store.str(c, "logo"));
                    club.put("state", c.get("status").getAsInt());
                    return club;
                }).collect(Collectors.toList()));
        // The join page (pageType 0) or the admin application page (1) of the organisation's kind.
        server.on("GET", "/private/api/organize/addPageData", r -> {
            JsonObject org = org(db, r.param("orgId"));
            JsonObject page = db.first("joinPages", p -> Store.str(p, "type").equals(Store.str(org, "type")));
            if (page == null) {
                page = db.first("joinPages", p -> Store.str(p, "type").isEmpty());
            }
            JsonObject info = new JsonObject();
            info.add("organisationTypeInfoList", page.get("1".equals(r.param("pageType")) ? "adminTypeInfoList" : "organisationTypeInfoList"));
            info.add("communityBranchList", page.get("communityBranchList"));
            Map<String, Object> join = new LinkedHashMap<>();
            join.put("organisationName", Store.str(org, "name"));
            join.put("phone", Store.str(user(db, r), "phone"));
            join.put("adminExplainWebUrl", Store.str(page, "adminExplainWebUrl"));
            join.put("organisationInfo", info);
            return join;
        });
        // Joining the organisation: the form is kept and the organisation joins the user's list.
        server.on("POST", "/private/api/organize/add", r -> {
            JsonObject user = user(db, r);
            r.required("userName", "请输入姓名");
            JsonObject community = db.first("communities", c -> Store.str(c, "communityId").equals(r.param("communityId")));
            if (community == null) {
                throw new ApiError(500, "组织不存在");
            }
            JsonObject member = r.json.deepCopy();
            member.addProperty("userId", Store.str(user, "id"));
            db.insert("orgMembers", member);
            MainApi.addHistory(db, Store.str(user, "id"), community);
            return "加入成功";
        });
        server.on("POST", "/private/api/file/filesUpload", db::keepUploads);
        // The face photo is compared with the ID card front, which must be a picture uploaded here.
        server.on("POST", "/private/api/organize/addFaceRecognition", r -> {
            List<StubServer.Part> parts = r.parts();
            String card = parts.stream().filter(p -> p.name.equals("identityCardFrontImage")).map(p -> p.text())
                    .findFirst().orElse("");
            boolean face = parts.stream().anyMatch(p -> p.name.equals("personImageFile") && p.content.length > 0);
            if (!face || !db.uploads.containsKey(card.substring(card.indexOf("/files/") + "/files/".length()))) {
                throw new ApiError(500, "人脸比对失败");
            }
            return "比对成功";
        });
        // An application to manage the community, kept for review (state 0).
        server.on("POST", "/private/api/organize/applyCommunityAdminV1", r -> {
            JsonObject user = user(db, r);
            r.required("userName", "请输入姓名");
            r.required("identityCardFront", "请上传身份证正面");
            r.required("identityCardReverse", "请上传身份证反面");
            JsonObject application = new JsonObject();
            r.params.forEach(application::addProperty);
            application.addProperty("userId", Store.str(user, "id"));
            application.addProperty("state", 0);
            db.insert("adminApplications", application);
            return "提交成功";
        });
        // The membership form: the organisation and its clubs to pick, the education types, and the
        // user's earlier application (state 2 while under review).
        server.on("GET", "/private/api/function/communityadd/getInfo", r -> {
            String userId = Store.str(user(db, r), "id");
            JsonObject org = org(db, r.param("orgId"));
            List<JsonObject> orgs = new ArrayList<>(List.of(org));
            orgs.addAll(db.find("communities", c -> Store.str(c, "parentOrgId").equals(Store.str(org, "orgId"))));
            List<String> orgIds = orgs.stream().map(o -> Store.str(o, "orgId")).collect(Collectors.toList());
            JsonObject application = db.first("memberApplications", a -> Store.str(a, "userId").equals(userId)
                    && orgIds.contains(Store.str(a, "orgId")));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("state", application == null ? 0 : application.get("state").getAsInt());
            info.put("remark", application == null ? "" : Store.str(application, "remark"));
            info.put("orgs", orgs.stream().map(o -> Map.of("orgId", Store.str(o, "orgId"), "orgName", Store.str(o, "name")))
                    .collect(Collectors.toList()));
            info.put("eduTypes", db.table("eduTypes").stream().map(e -> Store.str(e, "name")).collect(Collectors.toList()));
            info.put("personInfo", application);
            return info;
        });
        server.on("POST", "/private/api/function/communityadd/addCommunity", r -> {
            String userId = Store.str(user(db, r), "id");
            JsonObject org = org(db, r.required("orgId", "请选择组织"));
            r.required("name", "请输入名字");
            r.required("phone", "请输入联系电话");
            JsonObject application = r.json.deepCopy();
            application.addProperty("userId", userId);
            application.addProperty("orgName", Store.str(org, "name"));
            application.addProperty("state", 2);
            db.table("memberApplications").removeIf(a -> Store.str(a, "userId").equals(userId)
                    && Store.str(a, "orgId").equals(Store.str(org, "orgId")));
            db.insert("memberApplications", application);
            return "提交成功";
        });
    }

    /** The signed-in user (by the token the app sends). */
    private static JsonObject user(Store db, Request r) {
        JsonObject user = db.userOfToken(r.header("token"));
        if (user == null) {
            throw new ApiError(401, "登录已失效，请重新登录");
        }
        return user;
    }

    private static JsonObject org(Store db, String orgId) {
        JsonObject org = db.first("communities", c -> Store.str(c, "orgId").equals(orgId));
        if (org == null) {
            throw new ApiError(500, "组织不存在");
        }
        return org;
    }

}
