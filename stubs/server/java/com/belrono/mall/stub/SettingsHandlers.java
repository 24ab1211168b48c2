// Stands in for the backend's settings endpoints: feedback, help articles, account deletion and binding a
// phone to a third-party (WeChat) login.
package com.belrono.mall.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import static com.belrono.mall.stub.StubServer.fail;
import static com.belrono.mall.stub.StubServer.find;
import static com.belrono.mall.stub.StubServer.ok;
import static com.belrono.mall.stub.StubServer.on;
import static com.belrono.mall.stub.StubServer.table;

public final class SettingsHandlers {

    static void register() {
        on("POST /api/my/user/feedback", c -> {
            JsonObject user = c.user();
            if (c.p("description").trim().isEmpty()) {
                return result(false, "内容不能为空");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", StubServer.newId("feedback"));
            row.addProperty("userId", user.get("id").getAsInt());
            row.addProperty("description", c.p("description"));
            row.addProperty("createTime", System.currentTimeMillis());
            table("feedback").add(row);
            return result(true, "感谢您的反馈");
        });
        on("GET /help/main", c -> ok(table("help")));
        on("GET /help/detail", c -> {
            for (JsonElement group : table("help")) {
                for (JsonElement article : group.getAsJsonObject().getAsJsonArray("articleList")) {
                    if (article.getAsJsonObject().get("id").getAsString().equals(c.p("id"))) {
                        return ok(article);
                    }
                }
            }
            return fail("文章不存在");
        });
        on("POST /api/my/user/delete", c -> {
            JsonObject user = c.user();
            table("users").remove(user);
            StubServer.TOKENS.values().removeIf(user::equals);
            return result(true, "账号已注销");
        });
        on("POST /auth/bind_mobile.htm", c -> {
            String mobile = c.p("mobile");
            if (!AccountHandlers.useCode(mobile, "bind", c.p("code"))) {
                return fail("验证码错误");
            }
            JsonObject user = find("users", "account", mobile);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("id", StubServer.newId("users"));
                user.addProperty("account", mobile);
                user.addProperty("mobile", mobile);
                user.addProperty("phone", mobile);
                user.addProperty("password", c.p("password"));
                user.addProperty("nickname", c.p("nickname").isEmpty() ? "用户" + mobile.substring(Math.max(0, mobile.length() - 4)) : c.p("nickname"));
                user.addProperty("avatar", c.p("avatar"));
                user.addProperty("gender", c.p("gender"));
                user.addProperty("balance", "0");
                user.addProperty("freezeBalance", 0);
                user.addProperty("createTime", System.currentTimeMillis());
                table("users").add(user);
            } else if (!c.p("password").equals(user.get("password").getAsString())) {
                return fail("密码错误");
            }
            if (!c.p("uid").isEmpty()) {
                user.addProperty("openid", c.p("uid"));
                user.addProperty("type", c.p("type"));
            }
            return ok(StubServer.login(user));
        });
    }

    /** HttpResult answer: {"succ":..,"msg":..,"data":null}. */
    private static Map<String, Object> result(boolean succ, String msg) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("succ", succ);
        answer.put("msg", msg);
        return answer;
    }
}
