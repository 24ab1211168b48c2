/*
 * Declares the HTTP endpoints of the mall client as a Retrofit service interface, so each method
 * describes one request and Retrofit builds the code that sends it. Each call returns an RxJava
 * Observable that carries the response body, turned into the declared model type. Query parameters
 * come from @Query or @QueryMap, form bodies from @Field or @FieldMap under @FormUrlEncoded, and
 * one multipart upload from @PartMap. There is no shared state and no required order between
 * methods; callers chain them, for example a preview request before a create request, or a token
 * request before an upload.
 */
package com.belrono.mall.api.api;

import com.belrono.mall.api.model.HttpResult;
import com.belrono.mall.api.model.QiNiuModel;
import com.belrono.mall.api.model.UserMode;
import com.belrono.mall.luobo.model.BaseBean;
import com.belrono.mall.luobo.model.MarketDetail;
import com.belrono.mall.luobo.model.MarketInfoList;
import com.belrono.mall.luobo.model.ProductListBean;
import com.belrono.mall.luobo.model.ShopBean;
import com.belrono.mall.luobo.model.StorageBeanList;
import com.belrono.mall.luobo.model.StorageHeader;
import com.belrono.mall.luobo.model.TradePreResult;
import com.belrono.mall.model.AdModel;
import com.belrono.mall.model.AuctionModel;
import com.belrono.mall.model.BaseModel;
import com.belrono.mall.model.FoundSortModel;
import com.belrono.mall.model.HelpModel;
import com.belrono.mall.model.HomeModel;
import com.belrono.mall.model.ImageInfo;
import com.belrono.mall.model.LiveCommentModel;
import com.belrono.mall.model.MoneyListModel;
import com.belrono.mall.model.OrderDetailModel;
import com.belrono.mall.model.OrderListModel;
import com.belrono.mall.model.OrderPreModel;
import com.belrono.mall.model.PayModel;
import com.belrono.mall.model.PayOrderModel;
import com.belrono.mall.model.ProductListModel;
import com.belrono.mall.model.ProductScanListModel;
import com.belrono.mall.model.UserInfoModel;
import com.belrono.mall.model.UserListModel;
import com.belrono.mall.model.UserModel;
import com.belrono.mall.model.UserToken;
import com.belrono.mall.model.VipDetailModel;
import com.belrono.mall.model.WuliuListModel;
import com.belrono.mall.module.activity.FindDetailModel;
import com.belrono.mall.module.adapter.HelpDetailModel;
import com.belrono.mall.module.model.AddressListModel;
import com.belrono.mall.module.model.AddressModel;
import com.belrono.mall.module.model.AppConfigModel;
import com.belrono.mall.module.model.FindCommentList;
import com.belrono.mall.module.model.FindListModel;
import com.belrono.mall.module.model.FindModel;
import com.belrono.mall.module.model.MoneyDrawModel;
import com.belrono.mall.module.model.PayinfoList;
import com.belrono.mall.module.model.ProductDetailModel;
import com.belrono.mall.module.model.ProductPaimaiListModel;
import com.belrono.mall.module.model.ZhidingListModel;
import com.belrono.mall.belrono.model.DateModel;
import com.belrono.mall.belrono.model.HomeIndexModel;
import com.belrono.mall.belrono.model.Login;
import com.belrono.mall.belrono.model.OrderDetail;
import com.belrono.mall.belrono.model.OrderList;
import com.belrono.mall.belrono.model.ProductDetail;
import com.belrono.mall.belrono.model.ProductList;
import com.belrono.mall.belrono.model.StoreDetail;
import com.belrono.mall.belrono.model.StoreList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Methods are grouped only by the banner comments, and many names are overloaded. Java picks the
 * overload by argument list, and most overload pairs reach different endpoints:
 * getProductList(Map) reads /store/service/list, while getProductList(int) posts to
 * /api/goods/list. Paths that start with "/" replace the path part of the Retrofit base URL, and
 * paths without the slash, such as "api/my/user/info", are appended to it. Responses come in two
 * shapes. Some are wrapped as HttpResult<T>, and others are read directly into models such as
 * BaseBean or BaseModel.
 */
public interface ApiService {
    /**
     * 首页
     */
    @GET("index/main")
    Observable<HomeModel> getHome();

