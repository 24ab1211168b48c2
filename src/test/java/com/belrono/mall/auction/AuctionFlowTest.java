package com.belrono.mall.auction;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrono.mall.R;
import com.belrono.mall.luobo.activity.OrderWuliuActivity;
import com.belrono.mall.model.UserInfoManager;
import com.belrono.mall.module.activity.OrderListActivity;
import com.belrono.mall.module.activity.OrderPaimaiDetailActivity;
import com.belrono.mall.module.activity.PaimaiActivity;
import com.belrono.mall.module.activity.ProductJimaiOpActivity;
import com.belrono.mall.module.activity.ProductPaimaiActivity;
import com.belrono.mall.module.activity.ZulidetailActivity;
import com.belrono.mall.module.fragment.OrderPaimaiFragment;
import com.belrono.mall.module.fragment.PaimaiFragment;
import com.belrono.mall.module.fragment.PaimaiJimoFragment;
import com.belrono.mall.stub.StubServer;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;
import com.belrono.mall.utils.DateUtils;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.belrono.mall.TestSupport.await;
import static com.belrono.mall.TestSupport.click;
import static com.belrono.mall.TestSupport.text;
import static com.belrono.mall.TestSupport.toast;
import static com.belrono.mall.auction.AuctionTest.DAY;
import static com.belrono.mall.auction.AuctionTest.lot;
import static com.belrono.mall.auction.AuctionTest.shown;
import static com.belrono.mall.auction.AuctionTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The auction screens that open the lot screen or the order list: hall, auction orders, consignment, assist detail. */
@RunWith(RobolectricTestRunner.class)
public class AuctionFlowTest {
    private final AuctionTest data = new AuctionTest();
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        data.setUp();
    }

    /** C1: the hall lists lots on sale (tab 静默拍) and coming lots (tab 预拍卖); 预约 sets a reminder, a row opens the lot. */
    @Test
    public void hallAndReminder() {
        int selling = lot("拍卖中的瓷瓶", -DAY, DAY);
        int coming = lot("预展的玉璧", DAY, 2 * DAY);
        PaimaiActivity hall = Robolectric.buildActivity(PaimaiActivity.class).setup().get();
        View onSale = page(hall, PaimaiJimoFragment.class);
        View upcoming = page(hall, PaimaiFragment.class);
        await(() -> shown(onSale).contains("拍卖中的瓷瓶") && shown(upcoming).contains("预展的玉璧"));
        assertTrue(shown(onSale).contains("7|¥100.0|拍卖中的瓷瓶|"));
        assertFalse(shown(onSale).contains("预展的玉璧"));
        long start = StubServer.find("auctions", "id", "" + coming).get("auctionTime").getAsLong();
        assertTrue(shown(upcoming).contains("张大千|7人围观|即将开拍" + DateUtils.cangbeiTime(start) + "|预约|预展的玉璧|"));
        assertFalse(shown(upcoming).contains("拍卖中的瓷瓶"));

        TextView tip = row(upcoming, "预展的玉璧").findViewById(R.id.txt_tip_status);
        tip.performClick();
        await(() -> "已预约".contentEquals(tip.getText()));
        assertTrue(hasTip(coming));

        tap(hall, "拍卖中的瓷瓶");
        Intent lot = shadowOf(hall).getNextStartedActivity();
        assertEquals(ProductPaimaiActivity.class.getName(), lot.getComponent().getClassName());
        assertEquals("" + selling, lot.getStringExtra("detailID"));
    }

    /** C5: the auction orders of a tab (4 = delivered); 确认收货 after the question completes the order and the list reloads. */
    @Test
    public void auctionOrdersConfirmReceipt() {
        data.order("unpaid", "未付款的瓷盘");
        String delivered = data.order("delivered", "待收货的玉镯");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView all = orders(0);
        await(() -> all.getChildCount() == 2);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView toReceive = orders(4);
        await(() -> toReceive.getChildCount() == 1 && !shown(toReceive).contains("暂无数据"));

        toReceive.getChildAt(0).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(OrderPaimaiDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(delivered, detail.getStringExtra("orderSn"));

        toReceive.getChildAt(0).findViewById(R.id.txt_confirm_receive).performClick();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> shown(toReceive).contains("暂无数据"));
        assertEquals("completed", state(delivered));
    }

    /** C6: an unpaid order: 去支付 with Alipay stays unpaid (the payment host answers unpaid), 取消订单 cancels it. */
    @Test
    public void auctionOrderPayAndCancel() {
        String orderSn = data.order("unpaid", "待付款的香炉");
        Activity detail = detail(orderSn);
        click(detail, R.id.txt_order_topay);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_vip).performClick();
        await(() -> toast("支付已取消"));
        assertEquals("unpaid", state(orderSn));

        click(detail, R.id.txt_order_cancel);
        await(() -> "cancelled".equals(state(orderSn)));
    }

    /** C6: a shipped order: track it, consign it, see the consignment, confirm receipt. */
    @Test
    public void auctionOrderTrackConsignConfirm() {
        String orderSn = data.order("delivered", "已发货的笔筒");
        Activity detail = detail(orderSn);
        click(detail, R.id.txt_order_wuliu);
        Intent wuliu = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderWuliuActivity.class.getName(), wuliu.getComponent().getClassName());
        assertEquals(orderSn, wuliu.getStringExtra("orderSn"));
        assertEquals(1, wuliu.getIntExtra("type", 0));
        click(detail, R.id.txt_order_jimai);
        Intent consign = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProductJimaiOpActivity.class.getName(), consign.getComponent().getClassName());
        assertEquals(orderSn, consign.getStringExtra("dataMode"));
        click(detail, R.id.txt_order_scanjimai);
        assertEquals(orderSn, shadowOf(detail).getNextStartedActivity().getStringExtra("orderSn"));

        click(detail, R.id.txt_order_makesure);
        await(() -> "completed".equals(state(orderSn)));
    }

    /** C7: consign a paid order: the reserve price is required; then it goes up as a new lot, shown by the lot screen. */
    @Test
    public void consignPaidOrder() {
        String orderSn = data.order("paid", "待寄卖的茶盏");
        Activity op = Robolectric.buildActivity(ProductJimaiOpActivity.class, new Intent().putExtra("dataMode", orderSn)).setup().get();
        click(op, R.id.btn_jimai);
        android.app.Dialog pop = ShadowDialog.getLatestDialog();
        pop.findViewById(R.id.btn_ok).performClick();
        assertTrue(toast("请设置保留价"));
        ((TextView) pop.findViewById(R.id.txt_num_money)).setText("800");
        pop.findViewById(R.id.btn_ok).performClick();
        await(op::isFinishing);
        Intent lot = shadowOf(op).getNextStartedActivity();
        assertEquals(ProductPaimaiActivity.class.getName(), lot.getComponent().getClassName());
        assertEquals(orderSn, lot.getStringExtra("orderSn"));
        assertEquals("consignForSale", state(orderSn));
        assertEquals("800", StubServer.find("auctions", "orderSn", orderSn).get("startingPrice").getAsString());
    }

    /** C17: who helped me on a lot, and the way to the lot. */
    @Test
    public void assistHelpers() {
        int lot = lot("助力的瓷枕", DAY, 2 * DAY);
        data.assist(lot, 2);
        Activity helpers = Robolectric.buildActivity(ZulidetailActivity.class, new Intent().putExtra("detailID", "" + lot)).setup().get();
        await(() -> shown(helpers).contains("李华"));
        assertTrue(shown(helpers).contains(DateUtils.cangbeiTime(1704067200000L + 2 * 60_000L) + "|李华|"));
        click(helpers, R.id.btn_go_paimai);
        Intent next = shadowOf(helpers).getNextStartedActivity();
        assertEquals(ProductPaimaiActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("" + lot, next.getStringExtra("detailID"));
    }

    /** Order actions the order's state does not allow are refused and change nothing. */
    @Test
    public void refusedOrderActions() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        String paid = data.order("paid", "已付款的花瓶");
        Activity detail = detail(paid);
        click(detail, R.id.txt_order_makesure);
        click(detail, R.id.txt_order_cancel);
        ShadowLooper.idleMainLooper();
        assertEquals("paid", state(paid));

        String unpaid = data.order("unpaid", "未付款的笔洗");
        Activity op = Robolectric.buildActivity(ProductJimaiOpActivity.class, new Intent().putExtra("dataMode", unpaid)).setup().get();
        click(op, R.id.btn_jimai);
        android.app.Dialog pop = ShadowDialog.getLatestDialog();
        ((TextView) pop.findViewById(R.id.txt_num_money)).setText("500");
        pop.findViewById(R.id.btn_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(op.isFinishing());
        assertNull(StubServer.find("auctions", "orderSn", unpaid));
        click(op, R.id.btn_cancel);
        assertEquals(OrderListActivity.class.getName(), shadowOf(op).getNextStartedActivity().getComponent().getClassName());

        Activity wuliu = Robolectric.buildActivity(OrderWuliuActivity.class, new Intent().putExtra("orderSn", unpaid)).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("", text(wuliu, R.id.txt_company));
    }

    /** A reminder needs a login: logged out, 预约 stays 预约 and no reminder is kept. */
    @Test
    public void reminderNeedsLogin() {
        int coming = lot("无人预约的漆盒", DAY, 2 * DAY);
        UserInfoManager.getInstance().onUserExit();
        PaimaiActivity hall = Robolectric.buildActivity(PaimaiActivity.class).setup().get();
        View upcoming = page(hall, PaimaiFragment.class);
        await(() -> shown(upcoming).contains("无人预约的漆盒"));
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        TextView tip = row(upcoming, "无人预约的漆盒").findViewById(R.id.txt_tip_status);
        tip.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("预约", tip.getText().toString());
        assertFalse(hasTip(coming));
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    // ---------------------------------------------------------------- helpers

    /** The view of the pager's fragment of this type, once the pager has made it. */
    private static View page(FragmentActivity host, Class<? extends Fragment> type) {
        View[] view = new View[1];
        await(() -> {
            for (Fragment f : host.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    view[0] = f.getView();
                }
            }
            return view[0] != null;
        });
        return view[0];
    }
    /** The list row that shows the text. */
    private static View row(View root, String text) {
        RecyclerView list = ((PulltoRefreshRecyclerView) root.findViewById(R.id.list_home)).getRecyclerView();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shown(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The auction order list of this tab, hosted as its own screen. */
    private RecyclerView orders(int position) {
        OrderPaimaiFragment fragment = new OrderPaimaiFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return ((PulltoRefreshRecyclerView) fragment.getView().findViewById(R.id.list_home)).getRecyclerView();
    }

    private static Activity detail(String orderSn) {
        return Robolectric.buildActivity(OrderPaimaiDetailActivity.class, new Intent().putExtra("orderSn", orderSn)).setup().get();
    }

    private static String state(String orderSn) {
        synchronized (StubServer.DB) {
            return StubServer.find("auctionOrders", "orderSn", orderSn).get("state").getAsString();
        }
    }

    private boolean hasTip(int lot) {
        synchronized (StubServer.DB) {
            for (com.google.gson.JsonElement e : StubServer.table("auctionTips")) {
                if (e.getAsJsonObject().get("auctionId").getAsInt() == lot) {
                    return true;
                }
            }
            return false;
        }
    }
}
