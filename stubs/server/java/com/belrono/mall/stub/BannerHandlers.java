// Stands in for the backend's endpoints of the home banners' targets: catalogue, auction lots (detail, favourite, reminder, deposit, bids), live rooms, community posts (detail, comments, likes, follows).
// Tables: "ads" (banner per position), "goods" (the catalogue), "auctions" (lots, their bids in auctionLogList),
// "auctionFavorites", "auctionDeposits" (made unpaid; only paid(orderSn), the payment host's notify, pays one),
// "authors", "finds" (posts), "findComments", "findLikes", "findCommentLikes", "follows".
package com.belrono.mall.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.belrono.mall.stub.StubServer.fail;
import static com.belrono.mall.stub.StubServer.find;
import static com.belrono.mall.stub.StubServer.newId;
import static com.belrono.mall.stub.StubServer.ok;
import static com.belrono.mall.stub.StubServer.on;
import static com.belrono.mall.stub.StubServer.payParams;
import static com.belrono.mall.stub.StubServer.table;

/**
 * Each route registered by register() reads or changes the shared tables through find() and
 * table(), and answers with ok() or fail(). status() works out a lot's state from the clock, set
 * against auctionTime and deadline, unless a final status is stored. pay_deposit and bid run only
 * while that state is AUCTIONING, and bid also needs the caller's deposit row set to paid by
 * paid(). Each new bid is put at the front of auctionLogList, so the list holds the newest bid
 * first. Favourites, likes and follows are per-user rows found by own() and flipped by toggle(),
 * and like() counts them again after each flip. post() and comment() add the caller's flags to
 * deep copies, so the stored rows are never marked.
 */
public final class BannerHandlers {