    /**
     * 默认广告轮播图，热点快讯
     */
    @GET("index/advertisement")
    Observable<AdModel> getAdBanner(@Query("position") String position);
    /**
     * 今日行情
     */
    @FormUrlEncoded
    @POST("/api/index/news/list")
    Observable<MarketInfoList> getIndexProductList(@Field("pageIndex")int pagsIndex);
    /**
     *首页列表轮询
     */
    @GET("/service/booking/index")
    Observable<HomeIndexModel> getIndex();
    /**
     * 行情详情
     */
    @FormUrlEncoded
    @POST("/api/index/news/detail")
    Observable<MarketDetail> getMarketDetail(@Field("id")int id);
    /**
     * 存货 列表头部
     */
    @GET("/api/dashboard/main")
    Observable<StorageHeader> getStorageMain();
    /**
     * 采购列表
     */
    @GET("/api/dashboard/purchase/list")
    Observable<StorageBeanList> getCaigouProductList(@Query("pageIndex")int index);
    /**
     * 回购列表
     */
    @GET("/api/dashboard/buyback/list")
    Observable<StorageBeanList> getHuigouProductList(@Query("pageIndex")int index);

    /**
     * Reads the booking order list filtered by state and paged by pageIndex. The same path is
     * declared again just below as getMallOrderList, and the declared return type alone decides
     * which model the JSON is read into. Retrofit leaves out a null state query parameter, so a
     * null state asks for the list with no state filter sent. pageIndex is an int, so it is always
     * sent, even when it is zero.
     */
    @GET("/service/order/list")
    Observable<OrderList> getOrderList(@Query("state")String state, @Query("pageIndex")int pageIndex);
    /**
     * The same list read as mall orders (OrderListModel), for module OrderFragment.
     */
    @GET("/service/order/list")
    Observable<OrderListModel> getMallOrderList(@Query("state")String state, @Query("pageIndex")int pageIndex);

    /**
     * Fetches one booking order by its order number, as a query parameter. The orderSn is the same
     * key that onOrderCancel(orderSn, reason) posts to /service/order/cancel, so a detail screen
     * and its cancel action share one identifier.
     */
    @GET("/service/order/detail")
    Observable<OrderDetail> getOrderDetail(@Query("orderSn")String orderSn);
    /**
     * 预约项目时间列表
     */
    @GET("/service/booking/date")
    Observable<DateModel> getProductTimeList(@Query("storeId")String storeId, @Query("serviceId")String serviceId);

    /**
     *完成预约
     */
    @FormUrlEncoded
    @POST("/service/booking/create")
    Observable<BaseBean> postOrder(@FieldMap Map<String, Object> map);

    /**
     * 密码重设
     */

    @FormUrlEncoded
    @POST("auth/update_info.htm")
    Observable<BaseBean> resetPassword(@FieldMap Map<String, Object> map);
    /**
     * 取消预约
     */
    @FormUrlEncoded
    @POST("/service/order/cancel")
    Observable<BaseBean> onOrderCancel(@Field("orderSn") String orderSn, @Field("reason") String reason);

    /**
     * Every entry of the map becomes a query parameter, using the value's toString(). Retrofit
     * throws IllegalArgumentException when the map, a key or a value is null, so callers must drop
     * absent filters rather than put nulls in. An empty map sends the bare path. For example, a
     * map of {"id": 12} produces /store/detail?id=12.
     */
    @GET("/store/detail")
    Observable<StoreDetail> getStoreDetail(@QueryMap Map<String, Object> map);
    /**
     * 服务列表
     */
    @GET("/store/service/list")
    Observable<ProductList> getProductList(@QueryMap Map<String, Object> map);
    /**
     * 服务详情
     */
    @GET("/store/service/detail")
    Observable<ProductDetail> getProductDetail(@Query("storeId")String  storeId, @Query("id")String id);

