/*
 * Walks the storage dashboard, trade, purchase and buy-back orders, market news and merchant
 * application screens against the stub server. State is often prepared through Api calls as one
 * user and then checked on screen as another. The helpers log in directly through ApiUser, create
 * a trade for the current user, move a trade to a given state, host fragments in a bare activity,
 * answer gallery picks with a temporary file, and search the view tree after idling the main
 * looper. newTrade and host are package-visible and are also used by the fault tests.
 */
package com.belrono.mall.luobo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrono.mall.Accounts;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.ApiUser;
import com.belrono.mall.belrono.activity.ProductDetailActivity;
import com.belrono.mall.luobo.activity.BuyBackDetailActivity;
import com.belrono.mall.luobo.activity.HuiGouEditActivity;
import com.belrono.mall.luobo.activity.HuiGouSelectActivity;
import com.belrono.mall.luobo.activity.HuigouDetailActivity;
import com.belrono.mall.luobo.activity.MarketDetailActivity;
import com.belrono.mall.luobo.activity.MarketSearchActivity;
import com.belrono.mall.luobo.activity.ProductActivity;
import com.belrono.mall.luobo.activity.ShoperApplyActivity;
import com.belrono.mall.luobo.activity.TradeAddActivity;
import com.belrono.mall.luobo.activity.TradeDetailActivity;
import com.belrono.mall.luobo.activity.TradeProductSearchActivity;
import com.belrono.mall.luobo.fragment.FoundFragment;
import com.belrono.mall.luobo.fragment.StorageFragment;
import com.belrono.mall.model.UserInfoManager;
import com.belrono.mall.module.base.BaseImagePagerActivity;
import com.belrono.mall.stub.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static com.belrono.mall.TestSupport.await;
import static com.belrono.mall.TestSupport.click;
import static com.belrono.mall.TestSupport.find;
import static com.belrono.mall.TestSupport.shown;
import static com.belrono.mall.TestSupport.text;
import static com.belrono.mall.TestSupport.toast;
import static com.belrono.mall.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Storage dashboard, trade, purchase and buy-back orders, market news and the merchant application (issue 9). */
@RunWith(RobolectricTestRunner.class)
public class LuoboTest {
    /** Seeded user 1, the counter-party the server matches with every new trade of another user. */
    private static final String BUYER = "13800000001";

