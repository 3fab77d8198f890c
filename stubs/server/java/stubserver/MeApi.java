// Part of the back-end stand-in (see StubServer): the signed-in user's profile, head picture upload,
// password and phone, the personal-centre menu and its shortcuts, and the communities the user
// joined or manages (module_me's PersonalCenterApi).
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Request;

class MeApi {

    static void register(StubServer server) {
        Store db = server.store;
        server.on("POST", "/public/api/user/getUserInfo", r -> userInfo(user(db, r)));
        server.on("GET", "/public/api/user/changeUserNameAndHeadPicture", r -> {
            JsonObject user = user(db, r);
            user.addProperty("name", r.required("username", "请输入昵称"));
            for (String field : new String[]{"realName", "sex", "address", "birthAddress", "education", "headPicture"}) {
                if (!r.param(field).isEmpty()) {
                    user.addProperty(field, r.param(field));
                }
            }
            return "保存成功";
        });
        server.on("POST", "/public/api/file/filesUpload", db::keepUploads);
        server.on("GET", "/public/api/user/isSetPassword", r -> !Store.str(user(db, r), "password").isEmpty());
        // A first password needs no old one; a change needs the current one.
        server.on("POST", "/public/api/user/changePwdByPwd", r -> {
            JsonObject user = user(db, r);
            String password = Store.str(user, "password");
            if (!password.isEmpty() && !password.equals(r.param("sourcePwd"))) {
                throw new ApiError(500, "原密码错误");
            }
            user.addProperty("password", r.required("loginPwd", "请输入新密码"));
            return "修改成功";
        });
        // "pass" is the code issued for the new number, or the account's password.
        server.on("POST", "/public/api/user/changePhone", r -> {
            JsonObject user = user(db, r);
            String phone = r.param("newPhone");
            if (!phone.matches("1\\d{10}")) {
                throw new ApiError(400, "请输入正确的手机号");
            }
            if (db.first("users", u -> Store.str(u, "phone").equals(phone)) != null) {
                throw new ApiError(500, "该手机号已被绑定");
            }
            String pass = r.param("pass");
            if (pass.isEmpty() || !(pass.equals(db.codes.get(phone)) || pass.equals(Store.str(user, "password")))) {
                throw new ApiError(500, "验证码错误");
            }
            db.codes.remove(phone);
            user.addProperty("phone", phone);
            return "修改成功";
        });
        // The menu: my shortcuts first, then the community and base functions.
        server.on("POST", "/public/api/function/getFunction", r -> {
            List<JsonObject> current = currentFunctions(db, user(db, r));
            Map<String, Object> menu = new LinkedHashMap<>();
            menu.put("commonUse", menu(current));
            menu.put("communityApplication", menu(db.find("functions", f -> Store.str(f, "section").equals("communityApplication"))));
            menu.put("base", menu(db.find("functions", f -> Store.str(f, "section").equals("base"))));
            return menu;
        });
        server.on("GET", "/public/api/function/getFunctionListOfCurrentAndMore", r -> {
            List<JsonObject> current = currentFunctions(db, user(db, r));
            Map<String, Object> lists = new LinkedHashMap<>();
            lists.put("currentFunction", apps(current));
            lists.put("moreFunction", apps(db.find("functions", f -> !current.contains(f))));
            return lists;
        });
        // functionIds: the chosen shortcuts in order, e.g. "3,1,".
        server.on("GET", "/public/api/function/modeFunction", r -> {
            String userId = Store.str(user(db, r), "id");
            db.table("functionChoices").removeIf(c -> Store.str(c, "userId").equals(userId));
            JsonObject choice = new JsonObject();
            choice.addProperty("userId", userId);
            choice.addProperty("functionIds", r.param("functionIds"));
            db.table("functionChoices").add(choice);
            return "保存成功";
        });
        // Joined: the organisations of the user's history (MainApi.addHistory).
        server.on("GET", "/public/api/organize/addCommunityList", r -> {
            String userId = Store.str(user(db, r), "id");
            List<JsonObject> joined = db.find("history", h -> Store.str(h, "userId").equals(userId)).stream()
                    .map(h -> community(db, Store.str(h, "communityId"))).collect(Collectors.toList());
            return page(server, r, joined);
        });
        server.on("GET", "/private/api/organize/quitCommunity", r -> {
            String userId = Store.str(user(db, r), "id");
            if (!db.table("history").removeIf(h -> Store.str(h, "userId").equals(userId)
                    && Store.str(h, "orgId").equals(r.param("orgId")))) {
                throw new ApiError(500, "未加入该组织");
            }
            return "退出成功";
        });
        server.on("GET", "/private/api/menu/managedCommunityList", r -> {
            String userId = Store.str(user(db, r), "id");
            List<JsonObject> managed = db.find("admins", a -> Store.str(a, "userId").equals(userId)).stream()
                    .map(a -> community(db, Store.str(a, "communityId"))).collect(Collectors.toList());
            return page(server, r, managed);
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

    private static Map<String, Object> userInfo(JsonObject user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("username", Store.str(user, "name"));
        info.put("telephone", Store.str(user, "phone"));
        info.put("headPicture", Store.str(user, "headPicture"));
        info.put("realName", Store.str(user, "realName"));
        info.put("sex", Store.str(user, "sex").isEmpty() ? 0 : Integer.parseInt(Store.str(user, "sex")));
        info.put("address", Store.str(user, "address"));
        info.put("birthAddress", Store.str(user, "birthAddress"));
        info.put("education", Store.str(user, "education"));
        return info;
    }

    /** The user's chosen shortcuts in order, else the functions marked default. */
    private static List<JsonObject> currentFunctions(Store db, JsonObject user) {
        JsonObject choice = db.first("functionChoices", c -> Store.str(c, "userId").equals(Store.str(user, "id")));
        if (choice == null) {
            return db.find("functions", f -> f.get("default").getAsBoolean());
        }
        List<JsonObject> functions = new ArrayList<>();
        for (String id : Store.str(choice, "functionIds").split(",")) {
            JsonObject function = db.first("functions", f -> Store.str(f, "id").equals(id));
            if (function != null) {
                functions.add(function);
            }
        }
        return functions;
    }

    private static List<Map<String, Object>> menu(List<JsonObject> functions) {
        return functions.stream().map(f -> {
            Map<String, Object> cell = new LinkedHashMap<>();
            cell.put("id", f.get("id").getAsInt());
            cell.put("name", Store.str(f, "name"));
            cell.put("icon", Store.str(f, "icon"));
            return cell;
        }).collect(Collectors.toList());
    }

    private static List<Map<String, Object>> apps(List<JsonObject> functions) {
        return functions.stream().map(f -> {
            Map<String, Object> app = new LinkedHashMap<>();
            app.put("id", f.get("id").getAsInt());
            app.put("name", Store.str(f, "name"));
            app.put("fix", f.get("fix").getAsBoolean());
            return app;
        }).collect(Collectors.toList());
    }

    private static JsonObject community(Store db, String communityId) {
        JsonObject community = db.first("communities", c -> Store.str(c, "communityId").equals(communityId));
        if (community == null) {
            throw new ApiError(500, "组织不存在");
        }
        return community;
    }

    /** One page (pageIndex from 1, pageSize) of organisations, with their API host and member count. */
    private static Map<String, Object> page(StubServer server, Request r, List<JsonObject> all) {
        int size = Integer.parseInt(r.param("pageSize"));
        int from = Math.min(all.size(), (Integer.parseInt(r.param("pageIndex")) - 1) * size);
        List<JsonObject> page = all.subList(from, Math.min(all.size(), from + size)).stream()
                .map(c -> {
                    JsonObject copy = server.withDomain(c);
                    copy.addProperty("totalNum", MainApi.members(server.store, c));
                    return copy;
                }).collect(Collectors.toList());
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("recordList", page);
        list.put("hasMore", from + size < all.size() ? 1 : 0);
        return list;
    }
}
