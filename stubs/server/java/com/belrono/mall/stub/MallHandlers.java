// Stands in for the backend's endpoints of goods checkout, mall orders and delivery addresses, and the VIP
// fee and user info: the user's addresses (table "addresses", names from "regions"), goods orders (table
// "goodsOrders", created unpaid; cancel while unpaid, confirm receipt while delivered; /order/cancel also cancels
// AuctionHandlers' unpaid "auctionOrders", which chose_address sends to an address), the VIP price tiers
// (seed "vipFees") and VIP orders (table "vipOrders", one tier each, created unpaid). Goods orders are also
// listed by StoreHandlers' /service/order/list and detail.
package com.belrono.mall.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import static com.belrono.mall.stub.StubServer.fail;
import static com.belrono.mall.stub.StubServer.find;
import static com.belrono.mall.stub.StubServer.newId;
import static com.belrono.mall.stub.StubServer.ok;
import static com.belrono.mall.stub.StubServer.on;
import static com.belrono.mall.stub.StubServer.payParams;
import static com.belrono.mall.stub.StubServer.table;

public final class MallHandlers {

    static void register() {
        on("GET /user/address", c -> ok(addresses(c.user())));
        on("GET /user/address/info", c -> {
            JsonObject address = own(c.user(), c.p("id"));
            return address == null ? result(false, "地址不存在", null) : result(true, "", address);
        });
        on("GET /user/address/save", c -> save(c, null));
        on("POST /user/address/save", c -> {
            JsonObject address = own(c.user(), c.p("id"));
            return address == null ? fail("地址不存在") : save(c, address);
        });
        on("GET /user/address/del", c -> {
            JsonObject address = own(c.user(), c.p("id"));
            if (address == null) {
                return fail("地址不存在");
            }
            table("addresses").remove(address);
            return ok(null);
        });
        on("GET /order/prepare", c -> {
            JsonObject goods = find("goods", "id", c.p("goodsId"));
            if (goods == null) {
                return fail("商品不存在");
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", goods.get("id").getAsString());
            item.addProperty("name", goods.get("name").getAsString());
            item.addProperty("price", price(goods));
            item.addProperty("thumbPicture", goods.get("picture").getAsString());
            JsonArray items = new JsonArray();
            items.add(item);
            JsonObject data = new JsonObject();
            data.add("goodsVOList", items);
            JsonObject preferred = null;
            for (JsonElement a : addresses(c.user())) {
                if (a.getAsJsonObject().get("preferred").getAsBoolean()) {
                    preferred = a.getAsJsonObject();
                }
            }
            data.add("deliveryAddress", preferred);
            data.addProperty("freight", 0);
            data.addProperty("couponFee", 0);
            data.addProperty("totalGoodsFee", price(goods));
            data.addProperty("totalFee", price(goods));
            data.addProperty("canBuy", true);
            return ok(data);
        });
        on("GET /order/create", c -> {
            JsonObject user = c.user();
            JsonObject goods = find("goods", "id", c.p("goodsId"));
            JsonObject address = own(user, c.p("deliveryId"));
            if (goods == null) {
                return fail("商品不存在");
            }
            if (address == null) {
                return fail("请选择收货地址");
            }
            JsonObject order = new JsonObject();
            String orderSn = "GD" + System.currentTimeMillis() + table("goodsOrders").size();
            order.addProperty("id", newId("goodsOrders"));
            order.addProperty("orderSn", orderSn);
            order.addProperty("userId", user.get("id").getAsInt());
            order.addProperty("goodsId", goods.get("id").getAsString());
            order.addProperty("goodsTitle", goods.get("name").getAsString());
            deliver(order, address);
            order.addProperty("totalPrice", new BigDecimal(price(goods)).intValue());
            order.addProperty("payTypeTerminal", c.p("payTypeTerminal"));
            order.addProperty("createTime", System.currentTimeMillis());
            state(order, "unpaid");
            table("goodsOrders").add(order);
            JsonObject pay = payParams(orderSn, price(goods));
            JsonObject data = new JsonObject();
            data.addProperty("orderSn", orderSn);
            data.add("payModel", pay);
            return ok(data);
        });
        on("GET /auction/order/chose_address", c -> {
            JsonObject address = own(c.user(), c.p("deliveryId"));
            JsonObject order = find("auctionOrders", "orderSn", c.p("orderSn"));
            if (order == null || order.get("userId").getAsInt() != c.user().get("id").getAsInt()) {
                return fail("订单不存在");
            }
            if (address == null) {
                return fail("地址不存在");
            }
            deliver(order, address);
            return ok(null);
        });
        on("GET /order/cancel", c -> change(c, "unpaid", "cancelled", "该订单不能取消"));
        on("GET /order/confirm", c -> change(c, "delivered", "completed", "该订单不能确认收货"));
        on("GET /api/payment/vip_fee", c -> {
            JsonObject data = new JsonObject();
            data.add("price_list", table("vipFees"));
            return result(true, "", data);
        });
        on("GET /api/payment/vip_order", c -> {
            JsonObject fee = find("vipFees", "product_id", c.p("product_id"));
            if (fee == null) {
                return result(false, "会员档位不存在", null);
            }
            JsonObject order = fee.deepCopy();
            String orderSn = "VIP" + System.currentTimeMillis() + table("vipOrders").size();
            order.addProperty("id", newId("vipOrders"));
            order.addProperty("orderSn", orderSn);
            order.addProperty("userId", c.user().get("id").getAsInt());
            order.addProperty("payType", c.p("pay_type"));
            order.addProperty("state", "unpaid");
            table("vipOrders").add(order);
            JsonObject pay = payParams(orderSn, fee.get("price").getAsString());
            JsonObject data = new JsonObject();
            data.add("alipayInfo", pay.remove("alipayInfo"));
            data.add("order", pay);
            return result(true, "", data);
        });
        on("GET /api/my/user/info", c -> {
            JsonObject user = c.user();
            JsonObject info = new JsonObject();
            info.addProperty("id", user.get("id").getAsString());
            info.addProperty("name", user.get("nickname").getAsString());
            info.addProperty("gender", user.has("gender") && "male".equals(user.get("gender").getAsString()) ? 1 : 0);
            info.addProperty("avatar_url", user.has("avatar") ? user.get("avatar").getAsString() : "");
            String vip = user.has("vipExpiredAt") ? user.get("vipExpiredAt").getAsString() : "";
            info.addProperty("is_rut", !vip.isEmpty());
            info.addProperty("service_vip_expired_at", vip);
            return result(true, "", info);
        });
    }

    /** HttpResult answer: {"succ":..,"msg":..,"data":..}. */
    static JsonObject result(boolean succ, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("succ", succ);
        answer.addProperty("msg", msg);
        answer.add("data", data);
        return answer;
    }

    static JsonArray addresses(JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonElement a : table("addresses")) {
            if (a.getAsJsonObject().get("userId").getAsInt() == user.get("id").getAsInt()) {
                list.add(a);
            }
        }
        return list;
    }

