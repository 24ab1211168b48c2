// Stands in for the backend's store and service-booking endpoints: stores and their
// services, the bookable days and slots (seed "booking": days ahead, slot times, bookings per slot) and
// the user's appointments (table "serviceOrders"), which can be cancelled while reserved.
package com.belrono.mall.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.Predicate;

import static com.belrono.mall.stub.StubServer.fail;
import static com.belrono.mall.stub.StubServer.find;
import static com.belrono.mall.stub.StubServer.ok;
import static com.belrono.mall.stub.StubServer.on;
import static com.belrono.mall.stub.StubServer.table;

public final class StoreHandlers {

    static final int PAGE = 20;

    static void register() {
        on("GET /store/list", c -> {
            List<String> ids = Arrays.asList(c.p("ids").split(","));
            return ok(page(stores(c, s -> c.p("ids").isEmpty() || ids.contains(s.get("id").getAsString())), c));
        });
        on("GET /store/detail", c -> {
            JsonArray one = stores(c, s -> s.get("id").getAsString().equals(c.p("storeId")));
            return one.size() == 0 ? fail("门店不存在") : ok(one.get(0));
        });
        on("GET /store/service/list", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement s : table("services")) {
                if (offers(s.getAsJsonObject(), c.p("storeId"))) {
                    list.add(s);
                }
            }
            return ok(page(list, c));
        });
        on("GET /store/service/detail", c -> {
            JsonObject service = find("services", "id", c.p("id"));
            if (service == null) {
                return fail("服务不存在");
            }
            return c.p("storeId").isEmpty() || offers(service, c.p("storeId")) ? ok(service) : fail("该门店不提供此服务");
        });
        on("GET /service/booking/date", c -> {
            JsonObject service = find("services", "id", c.p("serviceId"));
            if (service == null || !offers(service, c.p("storeId"))) {
                return fail("该门店不提供此服务");
            }
            JsonObject booking = StubServer.DB.getAsJsonObject("booking");
            Calendar day = Calendar.getInstance();
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            JsonArray days = new JsonArray();
            for (int i = 0; i < booking.get("days").getAsInt(); i++) {
                JsonArray times = new JsonArray();
                int free = 0;
                for (JsonElement t : booking.getAsJsonArray("times")) {
                    long at = slot(day.getTimeInMillis(), t.getAsString());
                    boolean open = service.get("canBooking").getAsBoolean() && at > System.currentTimeMillis()
                            && taken(c.p("storeId"), at) < booking.get("perSlot").getAsInt();
                    JsonObject time = new JsonObject();
                    time.addProperty("dateTime", t.getAsString());
                    time.addProperty("state", open ? "available" : "full");
                    times.add(time);
                    free += open ? 1 : 0;
                }
                JsonObject date = new JsonObject();
                date.addProperty("date", day.getTimeInMillis());
                date.addProperty("state", free > 0 ? "available" : "full");
                date.addProperty("canBookingNumber", String.valueOf(free));
                date.add("times", times);
                days.add(date);
                day.add(Calendar.DATE, 1);
            }
            return ok(days);
        });
        on("POST /service/booking/create", c -> {
            JsonObject user = c.user();
            JsonObject service = find("services", "id", c.p("serviceId"));
            if (service == null || !offers(service, c.p("storeId")) || !service.get("canBooking").getAsBoolean()) {
                return fail("该门店暂不能预约此服务");
            }
            long at;
            try {
                at = new SimpleDateFormat("y-M-d H:m:s").parse(c.p("bookingTime")).getTime();
            } catch (java.text.ParseException e) {
                return fail("请选择预约时间");
            }
            if (at <= System.currentTimeMillis()
                    || taken(c.p("storeId"), at) >= StubServer.DB.getAsJsonObject("booking").get("perSlot").getAsInt()) {
                return fail("该时段不可预约，请重新选择");
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderSn", "BK" + System.currentTimeMillis() + table("serviceOrders").size());
            order.addProperty("userId", user.get("id").getAsString());
            order.addProperty("serviceId", c.p("serviceId"));
            order.addProperty("storeId", c.p("storeId"));
            order.addProperty("bookingTime", at);
            order.addProperty("state", "reserved");
            order.addProperty("stateDes", "已预约");
            order.addProperty("contactName", c.p("contactName"));
            order.addProperty("contactMobile", c.p("contactMobile"));
            order.addProperty("gender", c.p("gender"));
            table("serviceOrders").add(order);
            return ok(order.get("orderSn"));
        });
        on("GET /service/order/list", c -> {
            String userId = c.user().get("id").getAsString();
            JsonArray list = new JsonArray();
            JsonArray orders = table("serviceOrders").deepCopy();
            orders.addAll(table("goodsOrders"));
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i).getAsJsonObject();
                if (o.get("userId").getAsString().equals(userId) && (c.p("state").isEmpty() || c.p("state").equals(o.get("state").getAsString()))) {
                    list.add(view(o));
                }
            }
            return ok(page(list, c));
        });
        on("GET /service/order/detail", c -> {
            JsonObject order = own(c);
            return order == null ? fail("订单不存在") : ok(view(order));
        });
        on("POST /service/order/cancel", c -> {
            JsonObject order = own(c);
            if (order == null) {
                return fail("订单不存在");
            }
            if (!"reserved".equals(order.get("state").getAsString())) {
                return fail("该预约" + order.get("stateDes").getAsString() + "，不能取消");
            }
            order.addProperty("state", "cancelled");
            order.addProperty("stateDes", "已取消");
            order.addProperty("cancelReason", c.p("reason"));
            return ok(null);
        });
    }

    /** Stores passing the filter, with the distance in km when the caller sent its location. */
    static JsonArray stores(StubServer.Call c, Predicate<JsonObject> filter) {
        JsonArray list = new JsonArray();
        for (JsonElement e : table("stores")) {
            JsonObject s = e.getAsJsonObject();
            if (filter.test(s)) {
                s = s.deepCopy();
                if (!c.p("latitude").isEmpty()) {
                    s.addProperty("distance", km(Double.parseDouble(c.p("latitude")), Double.parseDouble(c.p("longitude")),
                            s.get("latitude").getAsDouble(), s.get("longitude").getAsDouble()));
                }
                list.add(s);
            }
        }
        return list;
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return Math.round(12742 * Math.asin(Math.sqrt(a)) * 10) / 10.0;
    }

    static JsonArray page(JsonArray all, StubServer.Call c) {
        int from = (c.p("pageIndex").isEmpty() ? 0 : Integer.parseInt(c.p("pageIndex"))) * PAGE;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + PAGE); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    static boolean offers(JsonObject service, String storeId) {
        return Arrays.asList(service.get("storeIds").getAsString().split(",")).contains(storeId);
    }

    static long slot(long day, String time) {
        String[] hm = time.split(":");
        return day + (Integer.parseInt(hm[0]) * 60L + Integer.parseInt(hm[1])) * 60_000L;
    }

    /** Reserved appointments at the store at that moment. */
    static int taken(String storeId, long at) {
        int n = 0;
        for (JsonElement e : table("serviceOrders")) {
            JsonObject o = e.getAsJsonObject();
            n += o.get("storeId").getAsString().equals(storeId) && o.get("bookingTime").getAsLong() == at
                    && "reserved".equals(o.get("state").getAsString()) ? 1 : 0;
        }
        return n;
    }

    /** The caller's appointment named by orderSn, else null. */
    static JsonObject own(StubServer.Call c) {
        JsonObject order = find("serviceOrders", "orderSn", c.p("orderSn"));
        order = order == null ? find("goodsOrders", "orderSn", c.p("orderSn")) : order;
        return order != null && order.get("userId").getAsString().equals(c.user().get("id").getAsString()) ? order : null;
    }

    /** An appointment with its service and store, in the shape of the app's OrderBean. */
    static JsonObject view(JsonObject order) {
        if (!order.has("serviceId")) {
            return order;
        }
        JsonObject service = find("services", "id", order.get("serviceId").getAsString());
        JsonObject store = find("stores", "id", order.get("storeId").getAsString());
        JsonObject v = order.deepCopy();
        v.addProperty("serviceName", service.get("name").getAsString());
        v.addProperty("serviceSubtitle", service.get("subtitle").getAsString());
        v.addProperty("serviceThumb", service.get("thumb").getAsString());
        for (String f : new String[]{"storeName", "address", "openingHours", "score", "latitude", "longitude", "contact"}) {
            v.add(f, store.get(f));
        }
        return v;
    }
}
