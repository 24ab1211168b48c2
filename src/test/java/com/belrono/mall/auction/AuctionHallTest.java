/*
 * Robolectric tests of the auction hall's two tabs and of the assist-detail screen, run against
 * the stub server. Each test seeds lots with AuctionTest.lot at offsets from now, so one lot is
 * already running and another has not started. It then opens an activity, waits with await for the
 * loaded text, and reads rows through shown, whose fields are joined by "|". page finds a tab's
 * view once the pager has built its fragment, and row picks a list row by its text. The failure
 * test swaps a server route and the RxJava error handler, and puts both back in finally.
 */
package com.belrono.mall.auction;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrono.mall.R;
import com.belrono.mall.module.activity.PaimaiActivity;
import com.belrono.mall.module.activity.ProductPaimaiActivity;
import com.belrono.mall.module.activity.ZulidetailActivity;
import com.belrono.mall.module.fragment.PaimaiFragment;
import com.belrono.mall.module.fragment.PaimaiJimoFragment;
import com.belrono.mall.stub.StubServer;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;
import com.belrono.mall.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.belrono.mall.TestSupport.await;
import static com.belrono.mall.TestSupport.click;
import static com.belrono.mall.TestSupport.failing;
import static com.belrono.mall.TestSupport.shown;
import static com.belrono.mall.TestSupport.text;
import static com.belrono.mall.TestSupport.toast;
import static com.belrono.mall.auction.AuctionTest.DAY;
import static com.belrono.mall.auction.AuctionTest.lot;
import static com.belrono.mall.auction.AuctionTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The auction hall and the assist detail (they open the lot screen). */
@RunWith(RobolectricTestRunner.class)
public class AuctionHallTest {
    /**
     * An AuctionTest instance used only as a helper: its setUp starts the stub server, logs in and
     * records the user id that assist stamps on each record.
     */
    private final AuctionTest data = new AuctionTest();

    @Before
    public void setUp() throws Exception {
        // Must run before any seeding or screen: it starts the server and sets the user id that
        // assist writes.
        data.setUp();
    }

    /** C1: the hall lists lots on sale (tab 静默拍) and coming lots (tab 预拍卖); 预约 sets a reminder, a row opens the lot. */
    @Test
    public void hallAndReminder() {
        // This lot started a day ago and ends in a day, so it belongs in the on-sale tab. The next
        // lot starts in a day, so it belongs in the upcoming tab.
        int selling = lot("拍卖中的瓷瓶", -DAY, DAY);
        int coming = lot("预展的玉璧", DAY, 2 * DAY);
        PaimaiActivity hall = Robolectric.buildActivity(PaimaiActivity.class).setup().get();
        View onSale = page(hall, PaimaiJimoFragment.class);
        View upcoming = page(hall, PaimaiFragment.class);
        // The two tabs load separately, so both must show their lot before any row is checked.
        await(() -> shown(onSale).contains("拍卖中的瓷瓶") && shown(upcoming).contains("预展的玉璧"));
        // 7 is the page view count and 100 the current price that lot() seeds; the price shows as
        // ¥100.0.
        assertTrue(shown(onSale).contains("7|¥100.0|拍卖中的瓷瓶|"));
        assertFalse(shown(onSale).contains("预展的玉璧"));
        // The start time is read back from the stored record because lot() stamps its own current
        // time, which a recomputed value would miss by some milliseconds.
        long start = StubServer.find("auctions", "id", "" + coming).get("auctionTime").getAsLong();
        // The upcoming row joins the seeded author, the view count 7 as 7人围观, the formatted start
        // time and the 预约 label.
        assertTrue(shown(upcoming).contains("张大千|7人围观|即将开拍" + DateUtils.cangbeiTime(start) + "|预约|预展的玉璧|"));
        assertFalse(shown(upcoming).contains("拍卖中的瓷瓶"));

        TextView tip = row(upcoming, "预展的玉璧").findViewById(R.id.txt_tip_status);
        // Clicking 预约 must turn the label into 已预约 and store a reminder for this lot in the
        // server's auctionTips table.
        tip.performClick();
        await(() -> "已预约".contentEquals(tip.getText()));
        assertTrue(hasTip(coming));

        // A row tap starts the lot screen and passes the lot id as a string extra named detailID.
        tap(hall, "拍卖中的瓷瓶");
        Intent lot = shadowOf(hall).getNextStartedActivity();
        assertEquals(ProductPaimaiActivity.class.getName(), lot.getComponent().getClassName());
        assertEquals("" + selling, lot.getStringExtra("detailID"));
    }