    /**
     * Store list with free-form filters and paging in a query map, under the same null rules as
     * getStoreDetail. Keys that repeat, such as pageIndex, must be written into the map by the
     * caller, because the method adds nothing of its own.
     */
    @GET("/store/list")
    Observable<StoreList> getStoreList(@QueryMap Map<String, Object> map);
    /**
     * 查看 回购详情
     */
    @FormUrlEncoded
    @POST("/api/dashboard/buyback/detail")
    Observable<StorageHeader> getBuyBackDetail(@Field("orderSn")String orderSn);
    /**
     * 创建回购
     */
    @FormUrlEncoded
    @POST("/api/dashboard/buyback/create")
    Observable<BaseBean> createBuyBack(@FieldMap Map<String, Object> map);
    /**
     * 回购预览
     */
    @FormUrlEncoded
    @POST("/api/dashboard/buyback/preview")
    Observable<TradePreResult> createBuyBackPre(@FieldMap Map<String, Object> map);
    /**
     * 查看订单采购详情
     */
    @FormUrlEncoded
    @POST("/api/dashboard/purchase/detail")
    Observable<StorageHeader> getPurchaseDetail(@Field("orderSn")String orderSn);
    /**
     * 查看订单物流详情
     */
    @GET("/api/dashboard/orders/logistics")
    Observable<WuliuListModel> getWuliuProductList(@Query("orderSn") String orderSn);
    /**
     * 支付信息
     */
    @GET("/order/notice")
    Observable<PayinfoList> getPayInfo( );
    /**
     * One saved address by id, wrapped in HttpResult, unlike getAddressList and the save and
     * delete calls below, which use the unwrapped AddressListModel and BaseModel. Callers
     * therefore read the address from the wrapper's payload. The id is a String here, while
     * updataAddress takes an int id.
     */
    @GET("/user/address/info")
    Observable<HttpResult<AddressModel>>  getAddress(@Query("id") String id);
    /**
     * GET of the current user's profile. The path has no leading slash, so it resolves under the
     * base URL path. UpdataInfoUseInfo POSTs form fields to this same path and returns the same
     * HttpResult<UserModel> shape, so both results can feed one handler.
     */
    @GET("api/my/user/info")
    Observable<HttpResult<UserModel>> getUseInfo();
    /*
    我的接口部分
     */
    @FormUrlEncoded
    @POST("/oauth/social_info.htm")
   Observable<UserInfoModel>getUseInfoZw(@Field("user") String user);

    /**
     * Overloads getUseInfoZw(String): the no-argument version does a GET of /auth/update_info.htm,
     * while the one-argument version POSTs a "user" field to /oauth/social_info.htm. Both return
     * UserInfoModel. The same update_info path also receives form POSTs from resetPassword and
     * UpdataInfoUseInfos, so one path serves both the read and the updates, told apart by HTTP
     * method and fields.
     */
    @GET("/auth/update_info.htm")
    Observable<UserInfoModel> getUseInfoZw();
    /**
     * 微信登陆绑定接口
     */
    @FormUrlEncoded
    @POST("/auth/bind_mobile.htm")
   Observable<UserToken> bindUseInfos(@FieldMap Map<String, Object> map);
    /**
     * 无微信登陆接口
     */
    @FormUrlEncoded
    @POST("/auth/user_login.htm")
    Observable<Login>postLogin(@Field("account") String account, @Field("code") String code, @Field("type") String type, @Field("password") String password);


    /**
     * 微信登陆接口
     */
    @FormUrlEncoded
    @POST("/auth/other_login.htm")
    Observable<UserToken>postOtherLogin(@Field("uid") String uid, @Field("type") String type);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("/auth/user_reg.htm")
    Observable<UserToken>postRegister(@Field("account") String account, @Field("password") String password, @Field("code") String code);
    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("/user/send_msg")
    Observable<BaseBean> postRegisterSms(@Field("account") String account, @Field("type") String type);
    /*******
     * 商家详情
     */
    @GET("/api/merchant/detail")
    Observable<ShopBean> merchantShopDetail( );

    /**
     * POSTs a "user" field to the same path that merchantShopDetail reads with GET. The result is
     * read as UserInfoModel here and as ShopBean there, so the HTTP method chosen decides which
     * model the caller receives.
     */
    @FormUrlEncoded
    @POST("/api/merchant/detail")
    Observable<UserInfoModel> postUserinfo(@Field("user") String user);

