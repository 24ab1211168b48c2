/*
 * Central holder of shared constants: page URLs, intent extra keys, cache keys, push type names,
 * and auction and order status strings, plus mutable static coordinates and a lazily filled city
 * list. getLocalCity reads a JSON array from an asset file on its first success and caches the
 * parsed list in a static field for later calls.
 */
package com.belrono.mall.config;

import android.content.Context;

import com.belrono.mall.model.CityModel;
import com.belrono.mall.utils.LogUtils;
import com.belrono.mall.utils.UtilHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MyConfig {
    public static final String QINIU_HOST = "http://storage.cdn-host.example/";
    public static final String PROTOCAL_USER = "https://www.shop-site.example/useragreement.html";
    public static final String PROTOCAL_POLICY = "https://www.shop-site.example/policy.html";
    public static final String PROTOCAL_SETTLEMENT = "https://www.studio-site.example/settlement.html";

    public static final String WX_APPID = "WX_APP_ID_PLACEHOLDER";

    public static final int FRAGEMNT_SHOUYI = 1;

    // intent 传递字段name
    public static final String INTENT_SIGN_ID = "orderSn";
    public static final String INTENT_DATA_MODE = "dataMode";
    public static final String INTENT_DATA_FROM = "from";
    public static final String INTENT_STORE_ID = "storeID";
    public static final String INTENT_DATA_TITLE = "title";
    public static final String INTENT_DATA_URL = "url";
    public static final String INTENT_DATA_URL_PLAY = "playUrl";
    public static final String INTENT_DATA_ID = "detailID";
    public static final String INTENT_DATA_IMAGES = "images";
    public static final String INTENT_DATA_TYPE = "type";

    public static final String INTENT_LIVEROOM = "liveRoom";
    public static final String INTENT_PRODUCT_DETAIL = "ProductDetail";
    public static final String INTENT_STORE_DETAIL = "StoreDetail";

    public static final String SP_CACHE_CONFIG = "config";
    public static final String SP_CACHE_HEADER = "header";
    public static final String SP_CACHE_USERMODEL = "userMode";
    public static final String SP_CACHE_USERMODELNEW = "userModel";
    public static final String SP_CACHE_SESSION = "sessionid";
    /**
     * The key under which TokenInterceptor stores the authorization header value through Hawk.
     */
    public static final String SP_CACHE_TOKEN = "token";
    public static final String SP_CACHE_NUM = "num";
    public static final String SP_CACHE_FIRST_RUN = "day_first_run";//每日引导
    public static final String SP_CACHE_MESSAGE = "pop_senemess";//弹出消息
    public static final String SP_CACHE_PIAOLIU_PAO = "piaoliu_pao";
    public static final String SP_CACHE_PIAOLIU_PAO_NUMBER = "piaoliu_pao_number";
    public static final String SP_CACHE_PIAOLIU_JIAN_NUMBER = "piaoliu_jian_number";
    public static final String SP_CACHE_CHAT_NUMBER = "chat_number";

    /**
     * Several values here repeat others: INTENT_AUCTION and PUSH_AUCTION are both "auction",
     * INTENT_GOODS and PUSH_PRODUCT are both "goods", and INTENT_LIVEROOM and PUSH_LIVE are both
     * "liveRoom"; changing one constant does not change its twin.
     */
    public static final String INTENT_AUCTIONLIST = "auctionList";
    public static final String INTENT_AUCTION = "auction";
    public static final String INTENT_GOODS = "goods";
    public static final String INTENT_AUTHOR = "author";

    public static final String INTENT_GAUNZHU = "library";
    public static final String INTENT_COMMUNITY = "community";

    public static final String PUSH_AUCTION = "auction";
    public static final String PUSH_AUCTION_ORDER = "auctionOrder";
    public static final String PUSH_ORDER = "order";
    public static final String PUSH_LIVE = "liveRoom";
    public static final String PUSH_ASSIST_DETAIL = "assistDetail";
    public static final String PUSH_PRODUCT = "goods";

    public static Double Lat;
    /**
     * Lat has no initializer of its own; the chained assignment here sets Lat to 0.0 and then Lon
     * to the same value, so both start at a boxed 0.0 rather than null.
     */
    public static Double Lon = Lat = 0.0;

    // 城市列表缓存
    private static List<CityModel> cityList;

    /**
     * 获取城市信息
     *
     * @param context 上下文
     * @return 信息
     */
    public static List<CityModel> getLocalCity(Context context) {
        // Shares the cache with the two-argument form, so calling this after another file was
        // loaded returns that other file's list.
        return getLocalCity(context, "citys.json");
    }


    /**
     * Once cityList is set, the filename argument is ignored: a second call with a different file
     * returns the first list.
     */
    public static List<CityModel> getLocalCity(Context context, String filename) {
        // The static cache is shared by all callers and stays null until a parse succeeds, so a
        // failed read or parse is retried on the next call.
        if (cityList != null) {
            return cityList;
        }
        String str = "";
        try {
            InputStream in = context.getAssets().open(filename);
            // available() is taken as the whole asset size, and a single read is used to fill the
            // buffer.
            int len = in.available();
            byte[] buffer = new byte[len];
            in.read(buffer);
            in.close();
            // Decodes with the platform default charset, which is UTF-8 on Android.
            str = new String(buffer);
        } catch (IOException e) {
            LogUtils.d("getLocalCity error" + e.getMessage());
        }
        // An unreadable asset leaves str empty, so parsing is skipped and the method returns the
        // current cache, which is null after a first failure.
        if (str.length() > 0) {
            try {
                JSONArray data = new JSONArray(str);
                cityList = UtilHelper.parseList(data, CityModel.class);
            } catch (JSONException e) {
                LogUtils.d("getLocalCity error" + e.getMessage());
            }
        }
        return cityList;
    }

    // 拍卖状态
    public static final String PAIMAI_STATUS_AUCTIONING = "AUCTIONING"; //拍卖中
    public static final String PAIMAI_STATUS_AUCTION_TERMINATED = "AUCTION_TERMINATED"; //已终止
    public static final String PAIMAI_STATUS_AUCTION_WITHOUT = "AUCTION_WITHOUT"; //流拍
    public static final String PAIMAI_STATUS_AUCTION_DEAL = "DEAL"; //已成交
    public static final String PAIMAI_STATUS_WAIT_AUCTIONING = "WAIT_AUCTIONING"; //待拍卖

    //    订单状态
    public static final String PAY_STATUS_CLOSE = "closed";
    public static final String PAY_STATUS_DONE = "done";
    public static final String PAY_STATUS_FOrsALE = "consignForSale";
    public static final String PAY_STATUS_PAY = "paid";
    public static final String PAY_STATUS_UNPAY = "unpaid";
    public static final String PAY_STATUS_DELIVERED = "delivered";
    public static final String PAY_STATUS_RECEIVED = "received";

    public static final String ORDER_TYPE_DELIVERY = "delivery";
    public static final String ORDER_TYPE_CONSIGNELIVERY = "consignDelivery";
}
