/*
 * Robolectric tests that drive app screens through TestSupport's click, type and await helpers
 * while a server reply, an EventBus event or a permission answer is still pending, then check the
 * views, toasts or dialogs that follow. Each test starts from the same state: the StubServer is
 * running, ButterKnife clicks are allowed, no user is logged in, and this instance is registered
 * on the default EventBus. Being registered lets the test count subscriber exceptions, so a
 * handler that throws on a screen whose view is gone shows up as a count rather than passing
 * unseen.
 */
package com.belrono.mall.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrono.mall.Accounts;
import com.belrono.mall.R;
import com.belrono.mall.TestSupport;
import com.belrono.mall.api.model.UserMode;
import com.belrono.mall.model.UserInfoManager;
import com.belrono.mall.module.activity.AddressAddActivity;
import com.belrono.mall.module.activity.BaseListActivity;
import com.belrono.mall.module.activity.HomeActivity;
import com.belrono.mall.module.activity.ReportActivity;
import com.belrono.mall.module.fragment.MeSettingFragment;
import com.belrono.mall.module.model.EventAppExit;
import com.belrono.mall.stub.StubServer;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.belrono.mall.TestSupport.await;
import static com.belrono.mall.TestSupport.click;
import static com.belrono.mall.TestSupport.failing;
import static com.belrono.mall.TestSupport.text;
import static com.belrono.mall.TestSupport.toast;
import static com.belrono.mall.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Screens whose views, listeners or rows change while a reply, an event or an answer is on its way. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Number of SubscriberExceptionEvents seen; EventBus posts one when any subscriber throws
     * during a post, so a nonzero count means some screen's handler failed.
     */
    private int failedHandlers;

    @Before
    public void setUp() {
        // Started before any activity is built, so the screen's first requests have a server to
        // answer them.
        StubServer.start();
        TestSupport.allowButterKnifeClick();
        // Clears any login left by an earlier test; tests that need a user call
        // Accounts.loggedIn() themselves.
        UserInfoManager.getInstance().onUserExit();
        // Registration must come before any post the test makes, or failures during those posts go
        // uncounted.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus outlives this test instance; unregistering keeps later tests' failures
        // from being counted here.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onHandlerFailed(SubscriberExceptionEvent event) {
        failedHandlers++;
    }

    /** A29: the me tab loses its view (its fragment stays) while its profile reply and a logout are on their way; back, it shows the profile. */
    @Test
    public void meTabWithoutItsView() {
        Accounts.loggedIn();
        // With no cached profile, only the profile reply can fill USER_CACHE, so the await below
        // proves that reply has arrived.
        Hawk.delete(UserInfoManager.USER_CACHE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.ll_setting);
        FragmentManager manager = home.getSupportFragmentManager();
        // Runs the transaction the tab click queued, so the settings fragment is present in
        // getFragments().
        manager.executePendingTransactions();
        Fragment me = null;
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof MeSettingFragment) {
                me = fragment;
            }
        }
        // Removes only the fragment's view hierarchy; the fragment object stays with the manager
        // and keeps receiving replies and events.
        manager.beginTransaction().detach(me).commitNow();
        // Waits while the view is detached, so the profile reply lands on a fragment with no view.
        await(() -> Hawk.get(UserInfoManager.USER_CACHE) != null);
        // Sends the logout to the same viewless fragment; the next line requires that no
        // subscriber threw while handling it.
        EventBus.getDefault().post(new EventAppExit(true));
        assertEquals(0, failedHandlers);
        manager.beginTransaction().attach(me).commitNow();
        String name = ((UserMode) Hawk.get(UserInfoManager.USER_CACHE)).nickname;
        // The rebuilt view must show the nickname from the cached reply, not a blank or stale
        // name.
        await(() -> name.equals(text(home, R.id.txt_user_name)));
    }

    /** A report's picture asks for the photo permission; the screen is made anew before the answer, which is no. */
    @Test
    public void permissionRefusedAfterTheScreenIsMadeAnew() {
        ActivityController<ReportActivity> report = Robolectric.buildActivity(ReportActivity.class, new Intent().putExtra("uid", "2")).setup();
        click(report.get(), R.id.rl_select_pic);
        // The permissions the screen actually requested; the denial below answers exactly these.
        String[] asked = shadowOf(report.get()).getLastRequestedPermission().requestedPermissions;
        // Destroys the activity and builds a new one, so report.get() now returns the new
        // instance, which never made the request.
        report.recreate();
        int[] refused = new int[asked.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // Every requested permission is denied, and the answer goes to the recreated screen.
        report.get().onRequestPermissionsResult(1001, asked, refused);
        // The new screen must answer the refusal without raising an alert dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** The income list: a failed pull stops and says why. */
    @Test
    public void incomeListFails() {
        Accounts.loggedIn();
        Activity income = Robolectric.buildActivity(BaseListActivity.class, new Intent().putExtra("type", 1)).setup().get();
        PulltoRefreshRecyclerView list = income.findViewById(R.id.list_home);
        // The pull runs inside failing(...) for the balance-record list request, so the refresh
        // below gets the failed reply.
        failing("GET /account/balance_record/list", () -> {
            // Turns the indicator on first, so the await can tell that the failure path switched
            // it off.
            list.setRefreshing(true);
            list.onRefresh();
            // Both must hold: a screen that shows the error toast but leaves the spinner running
            // fails this test.
            await(() -> toast("服务器错误: java.lang.IllegalStateException: down") && !list.isRefreshing());
        });
    }

    /** The address's area search: filtering off the screen's thread leaves the shown rows alone until the list is told. */
    @Test
    public void areaSearchSwapsRowsOnTheScreensThread() throws Exception {
        Activity add = Robolectric.buildActivity(AddressAddActivity.class).setup().get();
        RecyclerView.Adapter<?> cities = ((RecyclerView) add.findViewById(R.id.list_city)).getAdapter();
        int all = cities.getItemCount();
        // performFiltering is protected and normally runs on the filter's worker thread; calling
        // it through reflection runs that step here without publishing results.
        Method filtering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        filtering.setAccessible(true);
        filtering.invoke(((Filterable) cities).getFilter(), "北京");
        // Filtering alone must not change the adapter's rows; they may change only when results
        // are published on the main thread.
        assertEquals(all, cities.getItemCount());
        // Typing goes through the normal filter path, so results are published and the list is
        // told.
        type(add, R.id.edt_search, "北京");
        await(() -> cities.getItemCount() == 2);
    }
}
