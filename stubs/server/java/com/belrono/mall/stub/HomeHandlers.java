// Stands in for the backend's endpoints of the home index, advertisements and the app's start (config, version).
package com.belrono.mall.stub;

import com.google.gson.JsonObject;

import static com.belrono.mall.stub.StubServer.ok;
import static com.belrono.mall.stub.StubServer.on;
import static com.belrono.mall.stub.StubServer.table;

public final class HomeHandlers {

    static void register() {
        // the home index: banners, featured services (their storeIds open a store group) and the stores, nearest
        // distances when the app sent its location
        on("GET /service/booking/index", c -> {
            JsonObject home = new JsonObject();
            home.add("bannerList", table("banners"));
            home.add("liveroomList", table("services"));
            home.add("storeList", StoreHandlers.stores(c, s -> true));
            return ok(home);
        });
        // the newest app version (seed "appVersion"), which HomeActivity compares with the installed one
        on("GET /version/", c -> MallHandlers.result(true, "", StubServer.DB.getAsJsonObject("appVersion")));
    }
}