    /** The user's address with this id, else null. */
    static JsonObject own(JsonObject user, String id) {
        for (JsonElement a : addresses(user)) {
            if (a.getAsJsonObject().get("id").getAsString().equals(id)) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    /** Adds (address null) or updates an address; a preferred one makes the user's others not preferred. */
    static JsonObject save(StubServer.Call c, JsonObject address) {
        JsonObject user = c.user();
        if (c.p("name").isEmpty() || c.p("mobileNo").isEmpty() || c.p("detail").isEmpty()) {
            return fail("请填写收货人、手机号和详细地址");
        }
        JsonObject province = find("regions", "id", c.p("province"));
        JsonObject city = find("regions", "id", c.p("city"));
        JsonObject district = find("regions", "id", c.p("district"));
        if (province == null || city == null || district == null) {
            return fail("请选择所在地区");
        }
        boolean preferred = "1".equals(c.p("preferred"));
        if (preferred) {
            for (JsonElement a : addresses(user)) {
                a.getAsJsonObject().addProperty("preferred", false);
            }
        }
        if (address == null) {
            address = new JsonObject();
            address.addProperty("id", newId("addresses"));
            address.addProperty("userId", user.get("id").getAsInt());
            address.addProperty("createTime", System.currentTimeMillis());
            table("addresses").add(address);
        }
        address.addProperty("name", c.p("name"));
        address.addProperty("mobileNo", c.p("mobileNo"));
        address.addProperty("detail", c.p("detail"));
        address.addProperty("preferred", preferred);
        address.addProperty("province", province.get("id").getAsInt());
        address.addProperty("provinceName", province.get("name").getAsString());
        address.addProperty("city", city.get("id").getAsInt());
        address.addProperty("cityName", city.get("name").getAsString());
        address.addProperty("district", district.get("id").getAsInt());
        address.addProperty("districtName", district.get("name").getAsString());
        address.addProperty("updateTime", System.currentTimeMillis());
        return ok(null);
    }

    /** Sends the order to this address. */
    static void deliver(JsonObject order, JsonObject address) {
        order.addProperty("deliveryId", address.get("id").getAsInt());
        order.addProperty("receiverName", address.get("name").getAsString());
        order.addProperty("receiverMobile", address.get("mobileNo").getAsString());
        order.addProperty("receiverAddress", address.get("provinceName").getAsString() + address.get("cityName").getAsString()
                + address.get("districtName").getAsString() + address.get("detail").getAsString());
    }

    /** The price of the goods' first sku. */
    static String price(JsonObject goods) {
        return goods.getAsJsonArray("skuList").get(0).getAsJsonObject().get("price").getAsString();
    }

    static void state(JsonObject order, String state) {
        order.addProperty("state", state);
        order.addProperty("orderState", "unpaid".equals(state) ? "待付款" : "paid".equals(state) ? "待发货"
                : "cancelled".equals(state) ? "已取消" : "delivered".equals(state) ? "待收货" : "已完成");
        order.add("stateDes", order.get("orderState"));
    }

    /** The caller's goods order (or auction order, AuctionHandlers' "auctionOrders") named by orderSn, else null. */
    static JsonObject order(StubServer.Call c) {
        JsonObject order = find("goodsOrders", "orderSn", c.p("orderSn"));
        order = order == null ? find("auctionOrders", "orderSn", c.p("orderSn")) : order;
        return order != null && order.get("userId").getAsInt() == c.user().get("id").getAsInt() ? order : null;
    }

    /** Moves the caller's order from one state to the next, else fails with the message. */
    static JsonObject change(StubServer.Call c, String from, String to, String message) {
        JsonObject order = order(c);
        order = order == null ? find("auctionOrders", "orderSn", c.p("orderSn")) : order;
        if (order == null) {
            return fail("订单不存在");
        }
        if (!from.equals(order.get("state").getAsString())) {
            return fail(message);
        }
        state(order, to);
        return ok(null);
    }
}
