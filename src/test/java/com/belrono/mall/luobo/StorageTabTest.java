/*
 * Robolectric tests that host a storage tab fragment on its own in an activity, run against the
 * stub server, and check what the tab displays and which activity each tap starts. setUp clears
 * any signed-in user, so each test starts logged out, and a test that needs a session logs in
 * itself. The first test compares the tab's counts with values read from the API, adds a trade,
 * and posts refresh and exit events to see the order count follow. The opened() helper is shared:
 * it taps a view and returns the class name of the activity that tap started.
 */
package com.belrono.mall.luobo;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.belrono.mall.Accounts;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.belrono.fragment.SecondFragment;
import com.belrono.mall.belrono.fragment.ThirdFragment;
import com.belrono.mall.luobo.activity.HuiGouSelectActivity;
import com.belrono.mall.luobo.activity.ProductActivity;
import com.belrono.mall.luobo.activity.TradeAddActivity;
import com.belrono.mall.model.UserInfoManager;
import com.belrono.mall.module.activity.LoginPassActivity;
import com.belrono.mall.module.model.EventAppExit;
import com.belrono.mall.module.model.EventRefresh;
import com.belrono.mall.stub.StubServer;
import com.belrono.mall.utils.EventBusUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.belrono.mall.TestSupport.await;
import static com.belrono.mall.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The storage tabs of the home screen (SecondFragment and its copy ThirdFragment), hosted on their own (A20). */
@RunWith(RobolectricTestRunner.class)
public class StorageTabTest {

    @Before
    public void setUp() {
        StubServer.start();
        UserInfoManager.getInstance().onUserExit();
    }

    // A20
    @Test
    public void storageTabShowsCountsAndActions() {
        Accounts.loggedIn();
        // The expected product count is read from page 0 of the stub's product list while the test
        // runs, so it follows whatever the stub holds.
        String goods = String.valueOf(Api.getInstance().getProductList(0).blockingFirst().getData().size());
        AppCompatActivity host = LuoboTest.host(new SecondFragment());
        // Both counts must match in a single check; the order count for this account is expected
        // to start at "0".
        await(() -> goods.equals(text(host, R.id.txt_product_num)) && "0".equals(text(host, R.id.txt_order_num)));
        LuoboTest.newTrade();
        // The new trade appears only after an EventRefresh is posted, and the count then goes from
        // 0 to 1.
        EventBusUtils.post(new EventRefresh());
        await(() -> "1".equals(text(host, R.id.txt_order_num)));

        assertEquals("我要贸易", text(host, R.id.btn_storage));
        assertEquals(TradeAddActivity.class.getName(), opened(host, R.id.btn_storage));
        // The storage button's text and target follow the ViewPager page: page 0 starts
        // TradeAddActivity, page 1 starts HuiGouSelectActivity, and page 2 hides the button.
        ViewPager pager = host.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        assertEquals("我要回购", text(host, R.id.btn_storage));
        assertEquals(HuiGouSelectActivity.class.getName(), opened(host, R.id.btn_storage));
        pager.setCurrentItem(2);
        assertEquals(View.GONE, host.findViewById(R.id.btn_storage).getVisibility());
        assertEquals(ProductActivity.class.getName(), opened(host, R.id.ll_products));

        // The order count is checked right after the post, with no await, so the reset to "0" has
        // to happen during the post itself.
        EventBusUtils.post(new EventAppExit(true));
        assertEquals("0", text(host, R.id.txt_order_num));
    }

    // The copy on the third tab asks a logged-out user to log in
    @Test
    public void loggedOutTapOpensLogin() {
        // No login here, so both the storage button and the orders row start the login screen
        // instead of their own targets.
        AppCompatActivity host = LuoboTest.host(new ThirdFragment());
        assertEquals(LoginPassActivity.class.getName(), opened(host, R.id.btn_storage));
        assertEquals(LoginPassActivity.class.getName(), opened(host, R.id.ll_orders));
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns from its queue, so each
     * call sees only the activity started by this click.
     */
    private static String opened(AppCompatActivity host, int id) {
        host.findViewById(id).performClick();
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }
}