    static void register() {
        on("GET /index/advertisement", c -> ok(find("ads", "position", c.p("position"))));
        on("GET /category/list", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : table("goods")) {
                JsonObject goods = e.getAsJsonObject();
                BigDecimal price = new BigDecimal(MallHandlers.price(goods));
                if (!c.p("minPrice").isEmpty() && price.compareTo(new BigDecimal(c.p("minPrice"))) < 0
                        || !c.p("maxPrice").isEmpty() && price.compareTo(new BigDecimal(c.p("maxPrice"))) > 0) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.add("id", goods.get("id"));
                item.add("name", goods.get("name"));
                item.add("goodsTitle", goods.get("name"));
                item.addProperty("price", MallHandlers.price(goods));
                item.add("authorName", goods.get("authorName"));
                item.add("thumbPicture", goods.get("picture"));
                item.addProperty("pageview", AuctionHandlers.num(goods, "pageview"));
                item.addProperty("updateTime", AuctionHandlers.num(goods, "updateTime"));
                list.add(item);
            }
            Comparator<JsonObject> order = "price".equals(c.p("orderBy"))
                    ? Comparator.comparing(item -> new BigDecimal(item.get("price").getAsString()))
                    : Comparator.comparingLong(item -> item.get("update_time".equals(c.p("orderBy")) ? "updateTime" : "pageview").getAsLong());
            list.sort("asc".equals(c.p("orderType")) ? order : order.reversed());
            JsonArray all = new JsonArray();
            list.forEach(all::add);
            return ok(StoreHandlers.page(all, c));
        });

        on("GET /auction/detail", c -> {
            JsonObject lot = c.p("id").isEmpty() ? find("auctions", "orderSn", c.p("orderSn")) : find("auctions", "id", c.p("id"));
            if (lot == null) {
                return fail("拍品不存在");
            }
            JsonObject user = StubServer.TOKENS.get(c.p("accessToken"));
            JsonObject data = AuctionHandlers.lot(lot, user);
            data.addProperty("status", status(lot));
            if (!data.has("currentPrice")) {
                data.add("currentPrice", lot.get("startingPrice"));
            }
            data.addProperty("isFavorites", user != null && own("auctionFavorites", user, "auctionId", lot.get("id").getAsString()) != null);
            JsonObject deposit = user == null ? null : own("auctionDeposits", user, "auctionId", lot.get("id").getAsString());
            data.addProperty("idDepositPay", deposit != null && "paid".equals(deposit.get("state").getAsString()));
            return ok(data);
        });
        on("GET /auction/visit", c -> {
            JsonObject lot = find("auctions", "id", c.p("id"));
            if (lot == null) {
                return fail("拍品不存在");
            }
            lot.addProperty("pageview", AuctionHandlers.num(lot, "pageview") + 1);
            return ok(null);
        });
        on("GET /auction/favorites", c -> {
            JsonObject user = c.user();
            JsonObject lot = find("auctions", "id", c.p("auctionId"));
            if (lot == null) {
                return fail("拍品不存在");
            }
            toggle("auctionFavorites", user, "auctionId", lot.get("id").getAsString());
            return ok(null);
        });
        on("GET /auction/pay_deposit", c -> {
            JsonObject user = c.user();
            JsonObject lot = find("auctions", "id", c.p("auctionId"));
            if (lot == null) {
                return fail("拍品不存在");
            }
            if (!"AUCTIONING".equals(status(lot))) {
                return fail("拍卖未在进行中");
            }
            JsonObject deposit = own("auctionDeposits", user, "auctionId", lot.get("id").getAsString());
            if (deposit != null && "paid".equals(deposit.get("state").getAsString())) {
                return fail("已缴纳保证金");
            }
            if (deposit == null) {
                deposit = new JsonObject();
                deposit.addProperty("id", newId("auctionDeposits"));
                deposit.addProperty("orderSn", "BZ" + System.currentTimeMillis() + table("auctionDeposits").size());
                deposit.addProperty("userId", user.get("id").getAsString());
                deposit.addProperty("auctionId", lot.get("id").getAsString());
                deposit.add("amount", lot.get("cashPrice"));
                deposit.addProperty("state", "unpaid");
                deposit.addProperty("createTime", System.currentTimeMillis());
                table("auctionDeposits").add(deposit);
            }
            String orderSn = deposit.get("orderSn").getAsString();
            JsonObject pay = payParams(orderSn, deposit.get("amount").getAsString());
            JsonObject data = new JsonObject();
            data.addProperty("orderSn", orderSn);
            data.add("payModel", pay);
            return ok(data);
        });
        on("GET /auction/bid", c -> {
            JsonObject user = c.user();
            JsonObject lot = find("auctions", "id", c.p("auctionId"));
            if (lot == null) {
                return fail("拍品不存在");
            }
            if (!"AUCTIONING".equals(status(lot))) {
                return fail("拍卖未在进行中");
            }
            JsonObject deposit = own("auctionDeposits", user, "auctionId", lot.get("id").getAsString());
            if (deposit == null || !"paid".equals(deposit.get("state").getAsString())) {
                return fail("请先缴纳保证金");
            }
            if (!lot.has("auctionLogList")) {
                lot.add("auctionLogList", new JsonArray());
            }
            JsonArray bids = lot.getAsJsonArray("auctionLogList");
            BigDecimal price = new BigDecimal(c.p("auctionPrice").isEmpty() ? "0" : c.p("auctionPrice"));
            if (bids.size() == 0 && price.compareTo(new BigDecimal(lot.get("startingPrice").getAsString())) < 0) {
                return fail("出价不能低于起拍价");
            }
            if (bids.size() > 0 && price.compareTo(new BigDecimal(lot.get("currentPrice").getAsString())) <= 0) {
                return fail("出价需高于当前价" + lot.get("currentPrice").getAsString() + "元");
            }
            JsonObject bid = new JsonObject();
            bid.addProperty("id", bids.size() + 1);
            bid.addProperty("auctionId", lot.get("id").getAsInt());
            bid.addProperty("userId", user.get("id").getAsInt());
            bid.addProperty("auctionPrice", price);
            bid.addProperty("createTime", System.currentTimeMillis());
            bid.add("nickname", user.get("nickname"));
            bid.add("avatar", user.get("avatar"));
            JsonArray newest = new JsonArray();
            newest.add(bid);
            newest.addAll(bids);
            lot.add("auctionLogList", newest);
            lot.addProperty("currentPrice", price.toPlainString());
            return ok(price.toPlainString());
        });
        on("GET /author/detail", c -> {
            JsonObject author = find("authors", "id", c.p("id"));
            return author == null ? fail("艺术家不存在") : ok(author);
        });

        on("GET /community/detail", c -> {
            JsonObject post = find("finds", "id", c.p("id"));
            return post == null ? fail("内容不存在") : ok(post(post, StubServer.TOKENS.get(c.p("accessToken"))));
        });
        on("GET /community/comment/list", c -> {
            JsonObject user = StubServer.TOKENS.get(c.p("accessToken"));
            JsonArray list = new JsonArray();
            JsonArray comments = table("findComments");
            for (int i = comments.size() - 1; i >= 0; i--) {
                JsonObject top = comments.get(i).getAsJsonObject();
                if (top.get("communityId").getAsString().equals(c.p("communityId")) && top.get("commentId").getAsString().isEmpty()) {
                    JsonObject item = comment(top, user);
                    JsonArray replies = new JsonArray();
                    for (JsonElement e : comments) {
                        if (e.getAsJsonObject().get("commentId").getAsString().equals(top.get("id").getAsString())) {
                            replies.add(comment(e.getAsJsonObject(), user));
                        }
                    }
                    item.add("commentList", replies);
                    list.add(item);
                }
            }
            return ok(StoreHandlers.page(list, c));
        });
        on("GET /community/comment", c -> {
            JsonObject user = c.user();
            JsonObject post = find("finds", "id", c.p("communityId"));
            if (post == null) {
                return fail("内容不存在");
            }
            if (c.p("content").trim().isEmpty()) {
                return fail("请输入评论内容");
            }
            JsonObject top = c.p("commentId").isEmpty() ? null : find("findComments", "id", c.p("commentId"));
            if (!c.p("commentId").isEmpty() && top == null) {
                return fail("评论不存在");
            }
            JsonObject replyTo = c.p("replyUserId").isEmpty() ? null : find("users", "id", c.p("replyUserId"));
            JsonObject comment = new JsonObject();
            comment.addProperty("id", String.valueOf(newId("findComments")));
            comment.add("communityId", post.get("id"));
            comment.addProperty("userId", user.get("id").getAsInt());
            comment.add("nickname", user.get("nickname"));
            comment.add("avatar", user.get("avatar"));
            comment.addProperty("content", c.p("content").trim());
            comment.addProperty("createTime", System.currentTimeMillis());
            comment.addProperty("commentId", top == null ? "" : top.get("id").getAsString());
            comment.addProperty("replyUserId", replyTo == null ? "" : replyTo.get("id").getAsString());
            comment.add("replyNickname", top == null || replyTo == null ? null : replyTo.get("nickname"));
            comment.addProperty("likeNum", "0");
            table("findComments").add(comment);
            post.addProperty("commentNum", String.valueOf(count(post)));
            return ok(null);
        });
        on("GET /community/comment/like", c -> {
            JsonObject user = c.user();
            JsonObject comment = find("findComments", "id", c.p("commentId"));
            if (comment == null) {
                return fail("评论不存在");
            }
            return ok(like(comment, toggle("findCommentLikes", user, "commentId", c.p("commentId"))));
        });
        on("GET /community/like", c -> {
            JsonObject user = c.user();
            JsonObject post = find("finds", "id", c.p("communityId"));
            if (post == null) {
                return fail("内容不存在");
            }
            return ok(like(post, toggle("findLikes", user, "communityId", c.p("communityId"))));
        });
        on("GET /community/attention", c -> {
            JsonObject user = c.user();
            if (find("users", "id", c.p("userId")) == null) {
                return fail("用户不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("flag", toggle("follows", user, "followUserId", c.p("userId")));
            return ok(data);
        });
    }

    /** The payment host's notify (tests only): the deposit with this orderSn is paid. */
    public static void paid(String orderSn) {
        synchronized (StubServer.DB) {
            find("auctionDeposits", "orderSn", orderSn).addProperty("state", "paid");
        }
    }

    /** WAIT_AUCTIONING before auctionTime, AUCTIONING until deadline, then DEAL (with bids) or AUCTION_WITHOUT; a stored final status wins. */
    static String status(JsonObject lot) {
        String stored = lot.has("status") ? lot.get("status").getAsString() : "";
        if ("DEAL".equals(stored) || "AUCTION_WITHOUT".equals(stored) || "AUCTION_TERMINATED".equals(stored)) {
            return stored;
        }
        long now = System.currentTimeMillis();
        if (now < AuctionHandlers.num(lot, "auctionTime")) {
            return "WAIT_AUCTIONING";
        }
        if (now < AuctionHandlers.num(lot, "deadline")) {
            return "AUCTIONING";
        }
        return lot.has("auctionLogList") && lot.getAsJsonArray("auctionLogList").size() > 0 ? "DEAL" : "AUCTION_WITHOUT";
    }

    /** The user's row in table whose field equals value, else null. */
    static JsonObject own(String table, JsonObject user, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("userId").getAsString().equals(user.get("id").getAsString()) && row.get(field).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** Adds the user's row (returns true) or removes it (false). */
    static boolean toggle(String table, JsonObject user, String field, String value) {
        JsonObject row = own(table, user, field, value);
        if (row != null) {
            table(table).remove(row);
            return false;
        }
        row = new JsonObject();
        row.addProperty("id", newId(table));
        row.addProperty("userId", user.get("id").getAsString());
        row.addProperty(field, value);
        row.addProperty("createTime", System.currentTimeMillis());
        table(table).add(row);
        return true;
    }

    /** Counts the likes after a toggle into likeNum; answers {flag, number}. */
    static JsonObject like(JsonObject liked, boolean flag) {
        String table = liked.has("communityId") ? "findCommentLikes" : "findLikes";
        String field = liked.has("communityId") ? "commentId" : "communityId";
        int number = 0;
        for (JsonElement e : table(table)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(liked.get("id").getAsString())) {
                number++;
            }
        }
        liked.addProperty("likeNum", String.valueOf(number));
        JsonObject data = new JsonObject();
        data.addProperty("flag", flag);
        data.addProperty("number", String.valueOf(number));
        return data;
    }

    static int count(JsonObject post) {
        int number = 0;
        for (JsonElement e : table("findComments")) {
            if (e.getAsJsonObject().get("communityId").getAsString().equals(post.get("id").getAsString())) {
                number++;
            }
        }
        return number;
    }

    /** A post as the caller sees it (isLike, isAttention). */
    static JsonObject post(JsonObject post, JsonObject user) {
        JsonObject v = post.deepCopy();
        v.addProperty("isLike", user != null && own("findLikes", user, "communityId", post.get("id").getAsString()) != null);
        v.addProperty("isAttention", user != null && own("follows", user, "followUserId", post.get("userId").getAsString()) != null);
        return v;
    }

    static JsonObject comment(JsonObject comment, JsonObject user) {
        JsonObject v = comment.deepCopy();
        v.addProperty("isLike", user != null && own("findCommentLikes", user, "commentId", comment.get("id").getAsString()) != null);
        return v;
    }
}