    /** C1 when the list fails or comes back without a list: each tab's pull stops, says why, or shows no lots. */
    @Test
    public void hallListFailsOrComesBackEmpty() {
        // One running lot, so the on-sale tab has something to lose when the list later comes back
        // empty.
        lot("拍卖中的香炉", -DAY, DAY);
        PaimaiActivity hall = Robolectric.buildActivity(PaimaiActivity.class).setup().get();
        View[] tabs = {page(hall, PaimaiJimoFragment.class), page(hall, PaimaiFragment.class)};
        await(() -> shown(tabs[0]).contains("拍卖中的香炉"));
        for (View tab : tabs) {
            PulltoRefreshRecyclerView list = tab.findViewById(R.id.list_home);
            // Each tab's pull to refresh runs while failing wraps the list route. It must end with
            // the server-error toast and the indicator off. ShadowToast.reset clears the previous
            // tab's toast, so that toast cannot satisfy this tab's check.
            failing("GET /auction/list", () -> {
                ShadowToast.reset();
                // The indicator is turned on by hand first, so the later !isRefreshing() proves
                // the failure path turned it off.
                list.setRefreshing(true);
                list.onRefresh();
                await(() -> toast("服务器错误: java.lang.IllegalStateException: down") && !list.isRefreshing());
            });
        }
        // The route now answers ok with null data. The old handler is kept so finally can restore
        // it even when an assertion fails.
        StubServer.Handler old = StubServer.on("GET /auction/list", c -> StubServer.ok(null));
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver go to this list instead, so an empty list shows that the
        // missing list caused no stream error.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            for (View tab : tabs) {
                PulltoRefreshRecyclerView list = tab.findViewById(R.id.list_home);
                list.setRefreshing(true);
                list.onRefresh();
                await(() -> !list.isRefreshing());
            }
            // After the null reply, the on-sale tab no longer shows the lot it listed before.
            assertFalse(shown(tabs[0]).contains("拍卖中的香炉"));
            assertEquals("[]", crashes.toString());
        } finally {
            StubServer.on("GET /auction/list", old);
            RxJavaPlugins.reset();
        }
    }

    /** C17: who helped me on a lot, and the way to the lot. */
    @Test
    public void assistHelpers() {
        int lot = lot("助力的瓷枕", DAY, 2 * DAY);
        // Helper 2 gives a record time of the fixed base plus two minutes, which the row below
        // expects.
        data.assist(lot, 2);
        Activity helpers = Robolectric.buildActivity(ZulidetailActivity.class, new Intent().putExtra("detailID", "" + lot)).setup().get();
        await(() -> shown(helpers).contains("李华"));
        assertTrue(shown(helpers).contains(DateUtils.cangbeiTime(1704067200000L + 2 * 60_000L) + "|李华|"));
        // The lot starts a day after seeding, so the countdown shows 1天.
        await(() -> "1天".equals(text(helpers, R.id.txt_days)));
        long start = StubServer.find("auctions", "id", "" + lot).get("auctionTime").getAsLong();
        assertEquals(DateUtils.cangbeiTime(start), text(helpers, R.id.txt_time));
        // Only one assist record is seeded, and the progress bar shows 1.
        assertEquals(1, ((ProgressBar) helpers.findViewById(R.id.progress_level)).getProgress());
        // The go-to-auction button opens the lot screen for the same id.
        click(helpers, R.id.btn_go_paimai);
        Intent next = shadowOf(helpers).getNextStartedActivity();
        assertEquals(ProductPaimaiActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("" + lot, next.getStringExtra("detailID"));
    }

    /** The view of the pager's fragment of this type, once the pager has made it. */
    private static View page(FragmentActivity host, Class<? extends Fragment> type) {
        // A one-element array, so the lambda passed to await can hand the view back.
        View[] view = new View[1];
        await(() -> {
            for (Fragment f : host.getSupportFragmentManager().getFragments()) {
                // getView() stays null until the fragment has created its view, so await keeps
                // polling. If several fragments match, the last one wins.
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
        // Only the children the RecyclerView has attached are searched, so the row must already be
        // laid out on screen.
        RecyclerView list = ((PulltoRefreshRecyclerView) root.findViewById(R.id.list_home)).getRecyclerView();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shown(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Reports whether the auctionTips table holds a reminder for the lot, from any user. It reads
     * under the same StubServer.DB lock that the seeding helpers take.
     */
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
