/*
 * Drives the store, service, booking and appointment screens under Robolectric against the stub
 * server. It checks what each screen shows and which activity and extras it starts next. setUp
 * starts the server and pins the device position, so the distances the screens print are
 * predictable. Several tests first book straight through the Api, or read the server's slots, and
 * then check the result on the screens, so the order of calls inside a test matters. Any test that
 * replaces a route puts the previous handler back in a finally block.
 */
package com.belrono.mall.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.belrono.mall.Accounts;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.belrono.activity.OrderActivity;
import com.belrono.mall.belrono.activity.OrderdetailActivity;
import com.belrono.mall.belrono.activity.ProductDateSelActivity;
import com.belrono.mall.belrono.activity.ProductDetailActivity;
import com.belrono.mall.belrono.activity.StoreDetailActivity;
import com.belrono.mall.belrono.activity.StoreListActivity;
import com.belrono.mall.belrono.model.DateBean;
import com.belrono.mall.belrono.model.TimeBean;
import com.belrono.mall.config.MyConfig;
import com.belrono.mall.stub.StubServer;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;
import com.belrono.mall.utils.ClickUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import static com.belrono.mall.Start.row;
import static com.belrono.mall.Start.texts;
import static com.belrono.mall.TestSupport.await;
import static com.belrono.mall.TestSupport.click;
import static com.belrono.mall.TestSupport.failing;
import static com.belrono.mall.TestSupport.text;
import static com.belrono.mall.TestSupport.toast;
import static com.belrono.mall.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs A7-A14: stores, a service, booking it, and the appointments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class StoreBookingTest {

    @Before
    public void setUp() {
        // Runs before every test, so the server is up before any screen sends its first request.
        StubServer.start();
        // The distance texts are computed from this position. The list test expects 0.0m here, and
        // the detail test moves it to get a non-zero distance.
        MyConfig.Lat = 31.2304;
        MyConfig.Lon = 121.4737;
        // Granted up front, so the call test can expect an ACTION_CALL intent as soon as the
        // number is picked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    /**
     * Extras come as key/value pairs in order. For example, open(X, "detailID", "2,3") puts
     * detailID=2,3. An odd count throws at extras[i + 1]. setup() takes the activity through its
     * whole start, so its first requests have already been sent when this returns.
     */
    private static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Picks the row of the bottom menu that is showing. */
    private static void pick(int row) {
        // The row index is zero-based and goes to whichever alert dialog was shown last, so a menu
        // must have just opened.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
    }

    /**
     * Books through the Api, skipping the screen, and waits for the answer with blockingFirst. The
     * tests read an empty message as success and a non-empty one as a refusal. The contact and
     * gender sent here are the values the appointment detail test later expects.
     */
    private static String book(String serviceId, String storeId, long at) {
        Map<String, Object> form = new HashMap<>();
        form.put("serviceId", serviceId);
        form.put("storeId", storeId);
        form.put("contactName", "张三");
        form.put("contactMobile", "13900000000");
        form.put("gender", "male");
        // The ":00" is literal text in the pattern, so seconds always go out as zero. The date and
        // time use the default time zone.
        form.put("bookingTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(at));
        return Api.getInstance().postOrder(form).blockingFirst().getErrorMsg();
    }

    /** The first bookable slot of service 11 at store 1, as the server offers it. */
    private static long firstFreeSlot() {
        // Days are scanned in the server's order, and times within a day in order, so the first
        // available time of the earliest listed day wins.
        for (DateBean day : Api.getInstance().getProductTimeList("1", "11").blockingFirst().getData()) {
            for (TimeBean t : day.getTimes()) {
                if ("available".equals(t.getState())) {
                    // A time "14:30" adds (14 * 60 + 30) * 60000 = 52,200,000 ms to the day's date
                    // value. The 60L keeps the sum in long arithmetic.
                    String[] hm = t.getDateTime().split(":");
                    return day.getDate() + (Integer.parseInt(hm[0]) * 60L + Integer.parseInt(hm[1])) * 60_000L;
                }
            }
        }
        // Reached only when no time on any day is available. The test then fails instead of
        // booking a made-up time.
        throw new AssertionError("no free slot");
    }

    // A7
    @Test
    public void storeListShowsAllStoresOrAFeaturedGroup() {
        // With no extras the list holds every store.
        StoreListActivity all = open(StoreListActivity.class);
        await(() -> texts(all).contains("贝尔诺杭州店"));
        assertTrue(texts(all).contains("营业时间：09:00-21:00"));
        assertTrue(texts(all).contains("0.0m"));
        // A comma-separated detailID limits the list to those store ids, so a store outside the
        // group must be absent.
        StoreListActivity group = open(StoreListActivity.class, "detailID", "2,3");
        await(() -> texts(group).contains("贝尔诺徐汇店"));
        assertFalse(texts(group).contains("贝尔诺旗舰店"));
        // Row 0 of the group list is store 2, and the started detail carries that id.
        row(group.findViewById(R.id.list_huigou), 0).performClick();
        Intent next = shadowOf(group).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("detailID"));
    }

    // A8
    @Test
    public void storeDetailShowsTheStoreAndItsServices() {
        // From this position the detail screen is expected to print 5.9km for store 1.
        MyConfig.Lat = 31.188;
        MyConfig.Lon = 121.4365;
        StoreDetailActivity activity = open(StoreDetailActivity.class, "detailID", "1");
        // Waits for both a service row and the store name, so no assertion below runs on a
        // half-filled screen.
        await(() -> texts(activity).contains("精修翻新") && "贝尔诺旗舰店".equals(text(activity, R.id.txt_product_name)));
        assertEquals("营业时间：09:00-21:00", text(activity, R.id.txt_open_address));
        assertEquals("4.8分", text(activity, R.id.txt_product_price));
        assertEquals("距离您5.9km", text(activity, R.id.txt_store_address));
        assertTrue(texts(activity).contains("基础清洁保养"));
        // Row 1 is service 12. Its intent carries the service id, the store id and the serialised
        // store detail that the service screen reuses.
        row(activity.findViewById(R.id.list_product), 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("detailID"));
        assertEquals("1", next.getStringExtra("storeID"));
        assertNotNull(next.getSerializableExtra("StoreDetail"));
    }

    // A9
    @Test
    public void addressOpensAnInstalledMapAppElseSaysNoneIsInstalled() throws Exception {
        StoreDetailActivity activity = open(StoreDetailActivity.class, "detailID", "3");
        await(() -> "贝尔诺杭州店".equals(text(activity, R.id.txt_product_name)));
        // With no map package installed, tapping the address only toasts.
        click(activity, R.id.ll_location);
        assertTrue(toast("未安装地图软件"));
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Once a package with this name is visible, the same tap shows the menu of apps, and row 0
        // opens that app's map URI with store 3's coordinates.
        shadowOf(activity.getPackageManager()).installPackage(amap);
        click(activity, R.id.ll_location);
        pick(0);
        String uri = shadowOf(activity).getNextStartedActivity().getDataString();
        assertTrue(uri, uri.startsWith("androidamap://viewMap?") && uri.contains("lat=30.2592&lon=120.163"));
        // Android 11+ lets the app see only the packages its manifest queries
        android.content.res.XmlResourceParser manifest = activity.getAssets().openXmlResourceParser("AndroidManifest.xml");
        // The names are joined in manifest order, each followed by a comma, so the expected string
        // fixes both which packages are declared and their order.
        String queried = "";
        // Walks the packaged binary manifest and takes android:name from every package tag, that
        // is, the entries the manifest declares it queries.
        for (int e = manifest.next(); e != manifest.END_DOCUMENT; e = manifest.next()) {
            if (e == manifest.START_TAG && "package".equals(manifest.getName())) {
                queried += manifest.getAttributeValue("http://schemas.android.com/apk/res/android", "name") + ",";
            }
        }
        assertEquals("com.baidu.BaiduMap,com.autonavi.minimap,", queried);
    }

    // A10
    @Test
    public void phoningAStoreCallsItsNumber() {
        // without the store's or the appointment's detail there is no number to call: no menu opens
        failing("GET /store/detail", () -> click(open(StoreDetailActivity.class, "detailID", "2"), R.id.iv_call));
        // With the detail request failing there is no number to list. Whatever alert dialog came
        // last therefore has no list view. The same holds for the appointment detail below.
        assertNull(ShadowAlertDialog.getLatestAlertDialog().getListView());
        failing("GET /service/order/detail", () -> click(open(OrderdetailActivity.class, "orderSn", "BK1"), R.id.iv_call));
        assertNull(ShadowAlertDialog.getLatestAlertDialog().getListView());

        StoreDetailActivity activity = open(StoreDetailActivity.class, "detailID", "2");
        await(() -> "贝尔诺徐汇店".equals(text(activity, R.id.txt_product_name)));
        click(activity, R.id.iv_call);
        // The first menu row is the store's phone number exactly as the call intent will use it.
        assertEquals("021-50000002", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0).toString());
        pick(0);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:021-50000002", call.getDataString());
    }

    // A11
    @Test
    public void serviceDetailShowsTheServiceAndLeadsToBooking() {
        // Opened with both a service and a store id, as the store detail screen opens it.
        ProductDetailActivity activity = open(ProductDetailActivity.class, "detailID", "11", "storeID", "2");
        await(() -> "基础清洁保养".equals(text(activity, R.id.txt_product_name)));
        assertEquals("60分钟", text(activity, R.id.txt_product));
        // The duration and the booking count are formatted with their units as one string each.
        assertEquals("120 人预约", text(activity, R.id.txt_day_hour));
        click(activity, R.id.txt_product_join);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDateSelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("detailID"));
        assertEquals("2", next.getStringExtra("storeID"));
        assertNotNull(next.getSerializableExtra("ProductDetail"));

        // Service 14 is paused: the join button shows the pause text and is disabled, so it cannot
        // start a booking.
        ProductDetailActivity paused = open(ProductDetailActivity.class, "detailID", "14");
        await(() -> "暂停预约".equals(text(paused, R.id.txt_product_join)));
        assertFalse(paused.findViewById(R.id.txt_product_join).isEnabled());

        // from a home banner (no store given): the service's first store is shown, booked and dialled
        ProductDetailActivity banner = open(ProductDetailActivity.class, "detailID", "11");
        // With no storeID extra, the screen fills in a store itself, and the booking screen and
        // its call menu use that store's name and number.
        await(() -> "门店：贝尔诺旗舰店".equals(text(banner, R.id.txt_store_name)));
        click(banner, R.id.txt_product_join);
        // Builds the activity from the intent that was actually started, so the store the banner
        // screen chose must travel in its extras.
        ProductDateSelActivity booking = Robolectric.buildActivity(ProductDateSelActivity.class,
                shadowOf(banner).getNextStartedActivity()).setup().get();
        assertEquals("贝尔诺旗舰店", text(booking, R.id.txt_product_name));
        click(booking, R.id.iv_call);
        pick(0);
        assertEquals("tel:021-50000001", shadowOf(booking).getNextStartedActivity().getDataString());
    }

    /**
     * Opens service 11 at store 1, follows the join button into the date screen, and waits until a
     * time is preselected. Several tests share it, so all of them start from the same screen
     * state.
     */
    private ProductDateSelActivity bookingScreen() {
        ProductDetailActivity detail = open(ProductDetailActivity.class, "detailID", "11", "storeID", "1");
        await(() -> "基础清洁保养".equals(text(detail, R.id.txt_product_name)));
        click(detail, R.id.txt_product_join);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        ProductDateSelActivity activity = Robolectric.buildActivity(ProductDateSelActivity.class, intent).setup().get();
        await(() -> !text(activity, R.id.txt_sel_time).isEmpty());
        return activity;
    }

    // A12
    @Test
    public void bookingTheFirstFreeSlotMakesAnAppointment() {
        Accounts.loggedIn();
        // Read before the screen opens, so the screen's preselected time can be checked against
        // the first slot the server calls available.
        long slot = firstFreeSlot();
        ProductDateSelActivity activity = bookingScreen();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(slot), text(activity, R.id.txt_sel_time));
        type(activity, R.id.et_name, "李四");
        type(activity, R.id.et_phone, "13911112222");
        click(activity, R.id.ll_sex);
        // Row 1 of the gender menu sets the displayed gender to female.
        pick(1);
        assertEquals("女", text(activity, R.id.txt_sex));
        // A successful booking elsewhere may have set the click timestamp less than a second ago,
        // which would swallow the submit below.
        allowSubmit();
        click(activity, R.id.txt_product_join);
        // Success finishes the booking screen and starts the appointment list.
        await(activity::isFinishing);
        assertEquals(OrderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        // The new appointment is found in the list by the same time text the booking screen
        // showed.
        await(() -> texts(orders).contains("到店时间：" + text(activity, R.id.txt_sel_time)));
    }

    @Test
    public void bookingChecksContactAndLeavesFullSlotsUnselectable() {
        Accounts.loggedIn();
        long slot = firstFreeSlot();
        // Books the same slot again until the server answers with a message. The slot then ends up
        // full, whatever capacity it has.
        while (book("11", "1", slot).isEmpty()) {
        }
        ProductDateSelActivity activity = bookingScreen();
        // A full slot must not be preselected, so the screen's time has to differ from it.
        assertFalse(text(activity, R.id.txt_sel_time).equals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(slot)));

        // The checks run in order: the name first, then that a phone is given, then its format. A
        // 7-digit number is refused, and none of these refusals closes the screen.
        click(activity, R.id.txt_product_join);
        assertTrue(toast("请输入联系人"));
        type(activity, R.id.et_name, "李四");
        click(activity, R.id.txt_product_join);
        assertTrue(toast("请输入手机号"));
        type(activity, R.id.et_phone, "1391111");
        click(activity, R.id.txt_product_join);
        assertTrue(toast("请检查手机号"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aDayWithNoFreeTimeKeepsNoTimeOfAnotherDay() {
        Accounts.loggedIn();
        // A one-element array lets the lambda reach the handler that on() returns, which is the
        // route's previous handler.
        StubServer.Handler[] dates = new StubServer.Handler[1];
        // The replacement asks the previous handler for the real answer, then marks every time of
        // day index 6 as full before returning it.
        dates[0] = StubServer.on("GET /service/booking/date", c -> {
            JsonObject answer = (JsonObject) dates[0].handle(c);
            for (JsonElement time : answer.getAsJsonArray("data").get(6).getAsJsonObject().getAsJsonArray("times")) {
                time.getAsJsonObject().addProperty("state", "full");
            }
            return answer;
        });
        try {
            ProductDateSelActivity activity = bookingScreen();
            // Taps the seventh date, the one with no free time.
            row(activity.findViewById(R.id.list_date), 6).performClick();
            // The time text must hold no clock time, so a time picked on an earlier date is not
            // carried over.
            assertFalse(text(activity, R.id.txt_sel_time).contains(":"));
            type(activity, R.id.et_name, "李四");
            type(activity, R.id.et_phone, "13911112222");
            allowSubmit();
            click(activity, R.id.txt_product_join);
            await(() -> toast("请选择预约时间"));
            assertFalse(activity.isFinishing());
            // After the refusal toast, no wait dialog is left showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restores the original handler even when an assertion above fails, so later tests see
            // normal dates.
            StubServer.on("GET /service/booking/date", dates[0]);
        }
    }

    /** ClickUtils refuses a submit within a second of the last one, which another test may have just made. */
    private static void allowSubmit() {
        // The field is static, so setLong takes a null target. A renamed field or a changed type
        // surfaces as an AssertionError.
        try {
            Field last = ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Fragments are taken in the manager's order. Page 0 lists reserved appointments, and page 1
     * is where cancelled ones appear.
     */
    private static View orderList(OrderActivity activity, int page) {
        return activity.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.list_home);
    }

    // A13
    @Test
    public void cancellingFromTheListMovesTheAppointmentOutOfReserved() {
        Accounts.loggedIn();
        // Service 12 at store 1 is booked directly. The empty message confirms the server accepted
        // it.
        assertEquals("", book("12", "1", firstFreeSlot()));
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
        await(() -> texts(orderList(activity, 0)).contains("精修翻新"));
        assertTrue(texts(activity).contains("已选门店：贝尔诺旗舰店"));
        // Cancels from the list row, and the menu that opens is answered with its third row.
        row(orderList(activity, 0), 0).findViewById(R.id.tv_cancel).performClick();
        pick(2);
        // The appointment must leave page 0 and show up on page 1 as cancelled.
        await(() -> !texts(orderList(activity, 0)).contains("精修翻新") && texts(orderList(activity, 1)).contains("已取消"));
    }

    @Test
    public void listsStopSpinningAndSayWhenLoadingFails() {
        Accounts.loggedIn();
        StoreListActivity stores = open(StoreListActivity.class);
        await(() -> texts(stores).contains("贝尔诺杭州店"));
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        // The order list is cast because orderList returns a plain View.
        PulltoRefreshRecyclerView[] lists = {stores.findViewById(R.id.list_huigou), (PulltoRefreshRecyclerView) orderList(orders, 0)};
        String[] routes = {"GET /store/list", "GET /service/order/list"};
        for (int i = 0; i < lists.length; i++) {
            PulltoRefreshRecyclerView list = lists[i];
            // The refresh is started by hand, as a swipe would start it, while the route fails,
            // and the test waits for the error toast.
            failing(routes[i], () -> {
                list.setRefreshing(true);
                list.onRefresh();
                await(() -> toast("服务器错误: java.lang.IllegalStateException: down"));
            });
            assertFalse(list.isRefreshing());
            // Cleared, so the next list's wait cannot be met by this list's toast.
            ShadowToast.reset();
        }
    }

    // A14
    @Test
    public void appointmentDetailShowsItsCodeAndCanBeCancelledOnce() throws Exception {
        Accounts.loggedIn();
        // Booked through the Api with book's contact and gender, which the detail screen must show
        // below.
        assertEquals("", book("11", "2", firstFreeSlot()));
        OrderActivity list = Robolectric.buildActivity(OrderActivity.class).setup().get();
        await(() -> texts(orderList(list, 0)).contains("基础清洁保养"));
        row(orderList(list, 0), 0).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        OrderdetailActivity activity = Robolectric.buildActivity(OrderdetailActivity.class, intent).setup().get();
        await(() -> "基础清洁保养".equals(text(activity, R.id.txt_product_name)));
        assertEquals("张三", text(activity, R.id.txt_contact));
        assertEquals("男", text(activity, R.id.txt_sex));
        assertEquals("已选门店：贝尔诺徐汇店", text(activity, R.id.txt_storeName));
        // The QR image is read as a 200 by 200 bitmap. getPixels throws if the bitmap is smaller.
        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[200 * 200];
        qr.getPixels(pixels, 0, 200, 0, 0, 200, 200);
        // Decoding the picture with ZXing must give back the order number the list passed to the
        // detail screen.
        assertEquals(intent.getStringExtra("orderSn"), new QRCodeReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(200, 200, pixels)))).getText());
        assertEquals("取消预约", text(activity, R.id.txt_order_makesure));

        click(activity, R.id.iv_call);
        assertEquals("021-50000002", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0).toString());
        // The call menu is dismissed so that the next pick goes to the cancel menu, not to it.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        click(activity, R.id.txt_order_makesure);
        // The cancel menu is answered with its second row, after which the button reads cancelled.
        pick(1);
        await(() -> "已取消".equals(text(activity, R.id.txt_order_makesure)));
        // A second cancel of the same appointment is refused by the server, which the screen shows
        // as a toast.
        click(activity, R.id.txt_order_makesure);
        pick(1);
        await(() -> toast("该预约已取消，不能取消"));
    }
}
