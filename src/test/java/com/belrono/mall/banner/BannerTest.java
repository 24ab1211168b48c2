/*
 * Robolectric tests of the screens a home banner opens, run against the stub server: the catalogue
 * grid, the auction lot detail (favourite, reminder, deposit, bidding), the login gate, the live
 * room, a post detail and the photo viewer. setUp starts the server and logs out, so tests that
 * need a user call Accounts.loggedIn themselves. Static helpers open a screen and wait for a
 * loaded marker (lot, post), read dialog text, and force a layout pass before text is read or
 * tapped. The deposit and bid tests go through the deposit dialog and the stub's
 * BannerHandlers.paid, then reach the bid dialog. deposit() needs the phone field set first.
 */
package com.belrono.mall.banner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrono.mall.Accounts;
import com.belrono.mall.R;
import com.belrono.mall.TestSupport;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.belrono.activity.ProductDetailActivity;
import com.belrono.mall.luobo.activity.MarketDetailActivity;
import com.belrono.mall.model.ProductModel;
import com.belrono.mall.model.UserInfoManager;
import com.belrono.mall.module.activity.CangbeiLiveActivity;
import com.belrono.mall.module.activity.FindDetailActivity;
import com.belrono.mall.module.activity.ImageActivity;
import com.belrono.mall.module.activity.LoginPassActivity;
import com.belrono.mall.module.activity.ProductGuanzhuActivity;
import com.belrono.mall.module.activity.ProductPaimaiActivity;
import com.belrono.mall.module.adapter.IndexProductAdapter;
import com.belrono.mall.stub.BannerHandlers;
import com.belrono.mall.stub.StubServer;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;
import com.belrono.mall.utils.DateUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import top.limuyang2.wechatpaylibrary.FastWxPay;

