// Part of the back-end stand-in (see StubServer): verification codes, sign-in, password reset and
// the organisation search history that sign-in reads (module_sign's UserApi).
package stubserver;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import stubserver.StubServer.ApiError;

class SignApi {
    private static final Random RANDOM = new Random();

    static void register(StubServer server) {
        Store db = server.store;
        server.on("GET", "/public/api/code/getCode", r -> {
            String phone = phone(r.param("phoneNumber"));
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            db.codes.put(phone, code);
            // No SMS service: the code is shown here, and only this code is accepted.
            System.out.println("[stub server] verification code for " + phone + ": " + code);
            return "验证码已发送";
        });
        server.on("POST", "/public/api/code/verifyCode", r -> {
            checkCode(db, r.param("phoneNumber"), r.param("code"));
            return new LinkedHashMap<String, String>();
        });
        server.on("POST", "/public/api/login-code-im", r -> {
            String phone = phone(r.param("mobile"));
            checkCode(db, phone, r.param("code"));
            db.codes.remove(phone);
            return login(db, userOfPhone(db, phone, true));
        });
        server.on("POST", "/public/api/login-pass-im", r -> {
            JsonObject user = userOfPhone(db, phone(r.param("mobile")), false);
            if (user == null || !r.param("pass").equals(Store.str(user, "password"))) {
                throw new ApiError(500, "账号或密码错误");
            }
            return login(db, user);
        });
        server.on("POST", "/public/api/changePwd", r -> {
            String phone = phone(r.param("telephone"));
            checkCode(db, phone, r.param("code"));
            JsonObject user = userOfPhone(db, phone, false);
            if (user == null) {
                throw new ApiError(500, "该手机号未注册");
            }
            db.codes.remove(phone);
            user.addProperty("password", r.required("newPwd", "请输入新密码"));
            return "操作成功";
        });
        server.on("POST", "/public/api/exit", r -> {
            db.dropToken(r.param("token"));
            return new LinkedHashMap<String, String>();
        });
        server.on("GET", "/public/api/organize/searchHistory", r ->
                db.find("history", h -> Store.str(h, "userId").equals(r.param("userId"))
                        && (r.param("type").isEmpty() || Store.str(h, "type").equals(r.param("type"))))
                        .stream().map(server::withDomain).collect(Collectors.toList()));
    }

    private static String phone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(400, "请输入正确的手机号");
        }
        return phone;
    }

    private static void checkCode(Store db, String phone, String code) {
        if (code.isEmpty() || !code.equals(db.codes.get(phone))) {
            throw new ApiError(500, "验证码错误");
        }
    }

    /** The user with this phone number; with create, a new one is made for a first sign-in. */
    private static JsonObject userOfPhone(Store db, String phone, boolean create) {
        JsonObject user = db.first("users", u -> Store.str(u, "phone").equals(phone));
        if (user == null && create) {
            user = new JsonObject();
            user.addProperty("phone", phone);
            user.addProperty("name", "用户" + phone.substring(7));
            db.insert("users", user);
        }
        return user;
    }

    private static Map<String, String> login(Store db, JsonObject user) {
        Map<String, String> login = new LinkedHashMap<>();
        String userId = Store.str(user, "id");
        login.put("userId", userId);
        login.put("token", db.newToken(userId));
        login.put("im_token", "im-" + userId);
        return login;
    }
}
