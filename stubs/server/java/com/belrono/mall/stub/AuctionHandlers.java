// Stands in for the backend's endpoints of the auction hall, auction orders, consignment, shipments, reminders, assists and VIP.
// Lots are BannerHandlers' table "auctions"; this class keeps "auctionTips" (reminders), "auctionOrders" (the lots
// a user won: unpaid, paid, delivered with a shipment, completed; consigning one puts it up as a new lot) and
// "assists" (who helped whom on a lot). Payment answers with the signed order only: the order stays unpaid.
package com.belrono.mall.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Predicate;

import static com.belrono.mall.stub.StubServer.fail;
import static com.belrono.mall.stub.StubServer.find;
import static com.belrono.mall.stub.StubServer.newId;
import static com.belrono.mall.stub.StubServer.ok;
import static com.belrono.mall.stub.StubServer.on;
import static com.belrono.mall.stub.StubServer.payParams;
import static com.belrono.mall.stub.StubServer.table;

public final class AuctionHandlers {

    static void register() {
        on("GET /auction/list", c -> {
            long now = System.currentTimeMillis();
            boolean coming = "comming".equals(c.p("type"));
            JsonObject user = StubServer.TOKENS.get(c.p("accessToken"));
            JsonArray list = new JsonArray();
            JsonArray lots = table("auctions");
            for (int i = lots.size() - 1; i >= 0; i--) {
                JsonObject lot = lots.get(i).getAsJsonObject();
                long start = num(lot, "auctionTime");
                if (coming ? start > now : start <= now && num(lot, "deadline") > now) {
                    list.add(lot(lot, user));
                }
            }
            return ok(StoreHandlers.page(list, c));
        });
        on("GET /auction/tip", c -> {
            JsonObject user = c.user();
            JsonObject lot = find("auctions", "id", c.p("auctionId"));
            if (lot == null) {
                return fail("拍品不存在");
            }
            if (!tipped(user, lot)) {
                JsonObject tip = new JsonObject();
                tip.addProperty("id", newId("auctionTips"));
                tip.addProperty("userId", user.get("id").getAsInt());
                tip.addProperty("auctionId", lot.get("id").getAsInt());
                tip.addProperty("createTime", System.currentTimeMillis());
                table("auctionTips").add(tip);
            }
            return ok(null);
        });
        on("GET /auction/subscribe/list", c -> {
            JsonObject user = c.user();
            return ok(StoreHandlers.page(lots(user, lot -> tipped(user, lot)), c));
        });
        on("GET /user/auction_list", c -> {
            JsonObject user = c.user();
            return ok(StoreHandlers.page(lots(user, lot -> bidder(user, lot)), c));
        });
        on("GET /user/assist", c -> {
            JsonObject user = c.user();
            JsonArray list = new JsonArray();
            for (JsonElement e : lots(user, lot -> !helpers(user, lot.get("id").getAsString()).isEmpty())) {
                JsonObject lot = e.getAsJsonObject();
                lot.addProperty("helpNumer", helpers(user, lot.get("id").getAsString()).size());
                list.add(lot);
            }
            return ok(StoreHandlers.page(list, c));
        });
        on("GET /auction/assist/detail", c -> {
            JsonObject user = c.user();
            JsonObject lot = find("auctions", "id", c.p("auctionId"));
            if (lot == null) {
                return fail("拍品不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", lot.get("id").getAsInt());
            data.add("auctionTime", lot.get("auctionTime"));
            data.addProperty("helpNumer", helpers(user, c.p("auctionId")).size());
            return ok(data);
        });
        on("GET /auction/assist/list", c -> {
            JsonObject user = c.user();
            JsonArray list = new JsonArray();
            for (JsonObject assist : helpers(user, c.p("auctionId"))) {
                JsonObject helper = find("users", "id", assist.get("helperId").getAsString());
                JsonObject member = new JsonObject();
                member.addProperty("id", helper.get("id").getAsInt());
                member.add("nickname", helper.get("nickname"));
                member.add("avatar", helper.get("avatar"));
                member.add("createTime", assist.get("createTime"));
                list.add(member);
            }
            return ok(StoreHandlers.page(list, c));
        });
        on("GET /auction/order/list", c -> {
            String userId = c.user().get("id").getAsString();
            JsonArray list = new JsonArray();
            JsonArray orders = table("auctionOrders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i).getAsJsonObject();
                if (o.get("userId").getAsString().equals(userId) && (c.p("state").isEmpty() || c.p("state").equals(o.get("state").getAsString()))) {
                    list.add(o);
                }
            }
            return ok(StoreHandlers.page(list, c));
        });
        on("GET /auction/order/detail", c -> {
            JsonObject order = order(c, true);
            return order == null ? fail("订单不存在") : ok(detail(order));
        });
        on("GET /auction/order/pay", c -> {
            JsonObject order = order(c, false);
            if (order == null) {
                return fail("订单不存在");
            }
            if (!"unpaid".equals(order.get("state").getAsString())) {
                return fail("该订单不需要支付");
            }
            String orderSn = order.get("orderSn").getAsString();
            return ok(payParams(orderSn, order.get("totalPrice").getAsString()));
        });
        on("GET /auction/order/confirm", c -> {
            JsonObject order = order(c, false);
            if (order == null) {
                return fail("订单不存在");
            }
            if (!"delivered".equals(order.get("state").getAsString())) {
                return fail("该订单不能确认收货");
            }
            state(order, "completed");
            return ok(null);
        });
        on("GET /order/update", c -> {
            JsonObject order = order(c, true);
            if (order == null) {
                return fail("订单不存在");
            }
            if (!"paid".equals(order.get("state").getAsString())) {
                return fail("该订单不能寄卖");
            }
            if (c.p("reservePrice").isEmpty()) {
                return fail("请设置保留价");
            }
            order.addProperty("orderType", c.p("orderType"));
            order.addProperty("consignTime", c.p("consignTime"));
            order.addProperty("reservePrice", c.p("reservePrice"));
            state(order, c.p("orderState"));
            JsonObject lot = new JsonObject();
            long now = System.currentTimeMillis();
            lot.addProperty("id", newId("auctions"));
            lot.add("orderSn", order.get("orderSn"));
            lot.add("goodsTitle", order.get("goodsTitle"));
            lot.add("thumbPicture", order.get("goodsPicture"));
            JsonArray pictures = new JsonArray();
            pictures.add(order.get("goodsPicture"));
            lot.add("pictureList", pictures);
            lot.addProperty("authorName", find("users", "id", order.get("userId").getAsString()).get("nickname").getAsString());
            lot.addProperty("startingPrice", c.p("reservePrice"));
            lot.addProperty("currentPrice", c.p("reservePrice"));
            lot.addProperty("addPriceRange", "10");
            lot.addProperty("cashPrice", "100");
            lot.addProperty("pageview", 0);
            lot.addProperty("auctionTime", now + 24 * 3600_000L);
            lot.addProperty("deadline", now + (1 + Math.max(1, Integer.parseInt(c.p("consignTime").isEmpty() ? "0" : c.p("consignTime")))) * 24 * 3600_000L);
            table("auctions").add(lot);
            return ok(null);
        });
        on("GET /api/dashboard/orders/logistics", c -> {
            JsonObject order = order(c, true);
            if (order == null) {
                return fail("订单不存在");
            }
            if (!order.has("logisticsNumber")) {
                return fail("该订单还未发货");
            }
            JsonObject delivery = new JsonObject();
            delivery.add("company", order.get("company"));
            delivery.add("logisticsNumber", order.get("logisticsNumber"));
            delivery.add("detailList", order.get("detailList"));
            JsonObject goods = new JsonObject();
            goods.add("goodsTitle", order.get("goodsTitle"));
            goods.add("goodsPicture", order.get("goodsPicture"));
            JsonArray goodsList = new JsonArray();
            goodsList.add(goods);
            JsonObject shipment = new JsonObject();
            shipment.add("deliveryVO", delivery);
            shipment.add("orderGoodsVOList", goodsList);
            JsonArray data = new JsonArray();
            data.add(shipment);
            return ok(data);
        });
    }

    static long num(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsLong() : 0;
    }

    /** A lot in the shape of the app's ProductPaimaiBean and ProductModel, isTip for the caller. */
    static JsonObject lot(JsonObject lot, JsonObject user) {
        JsonObject v = lot.deepCopy();
        if (!v.has("thumbPicture") && v.has("pictureList") && v.getAsJsonArray("pictureList").size() > 0) {
            v.add("thumbPicture", v.getAsJsonArray("pictureList").get(0));
        }
        v.addProperty("isTip", user != null && tipped(user, lot));
        return v;
    }

    /** The lots passing the filter, as the caller sees them. */
    static JsonArray lots(JsonObject user, Predicate<JsonObject> filter) {
        JsonArray list = new JsonArray();
        for (JsonElement e : table("auctions")) {
            if (filter.test(e.getAsJsonObject())) {
                list.add(lot(e.getAsJsonObject(), user));
            }
        }
        return list;
    }

    static boolean tipped(JsonObject user, JsonObject lot) {
        for (JsonElement e : table("auctionTips")) {
            JsonObject tip = e.getAsJsonObject();
            if (tip.get("userId").getAsInt() == user.get("id").getAsInt() && tip.get("auctionId").getAsInt() == lot.get("id").getAsInt()) {
                return true;
            }
        }
        return false;
    }

    /** Whether the user has bid on the lot (BannerHandlers keeps the bids in the lot's auctionLogList). */
    static boolean bidder(JsonObject user, JsonObject lot) {
        if (lot.has("auctionLogList")) {
            for (JsonElement e : lot.getAsJsonArray("auctionLogList")) {
                if (e.getAsJsonObject().get("userId").getAsInt() == user.get("id").getAsInt()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The assists others gave the user on the lot, oldest first. */
    static java.util.List<JsonObject> helpers(JsonObject user, String auctionId) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : table("assists")) {
            JsonObject assist = e.getAsJsonObject();
            if (assist.get("userId").getAsInt() == user.get("id").getAsInt() && assist.get("auctionId").getAsString().equals(auctionId)) {
                list.add(assist);
            }
        }
        return list;
    }

    /** The caller's auction order named by orderSn (also a goods order when goods is true), else null. */
    static JsonObject order(StubServer.Call c, boolean goods) {
        JsonObject order = find("auctionOrders", "orderSn", c.p("orderSn"));
        order = order == null && goods ? find("goodsOrders", "orderSn", c.p("orderSn")) : order;
        return order != null && order.get("userId").getAsString().equals(c.user().get("id").getAsString()) ? order : null;
    }

    /** The order with its goods as one line under orderGoodsMap, the shape the app's OrderDetailModel reads. */
    static JsonObject detail(JsonObject order) {
        JsonObject line = new JsonObject();
        line.add("goodsTitle", order.get("goodsTitle"));
        line.add("goodsPicture", order.get("goodsPicture"));
        line.add("price", order.get("totalPrice"));
        line.addProperty("amount", 1);
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject goods = new JsonObject();
        goods.add(order.get("orderSn").getAsString(), lines);
        JsonObject v = order.deepCopy();
        v.add("orderGoodsMap", goods);
        return v;
    }

    /** Sets the state and the text the app shows for it (public: tests give their orders a state). */
    public static void state(JsonObject order, String state) {
        order.addProperty("state", state);
        order.addProperty("orderState", "unpaid".equals(state) ? "待付款" : "paid".equals(state) ? "待发货"
                : "delivered".equals(state) ? "待收货" : "completed".equals(state) ? "已完成"
                : "cancelled".equals(state) ? "已取消" : "寄卖中");
    }
}