    /**
     * Submits merchant settlement data as a form body built from the map. Each entry becomes one
     * form field using the value's toString(). A null key or value makes Retrofit throw before
     * anything is sent. The result is only a BaseBean status, with no returned shop data.
     */
    @FormUrlEncoded
    @POST("/api/merchant/settlement")
    Observable<BaseBean> merchantShop(@FieldMap Map<String, Object> map);
    /**
     * Form POST of arbitrary profile fields to /auth/update_info.htm, the path resetPassword also
     * posts to. The two differ only in return type (UserInfoModel against BaseBean) and in which
     * keys the caller puts in the map. Map values are Objects sent through toString(), so numbers
     * and booleans arrive as their text form.
     */
    @FormUrlEncoded
    @POST("/auth/update_info.htm")
    Observable<UserInfoModel> UpdataInfoUseInfos(@FieldMap Map<String, Object> map);
    /**
     * POST of profile fields to api/my/user/info, the path getUseInfo reads with GET. The map is
     * restricted to String values, unlike the Object maps elsewhere, and the reply is the same
     * HttpResult<UserModel> as the read. The caller can therefore show the updated profile without
     * a second request.
     */
    @FormUrlEncoded
    @POST("api/my/user/info")
    Observable<HttpResult<UserModel>> UpdataInfoUseInfo(@FieldMap Map<String, String> map);
    @FormUrlEncoded
    @POST("api/my/user/save")
    Observable<UserInfoModel> UpdataNewInfoUseInfo(@FieldMap Map<String, Object> map);
    /**
     * 七牛云
     */
    @FormUrlEncoded
    @POST("/file/upload.htm")
    Observable<QiNiuModel> getQiNiuToken(@Field("directory") String directory, @Field("fileType") String fileType);

    /**
     * This takes only the directory, while getQiNiuToken also sends a file type.
     */
    @FormUrlEncoded
    @POST("/file/get_upload_token.htm")
    Observable<QiNiuModel> getQiNiuTokenV2(@Field("directory") String directory);

    /**
     * 获取配置信息
     */
    @GET("version/")
    Observable<HttpResult<AppConfigModel>> getAppConfig();

    /**
     * 会员费用
     */
    @GET("api/payment/vip_fee")
    Observable<HttpResult<ZhidingListModel>> getFee(@Query("type") int type, @Query("platform") int platform);

    /**
     * 会员下单：所选档位（product_id）与支付方式（2 支付宝，1 微信）
     */
    @GET("api/payment/vip_order")
    Observable<HttpResult<VipDetailModel>> getVipOrder(@Query("product_id") String productId, @Query("pay_type") int payType);

    /************************************** 首页&商品 ********************************************/
    /**
     * 商品详情  签到
     */
    @GET("goods/detail")
    Observable<ProductDetailModel> getProductDetailSign(@Query("id")String id);
    /**
     * 收货地址列表
     */
    @GET("user/address")
    Observable<AddressListModel> getAddressList( );
    /**
     * 商品列表
     */
    @FormUrlEncoded
    @POST("/api/goods/list")
    Observable<ProductListBean> getProductList(@Field("pageIndex")int pageIndex );
    /**
     * Fetches WeChat-related data for one app user id. The reply is HttpResult<BaseModel>, and the
     * payload is in the wrapper's data, not at the top level. A null appUserId drops the query
     * parameter entirely instead of sending an empty value.
     */
    @GET("api/user/wechat")
    Observable<HttpResult<BaseModel>> getWeixin(@Query("app_user_id") String appUserId );
    /*************************************首页：行情列表*********************************************/
    /**
     * 行情更多分类列表
     */
    @GET("category/main")
    Observable<FoundSortModel> getFoundProductSort();
    /**
     * 搜索交易商品
     */
    @GET("/api/dashboard/goods/list")
    Observable<ProductListBean> getSearchTradeProduct(@Query("pageIndex") int pageIndex, @Query("idList") String idList, @Query("key") String key );
    /**
     * 搜索行情列表
     */
    @GET("/api/index/news/search")
    Observable<MarketInfoList> getSearchProductList(@Query("pageIndex") int pageIndex,@Query("key") String key,@Query("type") String type);
    /**
     * 一口价检索商品列表
     */
    @GET("category/list")
    Observable<ProductListModel> getFoundProductList(@Query("pageIndex") int pageIndex, @Query("categoryId") int categoryId, @Query("orderBy") String orderBy,
                                                          @Query("orderType") String orderType, @Query("type") String type);

    /*************************************首页：文玩圈********************************************/
    /**
     * 发文
     */
    @FormUrlEncoded
    @POST("/api/my/journey/create")
    Observable<HttpResult<Object>> postPublishYueYou(@FieldMap Map<String, Object> map);
    /**
     * 七牛token
     */
    @POST("api/file/uploadToken/")
    Observable<HttpResult<QiNiuModel>> getQiNiuToken();

