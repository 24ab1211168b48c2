/*
 * Robolectric tests for the launcher's agreement dialog, location on the home screen, the update
 * offer, the bottom tabs and the home index page. Every test starts the stub server and sets the
 * static MyConfig.Lat and Lon to 0, so location checks see only their own fix. Tests that want a
 * fix put "lat,lon" into the AMapLocationClient.LOCATION_PROPERTY system property, and tearDown
 * clears it so it does not leak into later tests. Every test runs on the tall w400dp-h2000dp
 * screen configuration.
 */
package com.belrono.mall.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocationClient;
import com.belrono.mall.R;
import com.belrono.mall.TestSupport;
import com.belrono.mall.belrono.activity.ProductDetailActivity;
import com.belrono.mall.belrono.activity.StoreDetailActivity;
import com.belrono.mall.belrono.activity.StoreListActivity;
import com.belrono.mall.belrono.fragment.IndexFragment;
import com.belrono.mall.belrono.fragment.SecondFragment;
import com.belrono.mall.belrono.fragment.ThirdFragment;
import com.belrono.mall.config.MyConfig;
import com.belrono.mall.module.activity.HomeActivity;
import com.belrono.mall.module.activity.WelcomeLoginActivity;
import com.belrono.mall.module.fragment.MeSettingFragment;
import com.belrono.mall.stub.StubServer;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.belrono.mall.Start.row;
import static com.belrono.mall.Start.texts;
import static com.belrono.mall.TestSupport.await;
import static com.belrono.mall.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs A1, A3-A6, C29: the launcher, the home screen and its tabs, the home index and its banners, the update offer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class HomeTest {

    @Before
    public void setUp() {
        StubServer.start();
        // MyConfig holds static fields that outlive an activity, so a fix from an earlier test
        // would otherwise stay.
        MyConfig.Lat = 0.0;
        MyConfig.Lon = 0.0;
    }

    @After
    public void tearDown() {
        System.clearProperty(AMapLocationClient.LOCATION_PROPERTY);
    }

    /**
     * Returns null when nothing was started, so tests can assert that no screen opened.
     */
    private static String started(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    // A1
    @Test
    public void acceptingTheAgreementOpensHomeAndIsRemembered() {
        WelcomeLoginActivity first = Robolectric.buildActivity(WelcomeLoginActivity.class).setup().get();
        // On the first launch the agreement dialog shows right after setup.
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.txt_sure).performClick();
        assertEquals(HomeActivity.class.getName(), started(first));
        assertTrue(first.isFinishing());
        // Hawk.get with default true returns false only if the flag was written, so accepting
        // stored firstload as false.
        assertFalse(Hawk.get("firstload", true));

        // On a later launch no dialog appears and home opens only after a delay: nothing before
        // the looper runs, HomeActivity after 500 ms.
        WelcomeLoginActivity later = Robolectric.buildActivity(WelcomeLoginActivity.class).setup().get();
        assertNull(started(later));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(HomeActivity.class.getName(), started(later));
    }

    @Test
    public void refusingTheAgreementClosesAndAsksAgainNextTime() {
        WelcomeLoginActivity activity = Robolectric.buildActivity(WelcomeLoginActivity.class).setup().get();
        // Refusing finishes the activity, opens nothing and leaves firstload unwritten, so the
        // default true comes back and the dialog shows again.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertNull(started(activity));
        assertTrue(Hawk.get("firstload", true));
    }

    // A3
    @Test
    public void homeTakesTheLocationFixWhenLocationIsAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The fix is delivered asynchronously; the == checks hold because the expected doubles use
        // the same literals as the property.
        System.setProperty(AMapLocationClient.LOCATION_PROPERTY, "30.2592,120.163");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> MyConfig.Lat == 30.2592 && MyConfig.Lon == 120.163);
        // Index is the first fragment added to the home screen.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof IndexFragment);
    }

    @Test
    public void withoutAFixOrPermissionHomeKeepsNoLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Permission without a fix property leaves the latitude at 0.
        Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, MyConfig.Lat, 0);

        // A fix property without permission also leaves it at 0.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        System.setProperty(AMapLocationClient.LOCATION_PROPERTY, "30.2592,120.163");
        Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, MyConfig.Lat, 0);
    }

    @Test
    public void homeTakesNoFixOnceItIsGone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        System.setProperty(AMapLocationClient.LOCATION_PROPERTY, "30.2592,120.163");
        // The activity is destroyed before the looper runs, so a fix delivered after destroy must
        // not be applied.
        Robolectric.buildActivity(HomeActivity.class).create().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, MyConfig.Lat, 0);
    }

    // C29
    @Test
    public void homeOffersTheNewerVersion() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        // shown joins the dialog's texts: the version message, then the update button.
        assertEquals("发现新版本1.1：新增会员下单，修复已知问题。|立即更新|", TestSupport.shown(update.getWindow().getDecorView()));
        // The update button closes the dialog and opens the download page with an ACTION_VIEW
        // intent.
        update.findViewById(R.id.txt_update).performClick();
        assertFalse(update.isShowing());
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.shop-site.example/download.html", page.getDataString());
    }

    /**
     * Fails if more than one fragment is visible, and returns null if none is.
     */
    private static Fragment shown(HomeActivity activity) {
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertNull("one tab at a time", shown);
                shown = fragment;
            }
        }
        return shown;
    }

    // A4
    @Test
    public void theFourTabsSwitchTheSection() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // tabs and sections are paired by index. The looper is idled after each click so the
        // fragment change is committed before the check.
        int[] tabs = {R.id.ll_home, R.id.ll_message, R.id.ll_setting, R.id.ll_index};
        Class<?>[] sections = {SecondFragment.class, ThirdFragment.class, MeSettingFragment.class, IndexFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(activity, tabs[i]);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(sections[i].isInstance(shown(activity)));
        }
        // ll_index is clicked last, so txt_tab4 is expected in the selected colour and txt_tab3 in
        // the plain one.
        assertEquals(activity.getColor(R.color.colorHomeTabSelect), ((android.widget.TextView) activity.findViewById(R.id.txt_tab4)).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.colorHomeTab), ((android.widget.TextView) activity.findViewById(R.id.txt_tab3)).getCurrentTextColor());
    }

    // A5
    @Test
    public void homeIndexShowsBannersFeaturedServicesAndStores() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The wait on a store name marks the end of loading. The index then has 4 hot entries and
        // a banner whose first child is a pager with 2 pages.
        await(() -> texts(activity).contains("贝尔诺杭州店"));
        assertEquals(4, ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.hot_product)).getAdapter().getItemCount());
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) ((android.view.ViewGroup) activity.findViewById(R.id.banner_ad)).getChildAt(0)).getAdapter().getCount());

        click(activity, R.id.iv_hot_more);
        assertEquals(StoreListActivity.class.getName(), started(activity));
        // Hot entry 2 opens the store list for its group of ids, "2,3"; store row 3 opens that
        // store's detail.
        row(activity.findViewById(R.id.hot_product), 2).performClick();
        Intent group = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreListActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("2,3", group.getStringExtra("detailID"));
        row(activity.findViewById(R.id.list_product), 3).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("3", store.getStringExtra("detailID"));
    }

    @Test
    public void homeIndexStopsSpinningAndSaysWhenLoadingFails() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> texts(activity).contains("贝尔诺杭州店"));
        PulltoRefreshRecyclerView list = activity.findViewById(R.id.list_product);
        // Inside the block the index request fails; refreshing is set first so the check after the
        // block shows the failure turned the spinner off.
        TestSupport.failing("GET /service/booking/index", () -> {
            list.setRefreshing(true);
            list.onRefresh();
            await(() -> TestSupport.toast("服务器错误: java.lang.IllegalStateException: down"));
        });
        assertFalse(list.isRefreshing());
    }

    // A6
    @Test
    public void aBannerOpensWhatItAdvertises() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        android.view.ViewGroup banner = activity.findViewById(R.id.banner_ad);
        // The test waits until the banner pager has a page, then clicks the first one; it opens
        // the product detail for id "11".
        await(() -> ((androidx.viewpager.widget.ViewPager) banner.getChildAt(0)).getChildCount() > 0);
        ((android.view.ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("11", goods.getStringExtra("detailID"));
    }
}