import static com.belrono.mall.TestSupport.await;
import static com.belrono.mall.TestSupport.click;
import static com.belrono.mall.TestSupport.find;
import static com.belrono.mall.TestSupport.text;
import static com.belrono.mall.TestSupport.toast;
import static com.belrono.mall.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens a home banner opens (IndexFragment.goType): catalogue, auction lot, deposit, bids, live room, post, photos. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    /**
     * Only depositUnpaid and bid set this field. deposit() looks the user up by it, so it must be
     * set before deposit() is called.
     */
    private String phone;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Each test starts logged out. loggedOutGoesToLogin relies on this, and tests that need a
        // user log in themselves.
        UserInfoManager.getInstance().onUserExit();
        TestSupport.allowButterKnifeClick();
    }

    /** B1: price zones, sort order, a tile's picture; a tile opens its goods, the banner its lot. */
    @Test
    public void catalogue() throws Exception {
        // A 4×4 PNG is uploaded as a multipart file to the stub server's upload route. The
        // returned url becomes the picture of goods 105, so a tile has a real image to load.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        RequestBody upload = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "cover.png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build();
        // StubServer.start() is called again here for its base URL. The response is closed by
        // try-with-resources.
        try (Response picture = new OkHttpClient().newCall(new Request.Builder().url(StubServer.start() + "upload").post(upload).build()).execute()) {
            synchronized (StubServer.DB) {
                StubServer.find("goods", "id", "105").addProperty("picture", new JSONObject(picture.body().string()).getString("url"));
            }
        }
        Activity a = Robolectric.buildActivity(ProductGuanzhuActivity.class, new Intent()).setup().get();
        PulltoRefreshRecyclerView list = a.findViewById(R.id.list_guanzhu_product);
        IndexProductAdapter grid = (IndexProductAdapter) list.getAdapter();
        // The first load fills the grid. all is its full size, used later to tell when a zone
        // filter has been cleared.
        await(() -> grid.getData().size() > 0);
        int all = grid.getData().size();
        assertEquals("青绿山水长卷", grid.getData().get(0).getName());
        shown(a);
        // The shown(a) call just above forces a measure and layout, so the RecyclerView has bound
        // holders. Position 1 is the first goods tile.
        ImageView cover = list.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_cover);
        await(() -> cover.getDrawable() != null);
        // The 五到十万 zone leaves exactly one item.
        tap(a, "五到十万专区");
        await(() -> grid.getData().size() < all);
        assertEquals(1, grid.getData().size());
        assertEquals("水墨小品·竹", grid.getData().get(0).getName());
        // The 一到五万 zone holds the handbag and the watch.
        tap(a, "一到五万专区");
        await(() -> names(grid).contains("经典手提包"));
        // The first click on the price header sorts descending and the second ascending. sorted
        // needs at least two goods, so a one-item list never passes.
        click(a, R.id.txt_product_price);
        await(() -> sorted(grid.getData(), -1));
        assertEquals("机械腕表,经典手提包,", names(grid));
        click(a, R.id.txt_product_price);
        await(() -> sorted(grid.getData(), 1));
        // Tapping the selected zone again clears the filter and brings back all goods.
        tap(a, "一到五万专区");
        await(() -> grid.getData().size() == all);
        shown(a);
        // Adapter position 1 opens data item 0, so position 0 is not a goods tile. The detail
        // screen gets that goods' id.
        list.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent goods = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(grid.getData().get(0).getId(), goods.getStringExtra("detailID"));

        View banner = a.findViewById(R.id.iv_banner_pic);
        // The banner gets its click listener only later, so the test waits for it. The banner then
        // opens lot 4.
        await(banner::hasOnClickListeners);
        banner.performClick();
        Intent lot = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductPaimaiActivity.class.getName(), lot.getComponent().getClassName());
        assertEquals("4", lot.getStringExtra("detailID"));
    }

    /** B2: a running lot, its artist, favouring; an upcoming lot takes a reminder. */
    @Test
    public void lotFavouriteAndReminder() {
        Accounts.loggedIn();
        // Read before opening: opening the lot must raise the stored page views by exactly one.
        long views = StubServer.find("auctions", "id", "4").get("pageview").getAsLong();
        Activity a = lot("4");
        // Lot 4's starting price, bid step and deposit, shown in whole yuan.
        assertEquals("¥10000", text(a, R.id.txt_qipai_price));
        assertEquals("¥500", text(a, R.id.txt_item_price));
        assertEquals("¥1000", text(a, R.id.txt_baozhen_price));
        assertEquals("林墨白", text(a, R.id.txt_product_author));
        assertEquals("出个价", text(a, R.id.txt_product_join));
        assertTrue(shown(a).contains("材质|纸本 设色 |"));
        await(() -> StubServer.find("auctions", "id", "4").get("pageview").getAsLong() == views + 1);
        // The author link opens MarketDetailActivity with the author's name as title, a url
        // carrying the bio text, and the author's id 2 as an int extra.
        click(a, R.id.txt_author_detail);
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent author = shadowOf(a).getNextStartedActivity();
        assertEquals(MarketDetailActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("林墨白", author.getStringExtra("title"));
        assertTrue(author.getStringExtra("url").contains("擅长青绿山水"));
        assertEquals(2, author.getIntExtra("detailID", 0));

        // Favouring swaps the icon to the collected drawable. A freshly opened lot 4 shows it too,
        // so the state was stored on the server.
        click(a, R.id.iv_product_home);
        await(() -> drawable(a, R.id.iv_product_home) == R.drawable.icon_collect_collectd);
        assertEquals(R.drawable.icon_collect_collectd, drawable(lot("4"), R.id.iv_product_home));

        // Lot 5 has not started, so the reminder block is visible. After a click its label
        // changes, and it stays changed on a new screen.
        Activity coming = lot("5");
        assertEquals(View.VISIBLE, coming.findViewById(R.id.ll_yuyue).getVisibility());
        assertEquals("开拍\n预约", text(coming, R.id.txt_yuyue_status));
        click(coming, R.id.ll_yuyue);
        await(() -> "已经\n预约".equals(text(coming, R.id.txt_yuyue_status)));
        assertEquals("已经\n预约", text(lot("5"), R.id.txt_yuyue_status));
    }

    /** B3: WeChat Pay answers unpaid: the deposit stays unpaid, bidding closed. */
    @Test
    public void depositUnpaid() {
        phone = Accounts.loggedIn();
        Activity a = lot("4");
        // Without succeedNext the payment is reported unpaid. The deposit dialog shows the ¥1000
        // deposit.
        click(a, R.id.txt_product_join);
        Dialog pop = ShadowDialog.getLatestDialog();
        assertEquals("¥1000", dtext(pop, R.id.txt_baozhen_money));
        pop.findViewById(R.id.btn_baozhen_money).performClick();
        // Pressing pay creates a deposit record, which stays unpaid.
        await(() -> deposit() != null);
        assertEquals("unpaid", deposit().get("state").getAsString());
        // A new lot screen still opens the deposit dialog, so bidding stays closed.
        Activity again = lot("4");
        click(again, R.id.txt_product_join);
        assertEquals("¥1000", dtext(ShadowDialog.getLatestDialog(), R.id.txt_baozhen_money));
    }

    /** B4 */
    @Test
    public void bid() {
        phone = Accounts.loggedIn();
        Activity a = lot("4");
        // Armed before the deposit button is pressed. The stub's paid call below then marks that
        // deposit order as paid.
        FastWxPay.succeedNext();
        click(a, R.id.txt_product_join);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_baozhen_money).performClick();
        await(() -> deposit() != null);
        BannerHandlers.paid(deposit().get("orderSn").getAsString());
        // Refresh reloads the lot. paid(a) is polled, tapping 出个价 each time and dismissing any
        // deposit dialog, until the bid dialog appears.
        click(a, R.id.iv_product_refresh);
        await(() -> paid(a));

        Dialog pop = ShadowDialog.getLatestDialog();
        // The bid dialog shows the leading price twice: as the editable amount and in the caption.
        String leading = dtext(pop, R.id.txt_cur_price2);
        assertEquals("当前领先价：¥" + leading, dtext(pop, R.id.txt_current_price));
        // The add button raises the amount by 500: with a leading price of 10500, the bid would be
        // 11000.
        pop.findViewById(R.id.txt_add).performClick();
        String price = new BigDecimal(leading).add(new BigDecimal(500)).toPlainString();
        assertEquals(price, dtext(pop, R.id.txt_cur_price2));
        pop.findViewById(R.id.txt_sumit_price).performClick();
        // A taken bid shows a toast with the new highest price and closes the dialog.
        await(() -> toast("出价成功,当前最高价" + price + "元"));
        assertFalse(pop.isShowing());
        String nickname = StubServer.find("users", "account", phone).get("nickname").getAsString();
        RecyclerView records = ((PulltoRefreshRecyclerView) a.findViewById(R.id.list_paiming_price)).getRecyclerView();
        await(() -> {
            // Scrolling to position 1 on each poll makes the list bind the new record row before
            // its text is read.
            records.scrollToPosition(1);
            return shown(a).contains(nickname + "|");
        });
        // The record row shows the nickname, the time the server stored for this bid, and the
        // price as a double, so 11000 shows as ¥11000.0.
        assertTrue(shown(a).contains(nickname + "|" + DateUtils.cangbeiTime(bidTime(price)) + "|¥" + new BigDecimal(price).doubleValue() + "|"));
    }

    /** B4 rules: no bid below the leading price; a refused bid keeps the dialog. */
    @Test
    public void bidNotAboveLeadingPrice() {
        Accounts.loggedIn();
        // The first user's token, restored later so the dialog's bid runs as that user.
        String mine = UserInfoManager.getUserToken();
        payDeposit();
        Activity a = lot("4");
        click(a, R.id.txt_product_join);
        Dialog pop = ShadowDialog.getLatestDialog();
        String leading = dtext(pop, R.id.txt_cur_price2);
        // Reduce cannot take the amount below the leading price.
        pop.findViewById(R.id.txt_reduce).performClick();
        assertEquals(leading, dtext(pop, R.id.txt_cur_price2));

        // A second login and deposit, then a bid 1000 over the leading price sent directly through
        // the Api, as whoever that call logged in.
        Accounts.loggedIn();
        payDeposit();
        String higher = new BigDecimal(leading).add(new BigDecimal(1000)).toPlainString();
        Api.getInstance().onAuctionBid("4", higher).blockingFirst();
        // Back as the first user, with the dialog still showing the old leading price.
        UserInfoManager.getInstance().onLogin(mine);

        // Add gives leading + 500, which is below the new leading + 1000. With a leading price of
        // 10000, 10500 is refused against 11000: a toast names the higher price and the dialog
        // stays open.
        pop.findViewById(R.id.txt_add).performClick();
        pop.findViewById(R.id.txt_sumit_price).performClick();
        await(() -> toast("出价需高于当前价" + higher + "元"));
        assertTrue(pop.isShowing());
    }

    /** Logged out: favouring, bidding, liking and following open the login screen. */
    @Test
    public void loggedOutGoesToLogin() {
        // This test never logs in, so setUp's logout holds for every click.
        Activity a = lot("4");
        asksLogin(a, R.id.iv_product_home);
        asksLogin(a, R.id.txt_product_join);
        Activity post = post("2");
        asksLogin(post, R.id.iv_status_like);
        asksLogin(post, R.id.txt_status_guanzhu);
    }

    /**
     * Clicks the view and expects the next started screen to be the password login.
     */
    static void asksLogin(Activity a, int id) {
        click(a, id);
        assertEquals(LoginPassActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** B6 */
    @Test
    public void liveRoom() {
        // Opens room 1 and checks only the room's heading text.
        Activity a = Robolectric.buildActivity(CangbeiLiveActivity.class, new Intent().putExtra("detailID", "1")).setup().get();
        assertTrue(shown(a).contains("直播间|"));
    }

    /** B7: a post, its comments; like, follow, comment, reply, share. */
    @Test
    public void post() {
        Accounts.loggedIn();
        Activity a = post("1");
        assertEquals("王小明", text(a, R.id.txt_name));
        assertTrue(shown(a).contains("今天入手了一幅山水小品，分享给大家。|"));
        await(() -> shown(a).contains("画得真好|"));
        assertTrue(shown(a).contains("回复 :李华 谢谢|"));
        // The counts are read from the screen, so the test only asserts that each action adds one.
        int likes = Integer.parseInt(text(a, R.id.txt_comment_dianzhan));
        int comments = Integer.parseInt(text(a, R.id.txt_comment_number));

        click(a, R.id.iv_status_like);
        await(() -> toast("点赞成功"));
        assertEquals(String.valueOf(likes + 1), text(a, R.id.txt_comment_dianzhan));
        click(a, R.id.txt_status_guanzhu);
        await(() -> toast("关注成功"));
        assertEquals("已关注", text(a, R.id.txt_status_guanzhu));

        EditText input = a.findViewById(R.id.et_comment_content);
        // Sending with an empty box gives the prompt toast.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(toast("请输入评论内容"));
        type(a, R.id.et_comment_content, "好画");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // A sent comment raises the count by one and appears in the list.
        await(() -> toast("评论成功") && String.valueOf(comments + 1).equals(text(a, R.id.txt_comment_number)));
        await(() -> shown(a).contains("好画|"));

        // Tapping a comment makes the next send a reply to its author, as the hint shows. The
        // reply appears as 回复 :name text.
        tap(a, "画得真好");
        assertEquals("回复 李华", input.getHint().toString());
        type(a, R.id.et_comment_content, "同意");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await(() -> shown(a).contains("回复 :李华 同意|"));

        click(a, R.id.iv_share);
        // The started intent wraps the share intent under EXTRA_INTENT, as a chooser does. The
        // shared text joins the author and the post body with a full-width colon.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("王小明：今天入手了一幅山水小品，分享给大家。", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** B8 */
    @Test
    public void photos() {
        Activity a = lot("4");
        shown(a);
        // The second picture in the strip opens the viewer. The same intent then builds the viewer
        // activity.
        tap(((ViewGroup) a.findViewById(R.id.list_product_pic)).getChildAt(1));
        Intent photos = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), photos.getComponent().getClassName());
        Activity image = Robolectric.buildActivity(ImageActivity.class, photos).setup().get();
        // Positions count from 1 out of three pictures; setCurrentItem(2) moves the viewer to 3/3.
        assertEquals("2/3", text(image, R.id.txt_page_position));
        assertEquals(View.GONE, image.findViewById(R.id.txt_setting_avator).getVisibility());
        ((ViewPager) image.findViewById(R.id.base_viewpager)).setCurrentItem(2);
        assertEquals("3/3", text(image, R.id.txt_page_position));
    }

    /**
     * Opens the lot screen and waits until rl_paimai_banner becomes visible, the sign that its
     * data has loaded.
     */
    static Activity lot(String id) {
        Activity a = Robolectric.buildActivity(ProductPaimaiActivity.class, new Intent().putExtra("detailID", id)).setup().get();
        await(() -> a.findViewById(R.id.rl_paimai_banner).getVisibility() == View.VISIBLE);
        return a;
    }

    /**
     * Opens a post and waits until the author's name is filled in.
     */
    static Activity post(String id) {
        Activity a = Robolectric.buildActivity(FindDetailActivity.class, new Intent().putExtra("detailID", id)).setup().get();
        await(() -> text(a, R.id.txt_name).length() > 0);
        return a;
    }

    /** Taps 出个价 and tells whether the bid dialog (not the deposit one) opened. */
    static boolean paid(Activity a) {
        // Returns true only for a newly opened dialog that is still showing. A new dialog without
        // a submit button is the deposit dialog; it is dismissed so the next poll can open
        // another. If no dialog opens, pop equals before and the result is false.
        Dialog before = ShadowDialog.getLatestDialog();
        click(a, R.id.txt_product_join);
        Dialog pop = ShadowDialog.getLatestDialog();
        if (pop != before && pop.findViewById(R.id.txt_sumit_price) == null) {
            pop.dismiss();
        }
        return pop != before && pop.isShowing();
    }

    /** When lot 4 took the bid at this price. */
    static long bidTime(String price) {
        synchronized (StubServer.DB) {
            for (JsonElement e : StubServer.find("auctions", "id", "4").getAsJsonArray("auctionLogList")) {
                // compareTo ignores scale, so "11000" matches a stored 11000.00. The method
                // returns 0 when no log entry has the price.
                if (new BigDecimal(price).compareTo(e.getAsJsonObject().get("auctionPrice").getAsBigDecimal()) == 0) {
                    return e.getAsJsonObject().get("createTime").getAsLong();
                }
            }
            return 0;
        }
    }

    /** Pays the logged-in user's deposit for lot 4 (the payment host's notify included). */
    static void payDeposit() {
        // onPayBond creates the deposit order for the current user, and BannerHandlers.paid then
        // marks that orderSn paid.
        BannerHandlers.paid(Api.getInstance().onPayBond("4", "app").blockingFirst().data.orderSn);
    }

    /** The user's deposit for lot 4. */
    JsonObject deposit() {
        synchronized (StubServer.DB) {
            // Matches the user id and auctionId 4 as strings. The method returns null until the
            // deposit exists, which the awaits rely on.
            String userId = StubServer.find("users", "account", phone).get("id").getAsString();
            for (JsonElement e : StubServer.table("auctionDeposits")) {
                if (e.getAsJsonObject().get("userId").getAsString().equals(userId) && "4".equals(e.getAsJsonObject().get("auctionId").getAsString())) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        }
    }

    static String dtext(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static int drawable(Activity a, int id) {
        // Robolectric's shadow reports the resource id the drawable was loaded from, so icons
        // compare as R.drawable ids.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Item names, each followed by a comma, as in A,B,.
     */
    static String names(IndexProductAdapter grid) {
        StringBuilder out = new StringBuilder();
        for (ProductModel p : grid.getData()) {
            out.append(p.getName()).append(',');
        }
        return out.toString();
    }

    /** Whether the prices go down (sign -1) or up (1), with at least two goods. */
    static boolean sorted(List<ProductModel> list, int sign) {
        for (int i = 1; i < list.size(); i++) {
            // A pair fails when compareTo times sign is negative. With sign -1, prices 300 then
            // 200 give -1 × -1 = 1 and pass; equal prices pass in either direction.
            if (new BigDecimal(list.get(i).getPrice()).compareTo(new BigDecimal(list.get(i - 1).getPrice())) * sign < 0) {
                return false;
            }
        }
        // Fewer than two goods never count as sorted.
        return list.size() > 1;
    }

    /** The texts of the shown views, in order, each followed by "|". */
    static String shown(Activity a) {
        // A layout pass runs first, so rows added since the last pass are in the tree.
        layout(a.getWindow().getDecorView());
        return TestSupport.shown(a.getWindow().getDecorView());
    }

    /** Clicks the clickable view around the shown text. */
    static void tap(Activity a, String text) {
        layout(a.getWindow().getDecorView());
        tap(find(a.getWindow().getDecorView(), text));
    }

    static void tap(View view) {
        // Climbs to the nearest clickable ancestor, the view that holds the click handler.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static void layout(View root) {
        // Measures at the root's current size with EXACTLY and lays it out at its current bounds.
        // Children added or changed since the last pass are bound and placed before text is read
        // or tapped.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
    }
}
