// Stands in for the backend's endpoints of the community feed and search, live list, team members and reports
// (a report is kept in the "reports" table).
// Lists are paged by pageIndex (from 0), 20 rows a page. Posts are the "finds" table (detail, likes and follows
// are BannerHandlers'); isLike/isAttention are the caller's own, from "findLikes" and "follows".
package com.belrono.mall.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static com.belrono.mall.stub.StubServer.find;
import static com.belrono.mall.stub.StubServer.ok;
import static com.belrono.mall.stub.StubServer.on;
import static com.belrono.mall.stub.StubServer.table;

/**
 * Each list route gets its rows from rows(), which filters a table and sorts it by createTime,
 * newest first; rows with no createTime count as zero. page() then cuts out the window chosen by
 * pageIndex, and feed() passes each post through BannerHandlers.post. The following and report
 * routes answer through result() rather than ok(). POST only adds a follows row when none exists,
 * and DELETE removes it.
 */
public final class CommunityHandlers {

    static final int PAGE = 20;

    static void register() {
        on("GET /liveroom/list", c -> ok(page(rows("liverooms", r -> true), c)));
        on("GET /account/team/list", c -> {
            int leader = c.user().get("id").getAsInt();
            List<JsonObject> members = new ArrayList<>();
            for (JsonObject row : rows("team", r -> r.get("leaderId").getAsInt() == leader)) {
                JsonObject user = find("users", "id", row.get("userId").getAsString());
                JsonObject member = new JsonObject();
                member.addProperty("id", user.get("id").getAsInt());
                member.add("nickname", user.get("nickname"));
                member.add("avatar", user.get("avatar"));
                member.add("bindTime", row.get("bindTime"));
                members.add(member);
            }
            members.sort(Comparator.comparingLong((JsonObject m) -> m.get("bindTime").getAsLong()).reversed());
            return ok(page(members, c));
        });
        on("GET /community/list", c -> ok(feed(rows("finds", f -> f.get("type").getAsString().equals(c.p("type"))), c)));
        on("GET /community/attention/list", c -> {
            JsonObject viewer = c.user();
            return ok(feed(rows("finds", f -> BannerHandlers.own("follows", viewer, "followUserId", f.get("userId").getAsString()) != null), c));
        });
        on("GET /community/search", c -> {
            String key = c.p("key");
            return ok(feed(rows("finds", f -> f.get("content").getAsString().contains(key)
                    || f.get("nickname").getAsString().contains(key)), c));
        });
        on("GET /order/notice", c -> {
            List<JsonObject> notices = rows("payNotices", r -> true);
            notices.sort(Comparator.comparingLong((JsonObject n) -> n.get("time").getAsLong()).reversed());
            return ok(notices);
        });
        on("POST /customer/following/", c -> {
            JsonObject viewer = c.user();
            String followed = c.p("customer_id");
            if (find("users", "id", followed) == null) {
                return result(false, "用户不存在");
            }
            if (BannerHandlers.own("follows", viewer, "followUserId", followed) == null) {
                BannerHandlers.toggle("follows", viewer, "followUserId", followed);
            }
            return result(true, "关注成功");
        });
        on("POST /api/my/blacklist/create", c -> {
            JsonObject report = new JsonObject();
            report.add("userId", c.user().get("id"));
            if (find("users", "id", c.p("target_id")) == null) {
                return result(false, "用户不存在");
            }
            report.addProperty("targetType", Integer.parseInt(c.p("target_type")));
            report.addProperty("targetId", c.p("target_id"));
            report.addProperty("createTime", System.currentTimeMillis());
            table("reports").add(report);
            return result(true, "举报成功");
        });
        on("DELETE /customer/following/", c -> {
            table("follows").remove(BannerHandlers.own("follows", c.user(), "followUserId", c.p("customer_id")));
            return result(true, "取消关注成功");
        });
    }

    /** The table's rows that pass the filter, newest first where rows carry a createTime. */
    static List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : table(table)) {
            if (filter.test(row.getAsJsonObject())) {
                rows.add(row.getAsJsonObject());
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject r) -> r.has("createTime") ? r.get("createTime").getAsLong() : 0).reversed());
        return rows;
    }

    static List<JsonObject> page(List<JsonObject> rows, StubServer.Call c) {
        int from = c.p("pageIndex").isEmpty() ? 0 : Integer.parseInt(c.p("pageIndex")) * PAGE;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE, rows.size()));
    }

    /** One page of posts as the caller sees them. */
    static JsonArray feed(List<JsonObject> finds, StubServer.Call c) {
        JsonObject viewer = StubServer.TOKENS.get(c.p("accessToken"));
        JsonArray out = new JsonArray();
        for (JsonObject row : page(finds, c)) {
            out.add(BannerHandlers.post(row, viewer));
        }
        return out;
    }

    /** HttpResult answer: {"succ":..,"msg":..}. */
    static JsonObject result(boolean succ, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("succ", succ);
        answer.addProperty("msg", msg);
        return answer;
    }
}
