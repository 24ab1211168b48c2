// Stands in for the backend's account endpoints: SMS codes, register, login, the user's profile and
// password. The SMS code is written to the server's log and given by smsCode(phone, type).
package com.belrono.mall.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import static com.belrono.mall.stub.StubServer.fail;
import static com.belrono.mall.stub.StubServer.find;
import static com.belrono.mall.stub.StubServer.ok;
import static com.belrono.mall.stub.StubServer.on;

public final class AccountHandlers {

    private static final Map<String, String> CODES = new HashMap<>();
    private static final Random RANDOM = new Random();

    static void register() {
        on("POST /user/send_msg", c -> {
            String account = c.p("account");
            boolean known = find("users", "account", account) != null;
            if ("reg".equals(c.p("type")) && known) {
                return fail("该手机号已注册");
            }
            if (("login".equals(c.p("type")) || "resetPwd".equals(c.p("type"))) && !known) {
                return fail("该手机号未注册");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            CODES.put(account + "|" + c.p("type"), code);
            System.out.println("[stub-server] 验证码 " + account + " (" + c.p("type") + "): " + code);
            return ok(null);
        });
        on("POST /auth/user_reg.htm", c -> {
            String account = c.p("account");
            if (find("users", "account", account) != null) {
                return fail("该手机号已注册");
            }
            if (!useCode(account, "reg", c.p("code"))) {
                return fail("验证码错误");
            }
            JsonObject user = new JsonObject();
            user.addProperty("id", StubServer.newId("users"));
            user.addProperty("account", account);
            user.addProperty("mobile", account);
            user.addProperty("phone", account);
            user.addProperty("password", c.p("password"));
            user.addProperty("nickname", "用户" + account.substring(Math.max(0, account.length() - 4)));
            user.addProperty("balance", "0");
            user.addProperty("freezeBalance", 0);
            user.addProperty("createTime", System.currentTimeMillis());
            StubServer.table("users").add(user);
            return ok(StubServer.login(user));
        });
        on("POST /auth/user_login.htm", c -> {
            JsonObject user = find("users", "account", c.p("account"));
            if (user == null) {
                return fail("该手机号未注册");
            }
            if ("smsLogin".equals(c.p("type"))) {
                if (!useCode(c.p("account"), "login", c.p("code"))) {
                    return fail("验证码错误");
                }
            } else if (!c.p("password").equals(user.get("password").getAsString())) {
                return fail("密码错误");
            }
            return ok(StubServer.login(user));
        });
        on("GET /auth/update_info.htm", c -> ok(view(c.user())));
        on("POST /oauth/social_info.htm", c -> ok(view(c.user())));
        on("POST /auth/update_info.htm", c -> {
            if (c.params.containsKey("code")) {
                JsonObject user = find("users", "account", c.p("mobile"));
                if (user == null) {
                    return fail("该手机号未注册");
                }
                if (!useCode(c.p("mobile"), "resetPwd", c.p("code"))) {
                    return fail("验证码错误");
                }
                user.addProperty("password", c.p("password"));
                return ok(view(user));
            }
            JsonObject user = c.user();
            if (c.params.containsKey("newPassword")) {
                if (!c.p("password").equals(user.get("password").getAsString())) {
                    return fail("原密码错误");
                }
                user.addProperty("password", c.p("newPassword"));
            }
            for (String key : new String[]{"nickname", "avatar", "gender"}) {
                if (c.params.containsKey(key)) {
                    user.addProperty(key, c.p(key));
                }
            }
            if (c.params.containsKey("avatar_url")) {
                user.addProperty("avatar", c.p("avatar_url"));
            }
            if (c.params.containsKey("birthday")) {
                user.addProperty("birthday", new SimpleDateFormat("yyyy-MM-dd").parse(c.p("birthday")).getTime());
            }
            if (c.params.containsKey("images")) {
                user.add("images", new JsonParser().parse(c.p("images")));
            }
            return ok(view(user));
        });
    }

    /** The last code sent to the phone for this purpose (reg, login, resetPwd, bind), else null. */
    public static String smsCode(String phone, String type) {
        synchronized (StubServer.DB) {
            return CODES.get(phone + "|" + type);
        }
    }

    static boolean useCode(String phone, String type, String code) {
        return !code.isEmpty() && CODES.remove(phone + "|" + type, code);
    }

    private static JsonObject view(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }
}
