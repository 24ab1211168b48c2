/*
 * Robolectric tests of the app's custom widgets, each built in a plain Activity: LoadingLayout's
 * content, loading, empty and error states; PulltoRefreshRecyclerView paging on scroll and its
 * reset on refresh; RushBuyCountDownTimerView's text and end callback; DropdownPickerDialog given
 * a shorter or empty list after a selection; and FindView's image columns. Time-dependent
 * behaviour is driven by idling or advancing the main Looper's shadow clock, not by waiting in
 * real time.
 */
package com.belrono.mall.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own fresh
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void loadingLayoutSwitchesStates() {
        FrameLayout parent = new FrameLayout(activity);
        View content = new View(activity);
        parent.addView(content);
        // wrap puts the loading layout in content's place inside its parent, as the next assertion
        // checks.
        LoadingLayout loading = LoadingLayout.wrap(content);
        assertEquals(loading, parent.getChildAt(0));
        loading.showLoading();
        assertEquals(View.GONE, content.getVisibility());
        loading.showEmpty(0, "暂无数据");
        TextView empty = visibleText(loading);
        assertEquals("暂无数据", empty.getText().toString());
        loading.showError();
        // The error state must show a different TextView from the empty state's, not reuse it.
        assertTrue(visibleText(loading) != empty);
        loading.showContent();
        assertEquals(View.VISIBLE, content.getVisibility());
        // Content is a plain View, not a TextView, so in the content state no visible TextView
        // child is expected.
        assertEquals(null, visibleText(loading));
    }

    /**
     * Returns the first visible direct child that is a TextView, or null if there is none; nested
     * children are not searched.
     */
    private TextView visibleText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && child instanceof TextView) return (TextView) child;
        }
        return null;
    }

    @Test
    public void pullToRefreshPagesOnScrollAndResetsOnRefresh() {
        PulltoRefreshRecyclerView list = new PulltoRefreshRecyclerView(activity);
        final List<String> calls = new ArrayList<>();
        list.setPullRefreshListener(new PulltoRefreshRecyclerView.RecyPtrHandler() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("more");
            }
        });
        // Twenty rows of 100 px in a 400 px-tall list give 2000 px of content, so the list can
        // scroll to an end.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View v = new View(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(v) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(400, 400));
        // Lets the posted layout pass run, so the RecyclerView has children and can scroll.
        shadowOf(Looper.getMainLooper()).idle();
        // The large scroll stops at the end of the list; together the two scrolls must produce
        // exactly one load-more call and page 1.
        list.getRecyclerView().scrollBy(0, 5000);
        list.getRecyclerView().scrollBy(0, 10);
        assertEquals("[more]", calls.toString());
        assertEquals(1, list.mCurPager);
        // After loadMoreEnd, scrolling away from and back to the end must not ask for more.
        list.loadMoreEnd();
        list.getRecyclerView().scrollBy(0, -10);
        list.getRecyclerView().scrollBy(0, 10);
        assertEquals(1, calls.size());
        // Refresh resets the page counter to 0 and calls the listener's onRefresh, adding
        // "refresh" to calls.
        list.onRefresh();
        assertEquals(0, list.mCurPager);
        // loadMoreComplete allows paging again, so the next scroll at the end gives "more" and
        // page 1.
        list.loadMoreComplete();
        list.getRecyclerView().scrollBy(0, -10);
        list.getRecyclerView().scrollBy(0, 10);
        assertEquals("[more, refresh, more]", calls.toString());
        assertEquals(1, list.mCurPager);
    }

    @Test
    public void countDownShowsRemainingAndEnds() {
        RushBuyCountDownTimerView view = new RushBuyCountDownTimerView(activity, null);
        final boolean[] ended = {false};
        // A span of 86,400,000 + 90,000 ms is one day plus 1 min 30 s, shown as 1天 00:01:30.
        view.setTime(0, 90_000 + 86_400_000L);
        assertEquals("1天 00:01:30", view.getText().toString());
        view.setTime(0, 2000);
        view.setCountDownListener(new RushBuyCountDownTimerView.CountDownListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onNotStarted() {
            }

            @Override
            public void onEnd() {
                ended[0] = true;
            }
        });
        view.start();
        // Advances the main Looper's clock 3 s, past the 2000 ms span, so the timer runs out and
        // onEnd fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(ended[0]);
        assertEquals("00:00:00", view.getText().toString());
    }

    @Test
    public void dropdownPickerTakesAShorterOrEmptyList() {
        DropdownPickerDialog dialog = new DropdownPickerDialog(activity);
        List<String> picked = new ArrayList<>();
        dialog.setListener((index, value) -> picked.add(index + value));
        dialog.setData(new String[]{"甲", "乙", "丙", "丁"});
        // Selects index 3 of four items; the two-item list set next has no index 3.
        dialog.setVal(3);
        dialog.setData(Arrays.asList("甲", "乙"));
        dialog.show();
        // Confirming with the stale index 3 reports "1乙", index 1, the last item of the shorter
        // list.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With an empty list, confirming adds nothing, so picked keeps only the one earlier entry.
        dialog.setData(new ArrayList<>());
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[1乙]", picked.toString());
    }

    @Test
    public void findViewKeepsThreeImagesInTheirColumns() {
        FindView view = new FindView(activity);
        // Three image URLs; the second child is taken as the column whose images are checked.
        view.initImg(activity, Arrays.asList("", "", ""));
        LinearLayout column = (LinearLayout) view.getChildAt(1);
        for (int i = 0; i < column.getChildCount(); i++) {
            assertEquals(column.getLayoutParams().width, column.getChildAt(i).getLayoutParams().width);
        }
    }
}
