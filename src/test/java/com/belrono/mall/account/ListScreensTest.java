package com.belrono.mall.account;

import android.app.Activity;
import android.content.Intent;

import com.belrono.mall.Accounts;
import com.belrono.mall.R;
import com.belrono.mall.model.UserInfoManager;
import com.belrono.mall.module.activity.BaseListActivity;
import com.belrono.mall.module.activity.FindSearchActivity;
import com.belrono.mall.module.activity.GuanzhuMemberActivity;
import com.belrono.mall.stub.StubServer;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.belrono.mall.TestSupport.await;
import static com.belrono.mall.TestSupport.failing;
import static com.belrono.mall.TestSupport.shown;
import static com.belrono.mall.TestSupport.text;
import static com.belrono.mall.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** List screens the account area opens: the titled list host, the team list and the feed search. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    @Before
    public void setUp() {
        StubServer.start();
        UserInfoManager.getInstance().onUserExit();
        // The account lists are opened as a logged-in user.
        Accounts.loggedIn();
    }

    /** A failed refresh of the list ends the refresh and shows the error. */
    private static void failedRefresh(Activity activity, String route) {
        PulltoRefreshRecyclerView list = activity.findViewById(R.id.list_friend);
        failing(route, () -> {
            // The refresh is started first, so the check below shows that the failure ended it,
            // not that it never began.
            list.setRefreshing(true);
            list.onRefresh();
            await(ProfileTest::serverError);
        });
        assertFalse(list.isRefreshing());
    }

    // C14: with no type the host shows its title alone; recreated, it keeps its one fragment
    @Test
    public void listHostShowsOneFragment() {
        // With no type extra, only the title is expected.
        Activity empty = Robolectric.buildActivity(BaseListActivity.class, new Intent().putExtra("title", "列表")).setup().get();
        assertEquals("列表", text(empty, R.id.txt_title));
        ActivityController<BaseListActivity> income = Robolectric.buildActivity(BaseListActivity.class,
                new Intent().putExtra("title", "我的收益").putExtra("type", 1)).setup();
        // Recreating restores the saved fragment. A host that added its fragment again would have
        // two.
        income.recreate();
        assertEquals(1, income.get().getSupportFragmentManager().getFragments().size());
    }

    // C19: an answer without a list shows the empty state; a failed request is shown
    @Test
    public void teamListWithoutAListOrWithAnError() {
        // An OK answer whose data is null, so the screen has no list to show.
        StubServer.Handler old = StubServer.on("GET /account/team/list", call -> StubServer.ok(null));
        // Declared outside the try so the failed-refresh check can use it after the handler is
        // restored.
        Activity team;
        try {
            team = Robolectric.buildActivity(GuanzhuMemberActivity.class).setup().get();
            await(() -> shown(team).contains("暂无数据"));
        } finally {
            // Restored before failedRefresh installs its own failing handler, and in finally so
            // later tests see the normal list.
            StubServer.on("GET /account/team/list", old);
        }
        failedRefresh(team, "GET /account/team/list");
    }

    // C21: a failed search is shown and its refresh ends
    @Test
    public void failedSearchIsShown() {
        Activity search = Robolectric.buildActivity(FindSearchActivity.class).setup().get();
        type(search, R.id.et_content, "花");
        failedRefresh(search, "GET /community/search");
    }
}
