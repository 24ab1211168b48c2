package com.belrono.mall.mall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrono.mall.Accounts;
import com.belrono.mall.R;
import com.belrono.mall.TestSupport;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.module.model.AddressModel;
import com.belrono.mall.stub.StubServer;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.plugins.RxJavaPlugins;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Setup and screen reading shared by the mall tests (row also by the auction order tests, the list checks by the wallet tests). */
public final class MallSupport {
    /** What the app shows for a request that TestSupport.failing makes fail. */
    public static final String SERVER_ERROR = "服务器错误: java.lang.IllegalStateException: down";

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private MallSupport() {
    }

    /** Starts the server, lets the next tap through and logs a fresh user in; returns its id. */
    static int loggedIn() {
        StubServer.start();
        TestSupport.allowButterKnifeClick();
        String phone = Accounts.loggedIn();
        // Tables are read only under the DB lock, as everywhere in these tests.
        synchronized (StubServer.DB) {
            return StubServer.find("users", "account", phone).get("id").getAsInt();
        }
    }

    /** Adds an address in Shenzhen Nanshan for the logged-in user; returns it. */
    static AddressModel address(String name, boolean preferred) {
        Api.getInstance().onAddAddress(name, "13800000000", "440000", "440300", "440305", "科技园1号", preferred ? 1 : 0)
                .blockingFirst();
        List<AddressModel> list = addresses();
        // Takes the last entry, which relies on the list keeping the order in which addresses were
        // added.
        return list.get(list.size() - 1);
    }

    static List<AddressModel> addresses() {
        List<AddressModel> list = Api.getInstance().getAddressList().blockingFirst().data;
        // A null list becomes empty, so callers can use size and get.
        return list == null ? new ArrayList<>() : list;
    }

    /** The next screen the activity started, checked to be this one (null if none). */
    static Intent started(Activity activity, Class<?> screen) {
        // Takes the intent off Robolectric's queue, so a second call returns the next one or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent != null) {
            assertEquals(screen.getName(), intent.getComponent().getClassName());
        }
        return intent;
    }

    /** The row at an adapter position of a (pull-to-refresh) list, laid out, once the list has it. */
    public static View row(View list, int position) {
        RecyclerView recycler = list instanceof RecyclerView ? (RecyclerView) list
                : ((PulltoRefreshRecyclerView) list).getRecyclerView();
        // Position 0 needs at least one item, position 3 at least four.
        TestSupport.await(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() > position);
        // Lays out the root and then the list at a fixed 1080x1920, so that view holders are
        // bound. Without layout, findViewHolderForAdapterPosition has nothing to return.
        for (View view : new View[]{recycler.getRootView(), recycler}) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
        }
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    static String shown(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens the screen, then pulls its list to refresh, while the list request fails: each failure shows and the refresh ends. */
    public static void listFails(Class<? extends Activity> screen, String route, int listId) {
        TestSupport.failing(route, () -> {
            // Clears earlier toasts, so only a toast from this screen's failing load can satisfy
            // the wait.
            ShadowToast.reset();
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            TestSupport.await(() -> TestSupport.toast(SERVER_ERROR));
            // Cleared again, so the next wait needs a new toast from the refresh.
            ShadowToast.reset();
            PulltoRefreshRecyclerView list = activity.findViewById(listId);
            // Set first, so the assertion below shows the failed refresh ended it and did not pass
            // just because it never started.
            list.setRefreshing(true);
            list.onRefresh();
            TestSupport.await(() -> TestSupport.toast(SERVER_ERROR));
            assertFalse(list.isRefreshing());
        });
    }

    /**
     * The screen's first list answer carries no list; the screen stays up (a reply handler's exception,
     * which would end the app, goes to RxJava's error handler), and a refresh then shows the rows.
     */
    public static void nullListThenRows(Class<? extends Activity> screen, String route) {
        // Counts list requests: the first gets an OK answer with a null list, and every later one
        // goes to the handler that was there before.
        AtomicInteger calls = new AtomicInteger();
        List<Throwable> crashes = new ArrayList<>();
        StubServer.Handler[] real = new StubServer.Handler[1];
        // The earlier handler is held in an array so the lambda can call it and the finally block
        // can put it back.
        real[0] = StubServer.on(route, c -> calls.getAndIncrement() == 0 ? StubServer.ok(null) : real[0].handle(c));
        // Exceptions that reach RxJava's error handler are collected, not thrown, so the assertion
        // below can list them.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            PulltoRefreshRecyclerView list = activity.findViewById(R.id.list_friend);
            // Waits for the null answer before refreshing, so the refresh request is the second
            // call and gets real rows.
            TestSupport.await(() -> calls.get() == 1);
            list.onRefresh();
            TestSupport.await(() -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        } finally {
            // Runs even when a step fails, so later tests get the default error handler and the
            // real route back.
            RxJavaPlugins.setErrorHandler(null);
            StubServer.on(route, real[0]);
        }
        // Compared as text so that a failure prints the collected exceptions.
        assertEquals("[]", crashes.toString());
    }
}