    @Before
    public void setUp() {
        StubServer.start();
        // Starts each test with no user. Tests log in with Accounts.loggedIn or login.
        UserInfoManager.getInstance().onUserExit();
        // Granted before any screen runs, for the steps that pick pictures from the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Runs everything still queued, delayed tasks included, so nothing a screen posted is left
        // over when the test ends.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }

    // A20: the trade, buy-back and purchase pages; a row opens its detail
    @Test
    public void dashboardPagesListOrders() {
        // The seller's phone is kept, because the buyer later sees the seller as the prefix
        // followed by this phone from its eighth character on.
        String seller = Accounts.loggedIn();
        String sn = newTrade();
        // Position 0 is the trade page, 1 the buy-back page and 2 the purchase page, as the tests
        // below use them.
        AppCompatActivity trades = host(page(new FoundFragment(), 0));
        await(() -> shows(trades, "贸易单号：" + sn));
        assertTrue(shows(trades, "贸易方：王小明"));
        assertTrue(shows(trades, "申请状态：待付款"));
        row(find(root(trades), "贸易单号：" + sn)).performClick();
        Intent detail = shadowOf(trades).getNextStartedActivity();
        assertEquals(TradeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(sn, detail.getStringExtra("detailID"));

        // Switches to the buyer, whom the server pairs with every new trade, so the same order
        // shows on the buyer's purchase page.
        login(BUYER, "123456");
        AppCompatActivity purchases = host(page(new FoundFragment(), 2));
        await(() -> shows(purchases, "采购单：" + sn));
        assertTrue(shows(purchases, "商户方：用户" + seller.substring(7)));
        AppCompatActivity buybacks = host(page(new FoundFragment(), 1));
        // HG1000 is a seeded buy-back order of the buyer.
        await(() -> shows(buybacks, "单号：HG1000"));
        row(find(root(buybacks), "单号：HG1000")).performClick();
        assertEquals(BuyBackDetailActivity.class.getName(), shadowOf(buybacks).getNextStartedActivity().getComponent().getClassName());
    }

    // A21
    @Test
    public void stockedGoodsOpenTheirDetail() {
        Accounts.loggedIn();
        ProductActivity activity = Robolectric.buildActivity(ProductActivity.class).setup().get();
        await(() -> shows(activity, "经典手提包"));
        assertTrue(shows(activity, "类目：箱包"));
        row(find(root(activity), "经典手提包")).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("detailID"));
        // Tapping the second tab's title moves the pager to page 1.
        find(root(activity), "出库商品").performClick();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
    }

    // A22
    @Test
    public void createTradeOrder() {
        Accounts.loggedIn();
        TradeAddActivity activity = Robolectric.buildActivity(TradeAddActivity.class).setup().get();
        // A period must be chosen before goods can be added. Row 0 gives three months.
        click(activity, R.id.rl_time);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("3个月", text(activity, R.id.txt_day));
        click(activity, R.id.btn_add);
        // The search screen is built from the intent the add button started.
        TradeProductSearchActivity search = Robolectric.buildActivity(TradeProductSearchActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        await(() -> shows(search, "类目："));
        type(search, R.id.et_content, "手提包");
        // The search must narrow the list to the handbag, with its sku row shown and the watch
        // gone.
        await(() -> shows(search, "规格：黑色") && !shows(search, "机械腕表"));
        assertTrue(sized(row(find(root(search), "经典手提包")).findViewById(R.id.ll_header)));
        assertFalse(search.findViewById(R.id.add_sku).isShown());
        ((View) find(root(search), "规格：黑色").getParent()).performClick();
        // Idles, so the sku selection is applied before the product's tick box is used.
        ShadowLooper.idleMainLooper();
        row(find(root(search), "经典手提包")).findViewById(R.id.check_order).performClick();
        // Submitting with a ticked product closes the search and hands the choice back to the
        // trade screen.
        click(search, R.id.txt_sumbit);
        assertTrue(search.isFinishing());
        // One unit gives the range 11520.0 to 12800.0. Adding a second unit doubles both ends to
        // 23040.0 and 25600.0.
        await(() -> text(activity, R.id.txt_summory_price).equals("11520.0 ~ 12800.0"));
        assertFalse(shows(activity, "规格：棕色"));
        assertEquals("1", text(activity, R.id.content));
        assertTrue(sized(activity.findViewById(R.id.txt_delete)) && sized(activity.findViewById(R.id.txt_add)));
        click(activity, R.id.txt_add);
        await(() -> text(activity, R.id.txt_summory_price).equals("23040.0 ~ 25600.0"));
        // The date derived from the period is kept, so the change to the menu's fourth row can be
        // seen to move it.
        String threeMonths = text(activity, R.id.txt_day2);
        assertFalse(threeMonths.isEmpty());
        click(activity, R.id.rl_time);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        await(() -> !text(activity, R.id.txt_day2).equals(threeMonths));
        ((CheckBox) activity.findViewById(R.id.check_protocal)).setChecked(true);
        click(activity, R.id.txt_submit);
        await(activity::isFinishing);
        assertTrue(toast("创建成功"));
        // The first order in the trade list is the new one, stored with 25600.00, the upper end
        // for two units.
        assertEquals("25600.00", Api.getInstance().getMaoyiProductList(0).blockingFirst().getData().get(0).getGoodsTotalPrice());
    }

    // A23
    @Test
    public void confirmPaymentReceived() {
        // After this the buyer has uploaded the voucher but the seller has not confirmed. The
        // seller is logged in.
        String sn = tradeIn("wait_confirm");
        TradeDetailActivity activity = Robolectric.buildActivity(TradeDetailActivity.class, detail(0, sn)).setup().get();
        await(() -> shows(activity, "申请状态：待确认收款"));
        assertTrue(shows(activity, "贸易金额：¥11520.0"));
        assertEquals("确认收款", text(activity, R.id.btn_storage));
        assertTrue(sized(activity.findViewById(R.id.txt_payment)));
        click(activity, R.id.txt_payment);
        Intent voucher = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseImagePagerActivity.class.getName(), voucher.getComponent().getClassName());
        // The voucher link opens the image pager with the very URL tradeIn uploaded.
        assertEquals(Arrays.asList("http://127.0.0.1/voucher.png"), voucher.getSerializableExtra("url"));
        // Confirming receipt moves the order on to waiting for buy-back and toasts success.
        click(activity, R.id.btn_storage);
        await(() -> shows(activity, "申请状态：待回购"));
        assertTrue(toast("确认成功"));
    }

    // A24
    @Test
    public void startBuyBackFromTradeOrder() {
        String sn = tradeIn("wait_buyback");
        TradeDetailActivity activity = Robolectric.buildActivity(TradeDetailActivity.class, detail(0, sn)).setup().get();
        await(() -> "我要回购".equals(text(activity, R.id.btn_storage)));
        click(activity, R.id.btn_storage);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(HuiGouEditActivity.class.getName(), edit.getComponent().getClassName());
        // Starting a buy-back closes the trade detail, and the edit screen opens on that order
        // with one unit in stock.
        assertTrue(activity.isFinishing());
        HuiGouEditActivity screen = Robolectric.buildActivity(HuiGouEditActivity.class, edit).setup().get();
        assertTrue(shows(screen, "贸易单：" + sn));
        assertTrue(shows(screen, "库存量：1"));
        assertTrue(sized(screen.findViewById(R.id.txt_add)));
    }

    // A25
    @Test
    public void uploadPurchaseVoucher() throws IOException {
        String seller = Accounts.loggedIn();
        String sn = newTrade();
        login(BUYER, "123456");
        // From position 2 the buyer sees the order as a purchase, with the upload button and no
        // payment link.
        TradeDetailActivity activity = Robolectric.buildActivity(TradeDetailActivity.class, detail(2, sn)).setup().get();
        await(() -> "上传付款凭证".equals(text(activity, R.id.btn_storage)));
        assertTrue(shows(activity, "商户方：用户" + seller.substring(7)));
        assertEquals(View.GONE, activity.findViewById(R.id.txt_payment).getVisibility());
        click(activity, R.id.btn_storage);
        // Answers the gallery the upload button opened. The status then changes, and the payment
        // link becomes visible.
        pick(activity);
        await(() -> shows(activity, "申请状态：待确认收款"));
        assertTrue(toast("上传成功"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_payment).getVisibility());
    }

    // A26
    @Test
    public void viewBuyBackOrder() {
        login(BUYER, "123456");
        // Position 1 opens the buy-back detail of the seeded order.
        BuyBackDetailActivity activity = Robolectric.buildActivity(BuyBackDetailActivity.class, detail(1, "HG1000")).setup().get();
        await(() -> shows(activity, "回购状态：回购成功"));
        assertTrue(shows(activity, "商品总价：¥11250.0"));
        assertTrue(shows(activity, "贸易单号：MY1000"));
        assertTrue(shows(activity, "回购数量：1"));
    }

    // A27, with the refusals: nothing ticked, no quantity
    @Test
    public void buyBackChosenUnits() {
        String sn = tradeIn("wait_buyback");
        HuiGouSelectActivity select = Robolectric.buildActivity(HuiGouSelectActivity.class).setup().get();
        await(() -> shows(select, "贸易单：" + sn));
        click(select, R.id.btn_storage);
        // With nothing ticked, the buy-back button starts no screen.
        assertNull(shadowOf(select).getNextStartedActivity());
        View header = row(find(root(select), "贸易单：" + sn)).findViewById(R.id.ll_header);
        assertTrue(sized(header));
        // Ticking the order's header, then idling, is what lets the button open the edit screen.
        header.performClick();
        ShadowLooper.idleMainLooper();
        click(select, R.id.btn_storage);
        HuiGouEditActivity edit = Robolectric.buildActivity(HuiGouEditActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        assertTrue(sized(edit.findViewById(R.id.txt_delete)));
        click(edit, R.id.btn_storage);
        // The refusal and the success are both shown as alert dialog titles, which tip reads.
        await(() -> tip("请选择回购数量"));
        click(edit, R.id.txt_add);
        await(() -> text(edit, R.id.txt_sum_price).equals("11520.0"));
        click(edit, R.id.btn_storage);
        await(() -> tip("回购成功"));
        // The edit screen closes one second after success, so the clock is moved forward before
        // that is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(edit.isFinishing());
        // The new buy-back order is first in the list, at the 11520.0 total shown on screen.
        assertEquals(11520.0, Api.getInstance().getHuigouProductList(0).blockingFirst().getData().get(0).getTotalPrice(), 0);
    }

    // A28
    @Test
    public void imagePagerSetsAvatar() {
        Accounts.loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseImagePagerActivity.class)
                .putExtra("url", new ArrayList<>(Arrays.asList("http://127.0.0.1/a.png", "http://127.0.0.1/b.png")));
        BaseImagePagerActivity activity = Robolectric.buildActivity(BaseImagePagerActivity.class, intent).setup().get();
        // The position text is one-based over the list size.
        assertEquals("1/2", text(activity, R.id.txt_page_position));
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.base_viewpager)).setCurrentItem(1);
        assertEquals("2/2", text(activity, R.id.txt_page_position));
        assertTrue(sized(activity.findViewById(R.id.txt_setting_avator)));
        click(activity, R.id.txt_setting_avator);
        await(() -> toast("设置成功"));
        // The avatar read back through the Api must be the picture showing when the button was
        // tapped, the second one.
        assertEquals("http://127.0.0.1/b.png", ApiUser.getInstance().getUseInfoZw("1").blockingFirst().data.getAvatar());
    }

    // C22 and B5
    @Test
    public void searchMarketNewsAndReadDetail() {
        MarketSearchActivity search = Robolectric.buildActivity(MarketSearchActivity.class).setup().get();
        // Typing runs the search, which keeps only titles matching the word.
        type(search, R.id.et_content, "腕表");
        await(() -> shows(search, "腕表寄售行情"));
        assertFalse(shows(search, "箱包回购行情"));
        row(find(root(search), "腕表寄售行情")).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals("2", next.getStringExtra("detailID"));
        MarketDetailActivity detail = Robolectric.buildActivity(MarketDetailActivity.class, next).setup().get();
        await(() -> "腕表寄售行情".equals(text(detail, R.id.txt_title)));

        // A detail opened with title and content in its extras shows that title at once, with no
        // wait for a request.
        Intent author = new Intent(RuntimeEnvironment.getApplication(), MarketDetailActivity.class)
                .putExtra("title", "陈砚秋").putExtra("url", "<p>青花</p>").putExtra("detailID", 1).putExtra("from", "detail");
        assertEquals("陈砚秋", text(Robolectric.buildActivity(MarketDetailActivity.class, author).setup().get(), R.id.txt_title));
    }

    // C23
    @Test
    public void applyAsMerchant() throws IOException {
        String phone = Accounts.loggedIn();
        ShoperApplyActivity activity = Robolectric.buildActivity(ShoperApplyActivity.class).setup().get();
        type(activity, R.id.et_name, "张三");
        type(activity, R.id.et_mobile, "13900000000");
        type(activity, R.id.et_companyId, "91310000MA1");
        type(activity, R.id.et_compnayName, "示例贸易公司");
        // Each of the three picture rows opens the gallery, which is answered right away.
        for (int id : new int[]{R.id.rl_company_pic, R.id.rl_person_pic1, R.id.rl_person_pic2}) {
            click(activity, id);
            pick(activity);
        }
        click(activity, R.id.btn_sumbit);
        await(activity::isFinishing);
        assertTrue(toast("提交成功"));
        // The application record is found through the user's id, looked up by the account phone.
        JsonObject apply = StubServer.find("merchants", "userId", StubServer.find("users", "account", phone).get("id").getAsString());
        assertEquals("张三|13900000000|91310000MA1|示例贸易公司", apply.get("contactName").getAsString() + "|" + apply.get("contactMobile").getAsString()
                + "|" + apply.get("businessLicense").getAsString() + "|" + apply.get("companyName").getAsString());
        java.util.Set<String> pictures = new java.util.HashSet<>();
        for (String picture : new String[]{"businessLicensePicture", "idCardPictureFront", "idCardPictureBack"}) {
            // Each picture must be stored under the files/ path of the address StubServer.start()
            // returns.
            assertTrue(apply.get(picture).getAsString().startsWith(StubServer.start() + "files/"));
            pictures.add(apply.get(picture).getAsString());
        }
        // Three distinct paths mean each row uploaded its own file.
        assertEquals(3, pictures.size());
    }

    // C32 and C33
    @Test
    public void standAloneLists() {
        login(BUYER, "123456");
        HuigouDetailActivity list = Robolectric.buildActivity(HuigouDetailActivity.class).setup().get();
        // Opened without extras, the buy-back screen still lists the buyer's orders.
        await(() -> shows(list, "单号：MY1002"));
        AppCompatActivity trades = host(page(new StorageFragment(), 0));
        await(() -> shows(trades, "贸易单号：MY1001"));
        AppCompatActivity purchases = host(page(new StorageFragment(), 2));
        // The purchase page must list purchase rows and no trade rows.
        await(() -> shows(purchases, "采购单："));
        assertFalse(shows(purchases, "贸易单号："));
    }

    // The checks the forms rest on
    @Test
    public void formChecksAndRefusals() {
        Accounts.loggedIn();
        TradeAddActivity add = Robolectric.buildActivity(TradeAddActivity.class).setup().get();
        // Without a period, adding goods is refused and no screen opens.
        click(add, R.id.btn_add);
        assertTrue(toast("请选择回购日期"));
        assertNull(shadowOf(add).getNextStartedActivity());
        // The agreement is checked before the goods, so the goods refusal shows only once the box
        // is ticked.
        click(add, R.id.txt_submit);
        assertTrue(toast("请先阅读并同意贸易协议"));
        ((CheckBox) add.findViewById(R.id.check_protocal)).setChecked(true);
        click(add, R.id.txt_submit);
        assertTrue(toast("请添加贸易商品"));

        ShoperApplyActivity apply = Robolectric.buildActivity(ShoperApplyActivity.class).setup().get();
        // With no pictures chosen, the application is refused before anything is sent.
        click(apply, R.id.btn_sumbit);
        assertTrue(toast("请检查图片是否都选择"));
    }

    private static void login(String phone, String password) {
        // Logs in with the password mode and an empty second argument, then installs the returned
        // data as the current user.
        UserInfoManager.getInstance().onLogin(ApiUser.getInstance().postLogin(phone, "", "pwdLogin", password).blockingFirst().getData());
    }

    /** The current user sells one unit of 经典手提包 黑色 (12800) for 90 days; returns the order number. */
    static String newTrade() {
        // One unit of sku 1011 of goods 101, for 90 days, in the JSON string form the create call
        // takes.
        Map<String, Object> map = new HashMap<>();
        map.put("days", 90);
        map.put("param", "[{\"goodsId\":\"101\",\"skuList\":[{\"skuId\":\"1011\",\"amount\":1}]}]");
        Api.getInstance().createTrade(map).blockingFirst();
        // Takes the first row of the trade list as the new order, so the newest order must come
        // first.
        return Api.getInstance().getMaoyiProductList(0).blockingFirst().getData().get(0).getOrderSn();
    }

    /** A new seller's trade order brought to a state (the buyer pays, the seller confirms); the seller stays logged in. */
    private static String tradeIn(String state) {
        String seller = Accounts.loggedIn();
        String sn = newTrade();
        login(BUYER, "123456");
        // The buyer uploads the voucher, which leaves the order waiting for the seller's
        // confirmation.
        Api.getInstance().postTradePayMent(sn, "http://127.0.0.1/voucher.png").blockingFirst();
        login(seller, "pw1234");
        // Only "wait_buyback" adds the confirmation. Any other state string leaves the order at
        // the voucher step.
        if ("wait_buyback".equals(state)) {
            Api.getInstance().postTradeConfirm(sn).blockingFirst();
        }
        return sn;
    }

    /**
     * from selects the order kind: 0 trade, 1 buy-back, 2 purchase, as the tests use it.
     */
    private static Intent detail(int from, String orderSn) {
        return new Intent().putExtra("from", from).putExtra("detailID", orderSn);
    }

    private static Fragment page(Fragment fragment, int position) {
        Bundle args = new Bundle();
        // The position picks which page of orders the fragment lists.
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its view exists when the host is returned.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** Answers the gallery the screen just opened with a small picture. */
    private static void pick(Activity activity) throws IOException {
        // Three bytes in a temporary file. Only its URI is handed back, not a real image.
        File picture = File.createTempFile("pick", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Takes the intent the screen started for a result, so the screen must have just opened
        // the gallery.
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    private static boolean tip(String title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null-safe: false when no alert dialog has been shown yet.
        return dialog != null && dialog.isShowing() && title.equals(String.valueOf(shadowOf(dialog).getTitle()));
    }

    private static View root(Activity activity) {
        // Idles first, so updates the screen has posted are in the view tree before it is read.
        ShadowLooper.idleMainLooper();
        return activity.getWindow().getDecorView();
    }

    private static boolean shows(Activity activity, String text) {
        return shown(root(activity)).contains(text);
    }

    /** Laid out with a width and a height, so it can be seen and tapped. */
    private static boolean sized(View view) {
        // Idles, so a pending layout has given the view its size before the check.
        ShadowLooper.idleMainLooper();
        return view.getWidth() > 0 && view.getHeight() > 0;
    }

    /** The list row (item view) that holds the view. */
    private static View row(View view) {
        // Climbs the parents until the direct child of a RecyclerView. The view must sit inside a
        // RecyclerView.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
