/*
 * Tests the auction order list, the auction order detail screen and the consignment screen. Orders
 * are seeded through AuctionTest's order helper, which returns the new orderSn, and results are
 * checked in the stub's auctionOrders and auctions tables. orders finds the RecyclerView of one
 * tab through the fragment's "position" argument. count reads the adapter's data size. detail
 * opens the detail screen for an order. state reads an order's stored state while holding
 * StubServer.DB.
 */
package com.belrono.mall.auction;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrono.mall.R;
import com.belrono.mall.luobo.activity.OrderWuliuActivity;
import com.belrono.mall.module.activity.OrderListActivity;
import com.belrono.mall.module.activity.OrderPaimaiDetailActivity;
import com.belrono.mall.module.activity.ProductJimaiOpActivity;
import com.belrono.mall.module.activity.ProductPaimaiActivity;
import com.belrono.mall.module.adapter.OrderPaimaiAdapter;
import com.belrono.mall.module.fragment.OrderPaimaiFragment;
import com.belrono.mall.stub.StubServer;
import com.belrono.mall.utils.DateUtils;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.belrono.mall.TestSupport.await;
import static com.belrono.mall.TestSupport.click;
import static com.belrono.mall.TestSupport.text;
import static com.belrono.mall.TestSupport.toast;
import static com.belrono.mall.mall.MallSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Auction orders and consignment (their screens open the lot screen and the order list). */
@RunWith(RobolectricTestRunner.class)
public class AuctionFlowTest {
    /**
     * An AuctionTest instance supplies the stub setup and the order seeding, so those stay in one
     * place.
     */
    private final AuctionTest data = new AuctionTest();
    /**
     * Set only by the order list test. orders reads the tab fragments from it.
     */
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        data.setUp();
    }

    /** C5: the order list for auction orders: each tab holds the orders of its state; 确认收货 after the question completes the order and the list reloads. */
    @Test
    public void auctionOrdersConfirmReceipt() {
        // The index is the tab position. Tab 0 lists every order, so it has no single order of its
        // own. Tabs 1 to 4 each get one order, in the states unpaid, consignForSale, paid and
        // delivered.
        String[] byTab = {null, data.order("unpaid", "未付款的瓷盘"), data.order("consignForSale", "寄卖中的瓷瓶"),
                data.order("paid", "待发货的砚台"), data.order("delivered", "待收货的玉镯")};
        // The "paimai" extra makes the order list show auction orders.
        host = Robolectric.buildActivity(OrderListActivity.class, new Intent().putExtra("paimai", true)).setup().get();
        RecyclerView all = orders(0);
        await(() -> count(all) == 4);
        // Each state tab must show exactly its one order, and clicking that order must open the
        // detail screen with the same orderSn.
        for (int tab = 1; tab < byTab.length; tab++) {
            RecyclerView list = orders(tab);
            await(() -> count(list) == 1);
            row(list, 0).performClick();
            Intent detail = shadowOf(host).getNextStartedActivity();
            assertEquals(OrderPaimaiDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(byTab[tab], detail.getStringExtra("orderSn"));
        }

        RecyclerView toReceive = orders(4);
        row(toReceive, 0).findViewById(R.id.txt_confirm_receive).performClick();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the question sends the receipt. The list reloads without the order, and the
        // stored state becomes completed.
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> count(toReceive) == 0);
        assertEquals("completed", state(byTab[4]));
    }

    /** C6: an unpaid order: 去支付 with Alipay stays unpaid (the payment host answers unpaid), 取消订单 cancels it. */
    @Test
    public void auctionOrderPayAndCancel() {
        String orderSn = data.order("unpaid", "待付款的香炉");
        Activity detail = detail(orderSn);
        await(() -> "待付款".equals(text(detail, R.id.txt_status)));
        assertEquals("订单编号：" + orderSn, text(detail, R.id.txt_order_id));
        assertEquals(DateUtils.cangbeiTime(StubServer.find("auctionOrders", "orderSn", orderSn).get("createTime").getAsLong()),
                text(detail, R.id.txt_order_createTime));
        // Five labels are joined with "|" so one assertion compares them all against the seeded
        // name, price, total and receiver.
        assertEquals("待付款的香炉|¥500|¥500|李雷|13800000000", text(detail, R.id.txt_order_name) + "|" + text(detail, R.id.txt_order_price)
                + "|" + text(detail, R.id.txt_total_price) + "|" + text(detail, R.id.txt_name) + "|" + text(detail, R.id.txt_phone_receiver));
        // An unpaid order hides the confirm-receipt button.
        assertEquals(View.GONE, detail.findViewById(R.id.txt_order_makesure).getVisibility());
        click(detail, R.id.txt_order_topay);
        // Clicking pay opens a dialog of payment options, and the test picks one of them by view
        // id.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_vip).performClick();
        await(() -> toast("支付已取消"));
        // The payment ends with the cancelled toast and leaves the stored state unchanged.
        assertEquals("unpaid", state(orderSn));

        click(detail, R.id.txt_order_cancel);
        await(() -> "已取消".equals(text(detail, R.id.txt_status)));
        assertEquals("cancelled", state(orderSn));
        // Once the order is cancelled, the pay button is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.txt_order_topay).getVisibility());
    }

    /** C6: a shipped order: track it, consign it, see the consignment, confirm receipt. */
    @Test
    public void auctionOrderTrackConsignConfirm() {
        String orderSn = data.order("delivered", "已发货的笔筒");
        Activity detail = detail(orderSn);
        await(() -> "待收货".equals(text(detail, R.id.txt_status)));
        assertEquals(View.GONE, detail.findViewById(R.id.txt_order_topay).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.txt_order_makesure).getVisibility());
        click(detail, R.id.txt_order_wuliu);
        Intent wuliu = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderWuliuActivity.class.getName(), wuliu.getComponent().getClassName());
        assertEquals(orderSn, wuliu.getStringExtra("orderSn"));
        assertEquals(1, wuliu.getIntExtra("type", 0));
        click(detail, R.id.txt_order_jimai);
        Intent consign = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProductJimaiOpActivity.class.getName(), consign.getComponent().getClassName());
        // The consignment screen receives the orderSn under the "dataMode" extra.
        assertEquals(orderSn, consign.getStringExtra("dataMode"));
        click(detail, R.id.txt_order_scanjimai);
        assertEquals(orderSn, shadowOf(detail).getNextStartedActivity().getStringExtra("orderSn"));

        click(detail, R.id.txt_order_makesure);
        await(() -> "已完成".equals(text(detail, R.id.txt_status)));
        assertEquals("completed", state(orderSn));
    }

    /** C7: consign a paid order: the reserve price is required; then it goes up as a new lot, shown by the lot screen. */
    @Test
    public void consignPaidOrder() {
        String orderSn = data.order("paid", "待寄卖的茶盏");
        Activity op = Robolectric.buildActivity(ProductJimaiOpActivity.class, new Intent().putExtra("dataMode", orderSn)).setup().get();
        click(op, R.id.btn_jimai);
        android.app.Dialog pop = ShadowDialog.getLatestDialog();
        ((SeekBar) pop.findViewById(R.id.seekbar_price)).setProgress(30);
        assertEquals("寄卖天数：30天", ((TextView) pop.findViewById(R.id.txt_days)).getText().toString());
        pop.findViewById(R.id.btn_ok).performClick();
        // With no reserve price typed, the confirmation is refused at once, with no request.
        assertTrue(toast("请设置保留价"));
        ((TextView) pop.findViewById(R.id.txt_num_money)).setText("800");
        pop.findViewById(R.id.btn_ok).performClick();
        await(op::isFinishing);
        Intent lot = shadowOf(op).getNextStartedActivity();
        assertEquals(ProductPaimaiActivity.class.getName(), lot.getComponent().getClassName());
        assertEquals(orderSn, lot.getStringExtra("orderSn"));
        assertEquals("consignForSale", state(orderSn));
        // The consignment days are stored on the order, and the reserve price becomes the starting
        // price of a new auction row keyed by the same orderSn.
        assertEquals("30", StubServer.find("auctionOrders", "orderSn", orderSn).get("consignTime").getAsString());
        assertEquals("800", StubServer.find("auctions", "orderSn", orderSn).get("startingPrice").getAsString());
        // Cancel on the consignment screen leads back to the order list.
        click(op, R.id.btn_cancel);
        assertEquals(OrderListActivity.class.getName(), shadowOf(op).getNextStartedActivity().getComponent().getClassName());
    }

    /** The auction order list of this tab of the order list. */
    private RecyclerView orders(int position) {
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderPaimaiFragment && fragment.getArguments().getInt("position") == position) {
                return ((PulltoRefreshRecyclerView) fragment.getView().findViewById(R.id.list_home)).getRecyclerView();
            }
        }
        // This is thrown when no fragment of that tab exists yet, for example when the pager has
        // not created it.
        throw new AssertionError("no page " + position);
    }

    private static int count(RecyclerView orders) {
        return ((OrderPaimaiAdapter) orders.getAdapter()).getData().size();
    }

    private static Activity detail(String orderSn) {
        return Robolectric.buildActivity(OrderPaimaiDetailActivity.class, new Intent().putExtra("orderSn", orderSn)).setup().get();
    }

    private static String state(String orderSn) {
        // The stored row is read while holding the StubServer.DB monitor, the same object the stub
        // code can lock around its tables.
        synchronized (StubServer.DB) {
            return StubServer.find("auctionOrders", "orderSn", orderSn).get("state").getAsString();
        }
    }
}
