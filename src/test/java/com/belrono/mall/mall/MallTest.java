/*
 * Robolectric tests drive the checkout, payment and order list screens against StubServer, with a
 * new user logged in for every test by setUp. Each test seeds data through blocking Api calls
 * (addresses, an unpaid order) or by writing order rows straight into the stub's tables under the
 * DB lock. It then builds an activity, waits with await for replies to reach the views, and drives
 * taps on buttons and dialogs. Afterwards it checks both the screen and the stored row that
 * goodsOrder reads back; orders finds one tab's list among OrderListActivity's fragments.
 */
package com.belrono.mall.mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.belrono.mall.R;
import com.belrono.mall.TestSupport;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.module.activity.AddressManagerActivity;
import com.belrono.mall.module.activity.OrderListActivity;
import com.belrono.mall.module.activity.OrderSubmitActivity;
import com.belrono.mall.module.activity.ProductJimaiOpActivity;
import com.belrono.mall.stub.StubServer;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.belrono.mall.TestSupport.await;
import static com.belrono.mall.TestSupport.click;
import static com.belrono.mall.TestSupport.find;
import static com.belrono.mall.TestSupport.text;
import static com.belrono.mall.TestSupport.toast;
import static com.belrono.mall.mall.MallSupport.address;
import static com.belrono.mall.mall.MallSupport.addresses;
import static com.belrono.mall.mall.MallSupport.row;
import static com.belrono.mall.mall.MallSupport.shown;
import static com.belrono.mall.mall.MallSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MallTest {
    /**
     * Id of the user setUp logged in; order() writes it as owner and into the orderSn, so seeded
     * orders belong to the session the screens use.
     */
    private int userId;

    @Before
    public void setUp() throws Exception {
        // A new account per test means no address and no order exist yet, which
        // checkoutTakesChosenAddress and the tab counts in followAndActOnOrders rely on.
        userId = MallSupport.loggedIn();
    }

    /** C2: checkout shows the goods and the default address; Alipay answers unpaid, so the order list opens. */
    @Test
    public void checkoutCreatesUnpaidOrder() {
        // preferred=true makes this the default address that checkout fills in without a tap; the
        // address text checked below is built from the Guangdong/Shenzhen/Nanshan codes that
        // address() sends.
        address("李雷", true);
        OrderSubmitActivity submit = Robolectric.buildActivity(OrderSubmitActivity.class,
                new Intent().putExtra("detailID", "101")).setup().get();
        // The product arrives in an asynchronous reply, so asserting the price views before this
        // wait would read them unfilled.
        await(() -> "经典手提包".equals(text(submit, R.id.txt_order_name)));
        assertEquals("¥12800.00", text(submit, R.id.txt_order_price1));
        assertEquals("¥12800.00", text(submit, R.id.txt_sum_price));
        assertEquals("李雷", text(submit, R.id.txt_name));
        assertEquals("广东省深圳市南山区科技园1号", text(submit, R.id.txt_address));
        // The receiver tip hides once an address is shown; checkoutTakesChosenAddress sees it
        // visible while none exists.
        assertEquals(View.GONE, submit.findViewById(R.id.txt_tip_receiver).getVisibility());

        click(submit, R.id.btn_pay);
        // rl_vip in the payment dialog is the Alipay choice (rl_vip_wx is WeChat); with no
        // succeedNext beforehand the test expects "支付已取消" and then the order list.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_vip).performClick();
        await(() -> toast("支付已取消"));
        await(() -> started(submit, OrderListActivity.class) != null);
        // orderSn is set on the activity once the order is created; the stored row confirms it
        // stayed unpaid and kept the receiver.
        JsonObject order = goodsOrder(submit.orderSn);
        assertEquals("unpaid", order.get("state").getAsString());
        assertEquals("李雷", order.get("receiverName").getAsString());
        assertTrue(submit.isFinishing());
    }

    /** C2: a paid Alipay order goes on to consignment; WeChat cannot pay here, so checkout stays. */
    @Test
    public void paymentResults() {
        address("李雷", true);
        OrderSubmitActivity paid = Robolectric.buildActivity(OrderSubmitActivity.class,
                new Intent().putExtra("detailID", "102")).setup().get();
        await(() -> "机械腕表".equals(text(paid, R.id.txt_order_name)));
        // Must come before the tap so the Alipay call made by this checkout reports paid, which
        // sends it to ProductJimaiOpActivity instead of the order list.
        PayTask.succeedNext();
        click(paid, R.id.btn_pay);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_vip).performClick();
        await(() -> paid.isFinishing());
        Intent next = started(paid, ProductJimaiOpActivity.class);
        // The next screen gets the new order's number in "dataMode".
        assertEquals(paid.orderSn, next.getStringExtra("dataMode"));

        OrderSubmitActivity wechat = Robolectric.buildActivity(OrderSubmitActivity.class,
                new Intent().putExtra("detailID", "102")).setup().get();
        await(() -> "机械腕表".equals(text(wechat, R.id.txt_order_name)));
        click(wechat, R.id.btn_pay);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_vip_wx).performClick();
        // With WeChat the order is still created and stored with payTypeTerminal "wechat", but no
        // screen starts and checkout stays open.
        await(() -> wechat.orderSn != null);
        assertFalse(wechat.isFinishing());
        assertNull(shadowOf(wechat).getNextStartedActivity());
        assertEquals("wechat", goodsOrder(wechat.orderSn).get("payTypeTerminal").getAsString());
    }

    /** C2: without a default address checkout asks for one, and shows the one the address screen returns. */
    @Test
    public void checkoutTakesChosenAddress() {
        OrderSubmitActivity submit = Robolectric.buildActivity(OrderSubmitActivity.class,
                new Intent().putExtra("detailID", "101")).setup().get();
        await(() -> "经典手提包".equals(text(submit, R.id.txt_order_name)));
        // The fresh user has no address yet, so the tip is visible.
        assertEquals(View.VISIBLE, submit.findViewById(R.id.txt_tip_receiver).getVisibility());
        click(submit, R.id.ll_layout_1);
        Intent toManager = started(submit, AddressManagerActivity.class);
        // "from"="order" is the extra checkout passes when it opens the address manager to pick an
        // address.
        assertEquals("order", toManager.getStringExtra("from"));
        // receiveResult hands the result straight to checkout without running the address screen;
        // the address is non-default, so only this result can put it on screen.
        shadowOf(submit).receiveResult(toManager, Activity.RESULT_OK,
                new Intent().putExtra("dataMode", address("韩梅梅", false)));
        assertEquals("韩梅梅", text(submit, R.id.txt_name));
        assertEquals("广东省深圳市南山区科技园1号", text(submit, R.id.txt_address));
        assertEquals(View.GONE, submit.findViewById(R.id.txt_tip_receiver).getVisibility());
    }

    /** C2: paying with no address asks for one; an order that cannot be made says why, and checkout stays. */
    @Test
    public void checkoutFailures() {
        OrderSubmitActivity submit = Robolectric.buildActivity(OrderSubmitActivity.class,
                new Intent().putExtra("detailID", "101")).setup().get();
        await(() -> "经典手提包".equals(text(submit, R.id.txt_order_name)));
        click(submit, R.id.btn_pay);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_vip).performClick();
        // No await: the missing-address refusal comes without any request.
        assertTrue(toast("请选择收货地址"));
        click(submit, R.id.ll_layout_1);
        // An address is chosen now, so the next pay reaches order creation.
        shadowOf(submit).receiveResult(started(submit, AddressManagerActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("dataMode", address("李雷", false)));
        // failing makes this route throw on the stub, which the app shows as SERVER_ERROR; the
        // route answers normally again once the block returns.
        TestSupport.failing("GET /order/create", () -> {
            click(submit, R.id.btn_pay);
            ShadowDialog.getLatestDialog().findViewById(R.id.rl_vip).performClick();
            await(() -> toast(MallSupport.SERVER_ERROR));
        });
        // A failed create leaves no order number and keeps checkout open.
        assertNull(submit.orderSn);
        assertFalse(submit.isFinishing());
    }

    /** C4: each tab of the order list holds my orders of its state; an unpaid one can be cancelled, a delivered one confirmed. */
    @Test
    public void followAndActOnOrders() {
        address("李雷", true);
        // Creates an unpaid goods order the way checkout does, using the first address's id.
        String unpaid = Api.getInstance().onCreateOrder("101", "goods", "app", "alipay", addresses().get(0).id + "")
                .blockingFirst().data.orderSn;
        // Index is the tab position: tabs 1 to 4 each expect the one order of their state, and tab
        // 0 (null) is the list of all four.
        String[] byTab = {null, unpaid, order("consignForSale", "寄卖中"), order("paid", "待发货"), order("delivered", "待收货")};
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        for (int tab = 1; tab < byTab.length; tab++) {
            RecyclerView list = orders(activity, tab);
            String shown = "订单编号：" + byTab[tab];
            // Each tab loads on its own; the wait needs exactly one row holding "订单编号：" plus that
            // number (find returns null until it appears).
            await(() -> list.getAdapter().getItemCount() == 1 && find(row(list, 0), shown) != null);
        }
        RecyclerView list = orders(activity, 0);
        // Tab 0 expects all four, with the delivered order at position 0 and the API-made unpaid
        // one at position 3.
        await(() -> list.getAdapter().getItemCount() == 4);
        View first = row(list, 0);
        assertEquals("订单编号：" + byTab[4], shown(first, R.id.txt_order_id));
        assertEquals(View.VISIBLE, first.findViewById(R.id.txt_order_shouhuo).getVisibility());
        // Cancel is INVISIBLE rather than GONE on a delivered row, while its confirm-receipt
        // button shows.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.txt_order_cancel).getVisibility());
        View last = row(list, 3);
        assertEquals("待付款", shown(last, R.id.txt_order_status));
        // The 12800 goods price is shown here without decimals, unlike checkout's "¥12800.00".
        assertEquals("¥12800", shown(last, R.id.txt_order_price));

        // Cancel asks for confirmation; the positive button sends it and the wait needs the row
        // rebound to "已取消".
        last.findViewById(R.id.txt_order_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "已取消".equals(shown(row(list, 3), R.id.txt_order_status)));
        // Confirming receipt of the delivered row is expected to turn it "已完成".
        row(list, 0).findViewById(R.id.txt_order_shouhuo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "已完成".equals(shown(row(list, 0), R.id.txt_order_status)));
        // The cancel reached the stub, not only the screen.
        assertEquals("cancelled", goodsOrder(unpaid).get("state").getAsString());

        // Tapping a row starts a screen carrying that order's "orderSn" extra.
        row(list, 3).performClick();
        assertEquals(unpaid, shadowOf(activity).getNextStartedActivity().getStringExtra("orderSn"));
    }

    /** Gives the logged-in user a goods order in this state; returns its orderSn. */
    private String order(String state, String orderState) {
        // Writes the row straight into goodsOrders so states checkout cannot produce exist;
        // orderSn "GD-" + state + "-" + userId, e.g. "GD-paid-7" for user 7, is unique per state
        // and user.
        JsonObject order = new JsonObject();
        order.addProperty("orderSn", "GD-" + state + "-" + userId);
        order.addProperty("userId", userId);
        order.addProperty("totalPrice", 36000);
        order.addProperty("state", state);
        order.addProperty("orderState", orderState);
        // Taking the id and adding the row under one DB lock keeps the stub's threads from seeing
        // or reusing the id in between.
        synchronized (StubServer.DB) {
            order.addProperty("id", StubServer.newId("goodsOrders"));
            StubServer.table("goodsOrders").add(order);
        }
        return order.get("orderSn").getAsString();
    }

    private static JsonObject goodsOrder(String orderSn) {
        synchronized (StubServer.DB) {
            // deepCopy gives the asserts a snapshot the server cannot change after the lock is
            // released.
            return StubServer.find("goodsOrders", "orderSn", orderSn).deepCopy();
        }
    }

    /**
     * Each order list fragment carries its tab in the "position" argument; the list inside its
     * list_home is returned.
     */
    private static RecyclerView orders(OrderListActivity activity, int page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("position") == page) {
                return ((PulltoRefreshRecyclerView) fragment.getView().findViewById(R.id.list_home)).getRecyclerView();
            }
        }
        // No fragment with that position exists yet.
        throw new AssertionError("no page " + page);
    }
}