    /**
     * 拉黑举报
     */
    @FormUrlEncoded
    @POST("api/my/blacklist/create")
    Observable<HttpResult<Object>>onReport(@Field("target_type") int target_type, @Field("target_id") String target_id);

    /**
     * 约游参与开关
     */
    @FormUrlEncoded
    @POST("/api/my/journey/attend")
    Observable<HttpResult<Object>>postJourneyAttend(@Field("journey_id") String journey_id);

    /**
     * 注销
     */
    @POST("api/my/user/delete")
    Observable<HttpResult<Object>>postDeleteAccount();

    /**
     * 查看单个约游详情
     */
    @GET("api/index/journey/info")
    Observable<HttpResult<FindModel>>getFindDetailZw(@Query("journey_id") String journey_id);

    /**
     * 查看行程评论
     */
    @GET("api/index/journey_comment/lists")
    Observable<HttpResult<FindCommentList>>getFindCommentListZw(@Query("journey_id") String journey_id, @Query("page") int page);

    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("api/my/user/feedback")
    Observable<HttpResult<Object>>postFeedback(@Field("description") String description );
    /**
     * 注册用户协议
     */
    @GET("api/register/aggrement")
    Observable<HttpResult<BaseModel>>getRegisterAggrement( );


     /**
     * 一键登录
     */
    @FormUrlEncoded
    @POST("api/passport/login/mob")
    Observable<HttpResult<UserMode>> onePostLogin(@Field("opToken") String opToken, @Field("token") String token, @Field("operator") String operator, @Field("md5") String md5, @Field("platform") int platform);
    /**
     * 获取手机验证码
     */
    @FormUrlEncoded
    @POST("api/passport/send_sms_code")
    Observable<HttpResult<Object>> postRegisterSms(@Field("phone") String phone);
    /**
     * 重置密码
     */
    @POST("customer/password/")
    @FormUrlEncoded
    Observable<HttpResult<UserMode>> postResetCodePassword(@Field("account") String account,@Field("password") String password,@Field("code") String code );

    /**
     * 交易获取
     */
    @GET("/api/dashboard/trade/list")
    Observable<StorageBeanList>getMaoyiProductList(@Query("pageIndex") int pageIndex);

    /**
     * Overloads the one-argument getMaoyiProductList on the same /api/dashboard/trade/list path,
     * adding state and type filters. Calling this version with null state and type produces the
     * same request as the one-argument form, because Retrofit omits null query values. For
     * example, (1, "2", null) sends ?pageIndex=1&state=2.
     */
    @GET("/api/dashboard/trade/list")
    Observable<StorageBeanList>getMaoyiProductList(@Query("pageIndex") int pageIndex,@Query("state") String state,@Query("type") String type);
    /**
     * 查看交易详情
     */
    @FormUrlEncoded
    @POST("/api/dashboard/trade/detail")
    Observable<StorageHeader>getTradeDetail(@Field("orderSn") String orderSn);
    /**
     * 创建交易
     */
    @FormUrlEncoded
    @POST("/api/dashboard/trade/create")
    Observable<BaseBean> createTrade(@FieldMap Map<String, Object> map);
    /**
     * 交易预览
     */
    @FormUrlEncoded
    @POST("/api/dashboard/trade/preview")
    Observable<TradePreResult> createTradePre(@FieldMap Map<String, Object> map);
    /**
     * 商家确认收货
     */
    @FormUrlEncoded
    @POST("/api/dashboard/trade/confirm")
    Observable<BaseBean>postTradeConfirm(@Field("orderSn") String orderSn);
    /**
     * 商家上传支付图片
     */
    @FormUrlEncoded
    @POST("/api/dashboard/trade/payment")
    Observable<BaseBean>postTradePayMent(@Field("orderSn") String orderSn, @Field("paymentPicture") String paymentPicture);
    /**
     * 添加收货地址
     */
    @GET("user/address/save")
    Observable<BaseModel> onAddAddress(@Query("name") String name, @Query("mobileNo") String mobileNo, @Query("province") String province, @Query("city") String city, @Query("district") String district, @Query("detail") String detail, @Query("preferred") int preferred);
    /**
     * 更新收获地址
     */
    @FormUrlEncoded
    @POST("user/address/save")
    Observable<BaseModel> updataAddress(@Field("id") int id, @Field("name") String name, @Field("mobileNo") String mobileNo, @Field("province") String province, @Field("city") String city, @Field("district") String district, @Field("detail") String detail, @Field("preferred") int preferred);
    /**
     * 删除收货地址
     */
    @GET("user/address/del")
    Observable<BaseModel> deleteAddress(@Query("id") String id);

