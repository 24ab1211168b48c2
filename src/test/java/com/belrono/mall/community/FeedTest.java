/*
 * Robolectric tests for the community feed, the live-room list and post search. post seeds rows
 * into the stub "finds" table with a createTime taken from a shared counter, so each seeded post
 * sorts after the earlier ones. row climbs from a view showing some text up to its RecyclerView
 * child, so the row's own buttons can be clicked. tab and page find a feed tab's fragment by its
 * "position" argument. setUp reuses CommunityTest's, so every test starts logged out on a freshly
 * started stub server.
 */
package com.belrono.mall.community;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrono.mall.Accounts;
import com.belrono.mall.R;
import com.belrono.mall.module.activity.CangbeiLiveActivity;
import com.belrono.mall.module.activity.FindDetailActivity;
import com.belrono.mall.module.activity.FindSearchActivity;
import com.belrono.mall.module.activity.GuanzhuLiveActivity;
import com.belrono.mall.module.activity.LoginPassActivity;
import com.belrono.mall.module.activity.ProductCollectActivity;
import com.belrono.mall.module.model.EventFindRefresh;
import com.belrono.mall.stub.StubServer;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.belrono.mall.TestSupport.await;
import static com.belrono.mall.TestSupport.click;
import static com.belrono.mall.TestSupport.failing;
import static com.belrono.mall.TestSupport.find;
import static com.belrono.mall.TestSupport.shown;
import static com.belrono.mall.TestSupport.toast;
import static com.belrono.mall.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    /**
     * A static counter starting at a large epoch-millisecond value. Each post raises it by one, so
     * ids and createTimes keep growing across all tests run in the same JVM.
     */
    private static final AtomicLong LATER = new AtomicLong(4102444800000L);

    @Before
    public void setUp() {
        new CommunityTest().setUp();
    }

    /** A new post by 李华 (user 2), newer than all others; returns its id. */
    private static String post(String content, String type) {
        JsonObject row = new JsonObject();
        // id and createTime read the same counter, one after the other on one thread. The first
        // post gets id "c4102444800001" and createTime 4102444800001.
        row.addProperty("id", "c" + LATER.incrementAndGet());
        row.addProperty("userId", 2);
        row.addProperty("nickname", "李华");
        // An empty avatar and an empty pictureList make a text-only post; the like and comment
        // counts are the strings "0".
        row.addProperty("avatar", "");
        row.addProperty("content", content);
        row.add("pictureList", new JsonArray());
        row.addProperty("createTime", LATER.get());
        row.addProperty("type", type);
        row.addProperty("likeNum", "0");
        row.addProperty("commentNum", "0");
        synchronized (StubServer.DB) {
            StubServer.table("finds").add(row);
        }
        return row.get("id").getAsString();
    }

    /** The list row (a RecyclerView child) that shows this text. */
    private static View row(View root, String text) {
        // The text must sit inside a RecyclerView: the loop only stops at a view whose parent is
        // one, and climbing above the window's root fails the cast.
        View view = find(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The page of the feed's tab (its TaskFragment's view). */
    private static View tab(FragmentActivity activity, int position) {
        return page(activity, position).getView();
    }

    /**
     * Matches on the int "position" argument. Bundle.getInt returns 0 for a missing key, so a
     * fragment with arguments but no position key counts as tab 0.
     */
    private static Fragment page(FragmentActivity activity, int position) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && fragment.getArguments().getInt("position") == position) {
                return fragment;
            }
        }
        throw new AssertionError("no tab " + position);
    }

    /** C18: the live rooms show newest first; a room opens its live page once logged in, else the login. */
    @Test
    public void browseLiveRooms() {
        Activity live = Robolectric.buildActivity(GuanzhuLiveActivity.class).setup().get();
        // Rooms are expected newest first, as pairs of anchor name and room title joined by shown.
        await(() -> shown(live).contains("壶里乾坤|紫砂壶开箱|玉见|和田玉鉴赏|老周说瓷|明清瓷器专场|"));
        // Logged out, tapping a room opens the password login instead of the room.
        row(live.getWindow().getDecorView(), "紫砂壶开箱").performClick();
        assertEquals(LoginPassActivity.class.getName(), started(live));

        // After login the same row opens the live page with the room's detailID and its playUrl
        // from the stub.
        Accounts.loggedIn();
        row(live.getWindow().getDecorView(), "紫砂壶开箱").performClick();
        Intent room = shadowOf(live).getNextStartedActivity();
        assertEquals(CangbeiLiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("3", room.getStringExtra("detailID"));
        assertEquals("rtmp://live.example/room3", room.getStringExtra("playUrl"));
    }

    /** C20: the feed's tabs show the recommended posts under the payment notices and the hot posts; like, follow, open. */
    @Test
    public void readFeedLikeAndFollow() {
        Accounts.loggedIn();
        // Posts are seeded before the feed is built so the first load contains them; "recommend"
        // posts are expected in tab 0 and "hot" posts in tab 1.
        String id = post("新收的一只建盏，釉色很正。", "recommend");
        post("这件青铜器今天最热。", "hot");
        ProductCollectActivity feed = Robolectric.buildActivity(ProductCollectActivity.class).setup().get();
        // Tab 0 must also show a payment notice above the posts; all three conditions are awaited
        // together because the tabs load separately.
        await(() -> shown(tab(feed, 0)).contains("新收的一只建盏，釉色很正。|李华|") && shown(tab(feed, 0)).contains("王小明用户：支付了1800")
                && shown(tab(feed, 1)).contains("这件青铜器今天最热。"));
        assertFalse(shown(tab(feed, 1)).contains("新收的一只建盏"));

        // The row is looked up again after each action because the list may rebind its rows once
        // the like or follow lands.
        row(tab(feed, 0), "新收的一只建盏，釉色很正。").findViewById(R.id.ll_find_like).performClick();
        await(() -> toast("点赞成功"));
        assertEquals("1", text(row(tab(feed, 0), "新收的一只建盏，釉色很正。"), R.id.txt_comment_dianzhan));
        row(tab(feed, 0), "新收的一只建盏，釉色很正。").findViewById(R.id.txt_guanzhu_status).performClick();
        await(() -> toast("关注成功"));
        assertEquals("已关注", text(row(tab(feed, 0), "新收的一只建盏，釉色很正。"), R.id.txt_guanzhu_status));

        // A second feed activity reloads from the stub, so like and follow must have been stored
        // on the server, not just shown in the old view.
        ProductCollectActivity again = Robolectric.buildActivity(ProductCollectActivity.class).setup().get();
        await(() -> shown(tab(again, 0)).contains("新收的一只建盏，釉色很正。|李华|"));
        View kept = row(tab(again, 0), "新收的一只建盏，釉色很正。");
        assertEquals("1|已关注", text(kept, R.id.txt_comment_dianzhan) + "|" + text(kept, R.id.txt_guanzhu_status));
        // Tapping the row body opens the post detail with the seeded id.
        kept.performClick();
        Intent detail = shadowOf(again).getNextStartedActivity();
        assertEquals(FindDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("detailID"));
    }

    /** C20 rule: liking or following needs a login; without one the login screen opens and nothing changes. */
    @Test
    public void likeAndFollowNeedALogin() {
        // No login in this test.
        post("没登录也能看的帖子。", "recommend");
        ProductCollectActivity feed = Robolectric.buildActivity(ProductCollectActivity.class).setup().get();
        await(() -> shown(tab(feed, 0)).contains("没登录也能看的帖子。"));
        View row = row(tab(feed, 0), "没登录也能看的帖子。");
        row.findViewById(R.id.ll_find_like).performClick();
        assertEquals(LoginPassActivity.class.getName(), started(feed));
        row.findViewById(R.id.txt_guanzhu_status).performClick();
        assertEquals(LoginPassActivity.class.getName(), started(feed));
        // Both taps were refused, so the like count stays 0 and the follow button keeps its first
        // text.
        assertEquals("0|关注", text(row, R.id.txt_comment_dianzhan) + "|" + text(row, R.id.txt_guanzhu_status));
    }

    /** C21: typing a key lists the matching posts; a result opens the post; no match shows the empty state; cancel clears. */
    @Test
    public void searchPosts() {
        String id = post("一把老紫砂壶的故事", "hot");
        Activity search = Robolectric.buildActivity(FindSearchActivity.class).setup().get();
        // A substring from the middle of the content must still match.
        type(search, R.id.et_content, "紫砂壶的故");
        await(() -> shown(search).contains("一把老紫砂壶的故事|李华|"));
        row(search.getWindow().getDecorView(), "一把老紫砂壶的故事").performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(FindDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("detailID"));

        // A key with no match shows the empty-state text.
        type(search, R.id.et_content, "没有这样的帖子");
        await(() -> shown(search).contains("暂无数据"));
        // Cancel empties the input and removes the empty state.
        click(search, R.id.txt_cancel);
        assertEquals("", text(search.getWindow().getDecorView(), R.id.et_content));
        assertFalse(shown(search).contains("暂无数据"));
    }

    /** C20 when things go wrong: a failed pull stops and says why; a text-only post in a reused row shows no pictures; a page made anew still refreshes. */
    @Test
    public void feedFailsReusesRowsAndComesBack() {
        // The first post gets a one-item picture list (an empty URL), so its row shows a picture
        // view that later rows may reuse.
        String pictured = post("配了一张图的帖子。", "recommend");
        JsonArray pictures = new JsonArray();
        pictures.add("");
        synchronized (StubServer.DB) {
            StubServer.find("finds", "id", pictured).add("pictureList", pictures);
        }
        ProductCollectActivity feed = Robolectric.buildActivity(ProductCollectActivity.class).setup().get();
        await(() -> shown(tab(feed, 0)).contains("配了一张图的帖子。"));
        PulltoRefreshRecyclerView list = tab(feed, 0).findViewById(R.id.list_home);
        // Inside the block GET /community/list fails. Refreshing is set first, so the later
        // isRefreshing check proves the failure path stopped the spinner; the toast carries the
        // exception text.
        failing("GET /community/list", () -> {
            list.setRefreshing(true);
            list.onRefresh();
            await(() -> toast("服务器错误: java.lang.IllegalStateException: down") && !list.isRefreshing());
        });

        // After the block the endpoint works again. The text-only post may land in a row used
        // before by the pictured post, so both picture views must be GONE.
        post("只有字的帖子。", "recommend");
        list.onRefresh();
        await(() -> shown(tab(feed, 0)).contains("只有字的帖子。"));
        View plain = row(tab(feed, 0), "只有字的帖子。");
        assertEquals(View.GONE, plain.findViewById(R.id.iv_image).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.list_pic).getVisibility());

        // Detaching and attaching the fragment rebuilds its view; tab is read again each time
        // because getView returns the new view.
        Fragment first = page(feed, 0);
        feed.getSupportFragmentManager().beginTransaction().detach(first).commitNow();
        feed.getSupportFragmentManager().beginTransaction().attach(first).commitNow();
        post("重建后的新帖。", "recommend");
        // A refresh event posted on the default EventBus must still reach the rebuilt page and
        // reload it.
        EventBus.getDefault().post(new EventFindRefresh(true));
        await(() -> shown(tab(feed, 0)).contains("重建后的新帖。"));
    }
}
