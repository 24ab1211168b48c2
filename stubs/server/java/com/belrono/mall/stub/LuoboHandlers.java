// Stands in for the backend's endpoints of storage, trade, buy-back and purchase orders, market news and merchant applications (the luobo screens).
// A trade order (table "trades") sells goods of the warehouse catalogue ("goods", at most its stock per SKU) with a
// buy-back term; it is matched at once with a counter-party, the first seeded user who is not the seller, who sees
// the same order as a purchase order. States: unpaid (the buyer uploads a payment voucher) -> wait_confirm (the seller
// confirms the payment) -> wait_buyback (the seller buys units back, table "buybacks") -> finished once every unit is
// back. The trade amount is RATE of the goods' value, and a unit is bought back at that same rate.
package com.belrono.mall.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;

import static com.belrono.mall.stub.StubServer.fail;
import static com.belrono.mall.stub.StubServer.find;
import static com.belrono.mall.stub.StubServer.ok;
import static com.belrono.mall.stub.StubServer.on;
import static com.belrono.mall.stub.StubServer.table;

public final class LuoboHandlers {

    static final BigDecimal RATE = new BigDecimal("0.9");
    static final long DAY = 24 * 3600_000L;

    static void register() {
        on("GET /api/dashboard/main", c -> {
            String me = c.user().get("id").getAsString();
            int orders = 0;
            for (JsonElement e : table("trades")) {
                JsonObject t = e.getAsJsonObject();
                orders += me.equals(t.get("merchantId").getAsString()) || me.equals(t.get("buyerId").getAsString()) ? 1 : 0;
            }
            for (JsonElement e : table("buybacks")) {
                orders += me.equals(e.getAsJsonObject().get("merchantId").getAsString()) ? 1 : 0;
            }
            JsonObject data = new JsonObject();
            data.addProperty("goodsAmount", String.valueOf(table("goods").size()));
            data.addProperty("orderAmount", String.valueOf(orders));
            return ok(data);
        });
        on("GET /api/dashboard/trade/list", c -> ok(StoreHandlers.page(mine(c, "trades", "merchantId", c.p("state")), c)));
        on("GET /api/dashboard/purchase/list", c -> ok(StoreHandlers.page(mine(c, "trades", "buyerId", ""), c)));
        on("GET /api/dashboard/buyback/list", c -> ok(StoreHandlers.page(mine(c, "buybacks", "merchantId", ""), c)));
        on("POST /api/dashboard/trade/detail", c -> {
            JsonObject order = own(c, "trades", "merchantId");
            return order == null ? fail("订单不存在") : ok(order);
        });
        on("POST /api/dashboard/purchase/detail", c -> {
            JsonObject order = own(c, "trades", "buyerId");
            if (order == null) {
                return fail("订单不存在");
            }
            // the purchase screen shows its counter-party (the seller) under buyerName
            JsonObject view = order.deepCopy();
            view.add("buyerName", order.get("merchantName"));
            return ok(view);
        });
        on("POST /api/dashboard/buyback/detail", c -> {
            JsonObject order = own(c, "buybacks", "merchantId");
            return order == null ? fail("订单不存在") : ok(order);
        });
        on("POST /api/dashboard/trade/preview", c -> {
            c.user();
            Object goods = tradeGoods(c);
            if (goods instanceof JsonObject) {
                return goods;
            }
            BigDecimal total = value((JsonArray) goods, "amount");
            JsonObject pre = new JsonObject();
            pre.addProperty("buybackTime", System.currentTimeMillis() + Long.parseLong(c.p("days")) * DAY);
            pre.addProperty("totalPrice", total.setScale(2, RoundingMode.HALF_UP));
            pre.addProperty("minPrice", total.multiply(RATE).setScale(2, RoundingMode.HALF_UP));
            pre.addProperty("maxPrice", total.setScale(2, RoundingMode.HALF_UP));
            return ok(pre);
        });
        on("POST /api/dashboard/trade/create", c -> {
            JsonObject seller = c.user();
            Object goods = tradeGoods(c);
            if (goods instanceof JsonObject) {
                return goods;
            }
            JsonObject buyer = null;
            for (JsonElement u : table("users")) {
                if (buyer == null && !u.getAsJsonObject().get("id").equals(seller.get("id"))) {
                    buyer = u.getAsJsonObject();
                }
            }
            long now = System.currentTimeMillis();
            BigDecimal total = value((JsonArray) goods, "amount");
            JsonObject order = new JsonObject();
            order.addProperty("id", StubServer.newId("trades"));
            order.addProperty("orderSn", "MY" + now + table("trades").size());
            order.add("merchantId", seller.get("id"));
            order.add("merchantName", seller.get("nickname"));
            order.add("buyerId", buyer.get("id"));
            order.add("buyerName", buyer.get("nickname"));
            order.addProperty("days", Integer.parseInt(c.p("days")));
            order.addProperty("createTime", now);
            order.addProperty("updateTime", now);
            order.addProperty("buybackTime", now + Long.parseLong(c.p("days")) * DAY);
            order.addProperty("goodsTotalPrice", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
            order.addProperty("totalPrice", total.multiply(RATE).setScale(2, RoundingMode.HALF_UP));
            order.addProperty("paymentPicture", "");
            state(order, "unpaid", "待付款");
            order.add("goodsList", (JsonArray) goods);
            table("trades").add(order);
            return ok(order.get("orderSn"));
        });
        on("POST /api/dashboard/trade/payment", c -> {
            JsonObject order = own(c, "trades", "buyerId");
            if (order == null) {
                return fail("订单不存在");
            }
            if (!"unpaid".equals(order.get("state").getAsString()) || c.p("paymentPicture").isEmpty()) {
                return fail(c.p("paymentPicture").isEmpty() ? "请上传付款凭证" : "该订单已付款");
            }
            order.addProperty("paymentPicture", c.p("paymentPicture"));
            state(order, "wait_confirm", "待确认收款");
            return ok(null);
        });
        on("POST /api/dashboard/trade/confirm", c -> {
            JsonObject order = own(c, "trades", "merchantId");
            if (order == null) {
                return fail("订单不存在");
            }
            if (!"wait_confirm".equals(order.get("state").getAsString())) {
                return fail("该订单当前不能确认收款");
            }
            state(order, "wait_buyback", "待回购");
            return ok(null);
        });
        on("POST /api/dashboard/buyback/preview", c -> {
            Object lines = buyback(c, false);
            if (lines instanceof JsonObject) {
                return lines;
            }
            JsonObject pre = new JsonObject();
            pre.addProperty("totalPrice", value((JsonArray) lines, "buybackAmount").multiply(RATE).setScale(2, RoundingMode.HALF_UP));
            return ok(pre);
        });
        on("POST /api/dashboard/buyback/create", c -> {
            Object lines = buyback(c, false);
            if (lines instanceof JsonObject) {
                return lines;
            }
            JsonArray orders = (JsonArray) buyback(c, true);
            long now = System.currentTimeMillis();
            JsonObject back = new JsonObject();
            back.addProperty("id", StubServer.newId("buybacks"));
            back.addProperty("orderSn", "HG" + now + table("buybacks").size());
            back.add("merchantId", c.user().get("id"));
            back.addProperty("createTime", now);
            back.addProperty("updateTime", now);
            back.addProperty("goodsTotalPrice", value((JsonArray) lines, "buybackAmount").setScale(2, RoundingMode.HALF_UP).toPlainString());
            back.addProperty("totalPrice", value((JsonArray) lines, "buybackAmount").multiply(RATE).setScale(2, RoundingMode.HALF_UP));
            state(back, "success", "回购成功");
            back.add("tradeOrderList", orders);
            table("buybacks").add(back);
            return ok(back.get("orderSn"));
        });
        on("POST /api/goods/list", c -> {
            c.user();
            return ok(StoreHandlers.page(table("goods"), c));
        });
        on("GET /api/dashboard/goods/list", c -> {
            c.user();
            JsonArray list = new JsonArray();
            for (JsonElement g : table("goods")) {
                if (g.getAsJsonObject().get("name").getAsString().contains(c.p("key"))) {
                    list.add(g);
                }
            }
            return ok(StoreHandlers.page(list, c));
        });
        on("GET /api/index/news/search", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : table("news")) {
                JsonObject n = e.getAsJsonObject();
                if ((c.p("type").isEmpty() || c.p("type").equals(n.get("type").getAsString()))
                        && (n.get("storeName").getAsString() + n.get("address").getAsString()).contains(c.p("key"))) {
                    list.add(n);
                }
            }
            return ok(StoreHandlers.page(list, c));
        });
        on("POST /api/index/news/detail", c -> {
            JsonObject news = find("news", "id", c.p("id"));
            return news == null ? fail("行情不存在") : ok(news);
        });
        on("POST /api/merchant/settlement", c -> {
            JsonObject user = c.user();
            JsonObject apply = new JsonObject();
            apply.add("userId", user.get("id"));
            for (String f : new String[]{"contactName", "contactMobile", "businessLicense", "companyName",
                    "businessLicensePicture", "idCardPictureFront", "idCardPictureBack"}) {
                if (c.p(f).isEmpty()) {
                    return fail("请填写完整的入驻资料");
                }
                apply.addProperty(f, c.p(f));
            }
            JsonObject earlier = find("merchants", "userId", user.get("id").getAsString());
            if (earlier != null && "pending".equals(earlier.get("state").getAsString())) {
                return fail("入驻申请审核中，请勿重复提交");
            }
            apply.addProperty("state", "pending");
            apply.addProperty("createTime", System.currentTimeMillis());
            table("merchants").add(apply);
            return ok(null);
        });
    }

    /** The caller's rows of a table (owner field = the caller's id), newest first, optionally in one state. */
    static JsonArray mine(StubServer.Call c, String table, String owner, String state) {
        String me = c.user().get("id").getAsString();
        JsonArray list = new JsonArray();
        JsonArray rows = table(table);
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject row = rows.get(i).getAsJsonObject();
            if (me.equals(row.get(owner).getAsString()) && (state.isEmpty() || state.equals(row.get("state").getAsString()))) {
                list.add(row);
            }
        }
        return list;
    }

    /** The caller's row named by orderSn, else null. */
    static JsonObject own(StubServer.Call c, String table, String owner) {
        JsonObject row = find(table, "orderSn", c.p("orderSn"));
        return row != null && row.get(owner).getAsString().equals(c.user().get("id").getAsString()) ? row : null;
    }

    static void state(JsonObject order, String state, String des) {
        order.addProperty("state", state);
        order.addProperty("stateDes", des);
        order.addProperty("updateTime", System.currentTimeMillis());
    }

    /** Sum of SKU price times the count field over goods lines. */
    static BigDecimal value(JsonArray goods, String count) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement g : goods) {
            for (JsonElement s : g.getAsJsonObject().getAsJsonArray("skuList")) {
                total = total.add(new BigDecimal(s.getAsJsonObject().get("price").getAsString())
                        .multiply(BigDecimal.valueOf(s.getAsJsonObject().get(count).getAsInt())));
            }
        }
        return total;
    }

    /** The goods lines of a trade (param: the app's goods with SKU amounts), priced from the catalogue; or a failure. */
    static Object tradeGoods(StubServer.Call c) {
        if (c.p("days").isEmpty() || Integer.parseInt(c.p("days")) <= 0) {
            return fail("请选择回购时间");
        }
        JsonArray lines = new JsonArray();
        for (JsonElement e : new JsonParser().parse(c.p("param").isEmpty() ? "[]" : c.p("param")).getAsJsonArray()) {
            JsonObject goods = find("goods", "id", e.getAsJsonObject().get("goodsId").getAsString());
            JsonArray skus = new JsonArray();
            for (JsonElement s : e.getAsJsonObject().getAsJsonArray("skuList")) {
                int amount = s.getAsJsonObject().get("amount").getAsInt();
                JsonObject sku = goods == null ? null : sku(goods, s.getAsJsonObject().get("skuId").getAsString());
                if (amount <= 0) {
                    continue;
                }
                if (sku == null) {
                    return fail("商品不存在");
                }
                if (amount > sku.get("kuncun").getAsInt()) {
                    return fail(goods.get("name").getAsString() + " " + sku.get("skuName").getAsString() + " 库存不足");
                }
                JsonObject line = sku.deepCopy();
                line.remove("kuncun");
                line.addProperty("amount", amount);
                line.addProperty("buybackAmount", 0);
                skus.add(line);
            }
            if (skus.size() > 0) {
                JsonObject line = goods.deepCopy();
                line.add("skuList", skus);
                lines.add(line);
            }
        }
        return lines.size() == 0 ? fail("请添加贸易商品") : lines;
    }

    static JsonObject sku(JsonObject goods, String skuId) {
        for (JsonElement s : goods.getAsJsonArray("skuList")) {
            if (s.getAsJsonObject().get("skuId").getAsString().equals(skuId)) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Checks a buy-back (param: the caller's trade orders waiting for buy-back, with SKU buybackAmount) and returns
     * its goods lines (count in buybackAmount), or a failure. With apply, books it on the trade orders instead and
     * returns the per-order summaries the buy-back order lists.
     */
    static Object buyback(StubServer.Call c, boolean apply) {
        JsonArray lines = new JsonArray();
        JsonArray orders = new JsonArray();
        for (JsonElement e : new JsonParser().parse(c.p("param").isEmpty() ? "[]" : c.p("param")).getAsJsonArray()) {
            JsonObject trade = find("trades", "orderSn", e.getAsJsonObject().get("orderSn").getAsString());
            if (trade == null || !trade.get("merchantId").equals(c.user().get("id")) || !"wait_buyback".equals(trade.get("state").getAsString())) {
                return fail("贸易单不可回购");
            }
            JsonArray goodsLines = new JsonArray();
            BigDecimal orderValue = BigDecimal.ZERO;
            for (JsonElement g : e.getAsJsonObject().getAsJsonArray("goodsList")) {
                JsonArray skus = new JsonArray();
                for (JsonElement s : g.getAsJsonObject().getAsJsonArray("skuList")) {
                    int count = s.getAsJsonObject().get("buybackAmount").getAsInt();
                    JsonObject sku = null;
                    for (JsonElement tg : trade.getAsJsonArray("goodsList")) {
                        sku = sku == null ? sku(tg.getAsJsonObject(), s.getAsJsonObject().get("skuId").getAsString()) : sku;
                    }
                    if (count <= 0 || sku == null) {
                        continue;
                    }
                    if (count > sku.get("amount").getAsInt() - sku.get("buybackAmount").getAsInt()) {
                        return fail(sku.get("skuName").getAsString() + " 回购数量超出可回购数量");
                    }
                    if (apply) {
                        sku.addProperty("buybackAmount", sku.get("buybackAmount").getAsInt() + count);
                    }
                    JsonObject line = sku.deepCopy();
                    line.addProperty("buybackAmount", count);
                    skus.add(line);
                    orderValue = orderValue.add(new BigDecimal(sku.get("price").getAsString()).multiply(BigDecimal.valueOf(count)));
                }
                if (skus.size() > 0) {
                    JsonObject line = g.getAsJsonObject().deepCopy();
                    line.add("skuList", skus);
                    goodsLines.add(line);
                    lines.add(line);
                }
            }
            if (apply && goodsLines.size() > 0) {
                boolean all = true;
                for (JsonElement tg : trade.getAsJsonArray("goodsList")) {
                    for (JsonElement s : tg.getAsJsonObject().getAsJsonArray("skuList")) {
                        all &= s.getAsJsonObject().get("amount").getAsInt() == s.getAsJsonObject().get("buybackAmount").getAsInt();
                    }
                }
                state(trade, all ? "finished" : "wait_buyback", all ? "已回购" : "待回购");
                JsonObject summary = new JsonObject();
                summary.add("orderSn", trade.get("orderSn"));
                summary.add("buyerName", trade.get("buyerName"));
                summary.addProperty("updateTime", System.currentTimeMillis());
                summary.addProperty("totalPrice", orderValue.multiply(RATE).setScale(2, RoundingMode.HALF_UP).toPlainString());
                summary.add("goodsList", goodsLines);
                orders.add(summary);
            }
        }
        if (lines.size() == 0) {
            return fail("请选择回购数量");
        }
        return apply ? orders : lines;
    }
}