    /*************************************首页：拍卖详情********************************************/
    /**
     * 问题与帮助说明
     */
    @GET("/help/main")
    Observable<HelpModel> getHelpList();
    /**
     * 问题详情
     */
    @GET("/help/detail")
    Observable<HelpDetailModel> getHelpDetail(@Query("id") String id);
    /***
     * 参与竞拍统一api
     */
    @GET("/auction/bid")
    Observable<AuctionModel> onAuctionBid(@Query("auctionId") String id, @Query("auctionPrice") String auctionPrice);

    /**
     * 我的预约列表
     */
    @GET("auction/subscribe/list")
    Observable<ProductListModel> getYuyueProductList(@Query("pageIndex") int pageIndex);
    /**
     * 拍卖预约
     */
    @GET("auction/tip")
    Observable<BaseModel> getPaimaiYuyue(@Query("auctionId") int id);

    /**
     * 获取作者详情
     */
    @GET("author/detail")
    Observable<BaseModel> getAuthorDetail(@Query("id") int id);
    /**
     * 获取作品信息
     */
    @GET("/author/product")
    Observable<ProductListModel> getAuthorProductList(@Query("pageIndex") int pageIndex, @Query("id") int id);
    /**
     * 获取竞拍列表
     */
    @GET("auction/list")
    Observable<ProductPaimaiListModel> getAuctionList(@Query("type") String type, @Query("pageIndex") int pageIndex);

    /**
     * 用户竞拍中列表
     */
    @GET("user/auction_list")
    Observable<ProductListModel> getJimaiProductList(@Query("pageIndex") int pageIndex);
    /**
     * 竞拍详情
     */
    @GET("auction/detail")
    Observable<ProductDetailModel> getProductPaimaiDetail(@Query("id") String id);
    /**
     * 竞拍详情
     */
    @GET("auction/detail")
    Observable<ProductDetailModel> getProductPaimaiSignDetail(@Query("orderSn") String orderSn);
    /**
     * 收藏商品
     */
    @GET("goods/favorite")
    Observable<BaseModel> onCollectProduct(@Query("goodsId") String goodsId, @Query("categoryId") String categoryId);

    /**
     * 获取收藏列表
     */
    @GET("/goods/favorites")
    Observable<ProductListModel> getCollectProductList(@Query("pageIndex") int pageIndex);


    /**
     * 预下单
     */
    @GET("/order/prepare")
    Observable<OrderPreModel> onPreOrder(@Query("goodsId") String id, @Query("comeFrom") String type);

    /**
     * 支付保证金
     */
    @GET("auction/pay_deposit")
    Observable<PayModel> onPayBond(@Query("auctionId") String id, @Query("payType") String payType);
    /**
     * 创建下单
     */
    @GET("order/create")
    Observable<PayModel> onCreateOrder(@Query("goodsId") String goodsId, @Query("type") String type, @Query("payType") String payType,@Query("payTypeTerminal") String payTypeTerminal,@Query("deliveryId") String deliveryId);
    /**
     * 取消订单
     */
    @GET("/order/cancel")
    Observable<BaseModel> onOrderCancel(@Query("orderSn") String orderSn);

    /**
     * 更新寄卖订单
     */
    @GET("/order/update")
    Observable<BaseModel> onJimaiOrder(@Query("orderSn") String orderSn, @Query("orderType") String orderType, @Query("orderState") String orderState, @Query("consignTime") int consignTime, @Query("reservePrice") String reservePrice);

    /**
     * 订单支付
     */
    @GET("/order/pay")
    Observable<PayOrderModel> onOrderPay(@Query("payOrderId") String orderId, @Query("payType") String payType,@Query("payTypeTerminal") String payTypeTerminal);
    /**
     * 拍卖订单支付
     */
    @GET("/auction/order/pay")
    Observable<PayOrderModel> onOrderPayPaimai(@Query("orderSn") String orderSn, @Query("payType") String payType, @Query("payTypeTerminal") String payTypeTerminal);
    /**
     * 确认收货
     */
    @GET("/order/confirm")
    Observable<BaseModel> onOrderShouhuo(@Query("orderSn") String orderSn);
    /**
     * 拍卖订单确认收货
     */
    @GET("/auction/order/confirm")
    Observable<BaseModel> onOrderPaimaiShouhuo(@Query("orderSn") String orderSn);

