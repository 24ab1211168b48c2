/*
 * Robolectric tests of how the address, auction-list, subscription and consign screens react when
 * a stub server route fails or a response has no list. Most checks go through MallSupport helpers
 * called with an activity class, a route and a list view id. TestSupport.failing runs a block
 * while the named route fails, and each error is checked by awaiting its toast. setUp logs in
 * through MallSupport before each test.
 */
package com.belrono.mall.mall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrono.mall.R;
import com.belrono.mall.TestSupport;
import com.belrono.mall.api.api.ApiUser;
import com.belrono.mall.model.UserInfoManager;
import com.belrono.mall.module.activity.AddressManagerActivity;
import com.belrono.mall.module.activity.MeJimaiActivity;
import com.belrono.mall.module.activity.MeZuliActivity;
import com.belrono.mall.module.activity.OrderPaimaiDetailActivity;
import com.belrono.mall.module.activity.ProductGuanzhuActivity;
import com.belrono.mall.module.activity.ProductJimaiListActivity;
import com.belrono.mall.module.activity.ProductJimaiOpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.belrono.mall.TestSupport.await;
import static com.belrono.mall.TestSupport.click;
import static com.belrono.mall.TestSupport.toast;
import static com.belrono.mall.mall.MallSupport.SERVER_ERROR;
import static com.belrono.mall.mall.MallSupport.listFails;
import static com.belrono.mall.mall.MallSupport.nullListThenRows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** What the address, auction-list and consign screens do when a request fails or answers no list. */
@RunWith(RobolectricTestRunner.class)
public class ListErrorsTest {

    @Before
    public void setUp() {
        MallSupport.loggedIn();
    }

    /** A list request that fails says so and ends the refresh. */
    @Test
    public void failedListsShowTheError() {
        // Each route is an HTTP method plus a path; the last argument is the list view id, which
        // differs only for ProductGuanzhuActivity.
        listFails(AddressManagerActivity.class, "GET /user/address", R.id.list_friend);
        listFails(ProductJimaiListActivity.class, "GET /user/auction_list", R.id.list_friend);
        listFails(MeZuliActivity.class, "GET /user/assist", R.id.list_friend);
        listFails(MeJimaiActivity.class, "GET /auction/subscribe/list", R.id.list_friend);
        listFails(ProductGuanzhuActivity.class, "GET /category/list", R.id.list_guanzhu_product);
    }

    /** An answer without a list leaves the screen up; the next one shows the seeded user's rows. */
    @Test
    public void answerWithoutList() {
        // Logs in by password as a seeded account so later responses carry its rows; blockingFirst
        // makes the login finish before any screen is built.
        UserInfoManager.getInstance().onLogin(ApiUser.getInstance().postLogin("13800000001", "", "pwdLogin", "123456").blockingFirst().getData());
        nullListThenRows(ProductJimaiListActivity.class, "GET /user/auction_list");
        nullListThenRows(MeZuliActivity.class, "GET /user/assist");
        nullListThenRows(MeJimaiActivity.class, "GET /auction/subscribe/list");
    }

    /** Paying an auction order the server refuses says why; paying, cancelling or confirming one, or sending it an address, says when the request fails. */
    @Test
    public void failedOrderActionsShowTheError() {
        // "AO-none" matches no order, so before any route is made to fail, paying shows the
        // server's own "订单不存在" refusal.
        Activity detail = Robolectric.buildActivity(OrderPaimaiDetailActivity.class,
                new Intent().putExtra("orderSn", "AO-none")).setup().get();
        click(detail, R.id.txt_order_topay);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_vip).performClick();
        await(() -> toast("订单不存在"));
        // The pay route fails only inside the block, so the same dialog path must now show
        // SERVER_ERROR.
        TestSupport.failing("GET /auction/order/pay", () -> {
            click(detail, R.id.txt_order_topay);
            ShadowDialog.getLatestDialog().findViewById(R.id.rl_vip).performClick();
            await(() -> toast(SERVER_ERROR));
        });
        String[] routes = {"GET /order/cancel", "GET /auction/order/confirm"};
        int[] buttons = {R.id.txt_order_cancel, R.id.txt_order_makesure};
        // routes and buttons are paired by index: cancel with /order/cancel, confirm with
        // /auction/order/confirm.
        for (int i = 0; i < routes.length; i++) {
            // Copied into a local because the lambda below needs an effectively final value, and i
            // changes.
            int button = buttons[i];
            // Toasts are cleared each round so that a SERVER_ERROR toast from the previous route
            // cannot satisfy this round's await.
            ShadowToast.reset();
            TestSupport.failing(routes[i], () -> {
                click(detail, button);
                await(() -> toast(SERVER_ERROR));
            });
        }

        // An address is added so the manager has a row to tap.
        MallSupport.address("李雷", true);
        AddressManagerActivity manager = Robolectric.buildActivity(AddressManagerActivity.class,
                new Intent().putExtra("from", "orderlist").putExtra("orderSn", "AO-none")).setup().get();
        await(() -> manager.findViewById(R.id.empty_address).getVisibility() == View.GONE);
        ShadowToast.reset();
        // The chose_address request fails, so the manager shows the error and stays open, unlike
        // after a successful pick.
        TestSupport.failing("GET /auction/order/chose_address", () -> {
            MallSupport.row(manager.findViewById(R.id.list_friend), 0).performClick();
            await(() -> toast(SERVER_ERROR));
        });
        assertFalse(manager.isFinishing());
    }

    /** A consignment the server refuses, or cannot take, says why and keeps the price dialog. */
    @Test
    public void consignFailures() {
        // "GD-none" is the consign screen's dataMode; the server answers that no such order
        // exists.
        ProductJimaiOpActivity op = Robolectric.buildActivity(ProductJimaiOpActivity.class,
                new Intent().putExtra("dataMode", "GD-none")).setup().get();
        click(op, R.id.btn_jimai);
        // The dialog's decor view is kept so that the second OK click reaches the same dialog
        // after the first refusal.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(R.id.txt_num_money)).setText("100");
        dialog.findViewById(R.id.btn_ok).performClick();
        await(() -> toast("订单不存在"));
        TestSupport.failing("GET /order/update", () -> {
            dialog.findViewById(R.id.btn_ok).performClick();
            await(() -> toast(SERVER_ERROR));
        });
        assertFalse(op.isFinishing());
        // The price dialog is still showing after both failures.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