    /**
     * 订单列表
     */
    @GET("auction/order/list")
    Observable<OrderListModel> getPaimaiOrderList(@Query("state") String state, @Query("pageIndex") int pageIndex);

    /**
     * 获取竞拍订单详情
     */
    @GET("auction/order/detail")
    Observable<OrderDetailModel> getOrderPaimaiDetail(@Query("orderSn") String orderSn);
    /**
     * 物流
     */
    @GET("/order/get_delivery")
    Observable<WuliuListModel> getWuliuProductList(@Query("orderSn") String orderSn, @Query("type") String type);

    /**
     * 收藏拍品
     */
    @GET("/auction/favorites")
    Observable<BaseModel> onPaimaiCollectProduct(@Query("auctionId") String auctionId);

    /**
     *订单选择地址
     */
    @GET("auction/order/chose_address")
    Observable<BaseModel> getSelectAddress(@Query("deliveryId") String deliveryId, @Query("orderSn") String orderSn);

    /**
     * 拍卖竞价列表
     */
    @GET("/auction/order/auction_list")
    Observable<OrderListModel> getPaimaiJinjiaOrderList(@Query("pageIndex") int pageIndex);
    /**
     * 助力拍列表
     */
    @GET("user/assist")
    Observable<ProductListModel> getZuliProductList(@Query("pageIndex") int pageIndex);
    /**
     * 添加浏览量
     */
    @GET("auction/visit")
    Observable<BaseModel> onScanAuction(@Query("id") String id);

    /*************************************首页：优约预约********************************************/
    /**
     * 获取收藏列表
     */
    @GET("auction/favorites/list")
    Observable<ProductPaimaiListModel> getAuctionCollectList(@Query("type") String type, @Query("pageIndex") int pageIndex);

    /*************************************直播*****************************************************/
    /**
     * 直播列表
     */
    @GET("/liveroom/list")
    Observable<UserListModel> getLiveList(@Query("pageIndex") int pageIndex);
    /**
     * 直播详情
     */
    @GET("/liveroom/detail")
    Observable<UserInfoModel> getLiveDetail(@Query("roomId") String roomId);
    /**
     * 直播拍卖列表
     */
    @GET("liveroom/auction/list")
    Observable<ProductPaimaiListModel> getLiveAuctionList(@Query("roomId") String roomID);
    /**
     * 直播产品列表
     */
    @GET("/liveroom/goods/list")
    Observable<ProductListModel> getLiveProductList(@Query("roomId") String roomID);
    /**
     * 获取直播评论
     */
    @GET("/liveroom/comment/list")
    Observable<LiveCommentModel> getLiveComment(@Query("roomId") String roomId, @Query("lastId") int lastId);
    /**
     * 发表直播评论
     */
    @GET("/liveroom/comment")
    Observable<BaseModel> onCommentLive(@QueryMap Map<String,String> maps);
    /**
     * 关注用户
     */
    @GET("/community/attention")
    Observable<BaseModel> onUserFollow(@Query("userId") String userId);
    /**
     * 收益记录列表
     */
    @GET("account/balance_record/list")
    Observable<MoneyListModel> getShouyiList(@Query("pageIndex") int pageIndex, @Query("type") String type);
    /**
     * 获取个人银行列表
     */
    @GET("account/bank/list")
    Observable<MoneyListModel> getBankList(@Query("pageIndex") int pageIndex);
    /**
     * 余额记录列表
     */
    @GET("account/balance_record/list")
    Observable<MoneyListModel> getWalletList(@Query("pageIndex") int pageIndex);
    /**
     * 获取提现列表
     */
    @GET("account/withdraw/list")
    Observable<MoneyListModel> getWalletTixianList(@Query("pageIndex") int pageIndex);
    /**
     * 提现
     */
    @GET("account/withdraw")
    Observable<MoneyDrawModel> onWalletDraw(@Query("amount") String amount,@Query("userBankId") String userBankId);
    /**
     * 添加银行卡
     */
    @GET("account/bank/add")
    Observable<BaseModel> getaddBank(@Query("bankName") String bankName,@Query("bankCard") String bankCard,@Query("realName") String realName);

    /*************************************个人中心********************************************/
    /**
     * 团队成员列表
     */
    @GET("/account/team/list")
    Observable<UserListModel> getGuanzhuMember(@Query("pageIndex") int pageIndex);
    /**
     * 检索用户圈列表
     */
    @GET("/community/search")
    Observable<FindListModel> getFindSearchList(@Query("pageIndex") int pageIndex, @Query("key") String key);
    /**
     * 获取关注用户发文列表
     */
    @GET("/community/attention/list")
    Observable<FindListModel> getGuanzhuFindList(@Query("pageIndex") int pageIndex);
    /**
     * 按价格筛选商品列表
     */
    @GET("category/list")
    Observable<ProductListModel> getGuanzhuProductList(@Query("pageIndex") int pageIndex, @Query("minPrice") String minPrice, @Query("maxPrice") String maxPrice,
                                                       @Query("orderBy") String orderBy, @Query("orderType") String orderType);
    /**
     * 获取用户浏览历史列表
     */
    @GET("user/footprint")
    Observable<ProductScanListModel> getScanProductList(@Query("pageIndex") int pageIndex);
    /**
     * 助力详情
     */
    @GET("auction/assist/detail")
    Observable<OrderDetailModel>  getZuliDetail(@Query("auctionId") String id);
    /**
     * 助力成员列表
     */
    @GET("auction/assist/list")
    Observable<UserListModel> getZuliListMember(@Query("auctionId") String auctionId, @Query("pageIndex") int pageIndex);

    /*************************************圈子********************************************/
    @GET("community/list")
    Observable<FindListModel> getFindList(@Query("pageIndex") int pageIndex, @Query("type") String type);
    /**
     * 获取发文详情
     */
    @GET("/community/detail")
    Observable<FindDetailModel> getFindDetail(@Query("id") String id);
    /**
     * Community post comments, paged by pageIndex and keyed by communityId, returned as a bare
     * FindCommentList. getFindCommentListZw reads the same model type, but from the journey
     * comment endpoint, keyed by journey_id and page and wrapped in HttpResult. A screen that
     * switches between the two must unwrap only the second.
     */
    @GET("/community/comment/list")
    Observable<FindCommentList> getFindCommentList(@Query("pageIndex") int pageIndex, @Query("communityId") String communityId);
    /**
     * 点赞内容
     */
    @GET("/community/like")
    Observable<BaseModel> onFindLike(@Query("communityId") String id);
    /**
     * 评论点赞
     */
    @GET("/community/comment/like")
    Observable<BaseModel> onFindCommentLike(@Query("commentId") String id);

    /**
     * 评论话题
     */
    @GET("/community/comment")
    Observable<BaseModel> onCommentFind(@QueryMap Map<String,String> maps);

    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("/moments/{pk}/likes/")
    Observable<HttpResult<Object>> postPriseFind(@Path("pk") String pk, @Field("text") String text);

    /**
     * 删除个人发文
     */
    @DELETE("/moments/{id}/")
    Observable<HttpResult<Object>> deleteFind(@Path("id") String id);


    /**
     *发文
     */

    @GET("community/post")
    Observable<BaseModel>  onPublishFind(@Query("content") String content, @Query("pictures") String pictures);
    @POST("api/file/multiupload")
    @Multipart
    Observable<HttpResult<ImageInfo>> uploadFile(@PartMap HashMap<String, RequestBody> map);
    /**
     * 删除评论
     */
    @DELETE("/moments/comment/{pk}/")
    Observable<HttpResult<Object>> deleteFindComment(@Path("pk") String pk);

    /**
     * 关注与取消用户
     */
    @FormUrlEncoded
    @POST("/customer/following/")
    Observable<HttpResult<Object>>postUserFollow(@Field("customer_id") String customer_id, @Field("status") String status);
    /**
     * 取消关注
     */
    @DELETE("/customer/following/")
    Observable<HttpResult<Object>> deleteUserFollow(@Query("customer_id") String customer_id);

    /**
     * 发送约游评论
     */
    @FormUrlEncoded
    @POST("/api/my/journey_comment/create/")
    Observable<HttpResult<FindListModel>>postJourneyComment(@Field("journey_id") String journey_id, @Field("content") String content, @Field("reply_id") String reply_id, @Field("is_private") String is_private);

}
