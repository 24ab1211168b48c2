/*
 * Checks two kinds of fault on the trade screens. First, a request answered with a server error
 * must close the screen's wait dialog or pull indicator and toast text starting with the
 * server-error prefix. Second, a list row holder that is rebound to another item must keep no
 * state of the item it held before. failsVisibly wraps the stub server's failing route and waits
 * for that toast. bind builds a holder in a throwaway host activity, and rebind binds it to
 * position 0 and then to position 1, as a scrolling list would reuse it.
 */
package com.belrono.mall.luobo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrono.mall.Accounts;
import com.belrono.mall.R;
import com.belrono.mall.luobo.activity.BuyBackDetailActivity;
import com.belrono.mall.luobo.activity.MarketSearchActivity;
import com.belrono.mall.luobo.activity.OrderWuliuActivity;
import com.belrono.mall.luobo.activity.TradeDetailActivity;
import com.belrono.mall.luobo.activity.TradeProductSearchActivity;
import com.belrono.mall.luobo.adapter.HuiGouEditProduct2Adapter;
import com.belrono.mall.luobo.adapter.HuiGouEditProductAdapter;
import com.belrono.mall.luobo.adapter.HuiGouSelectProduct2Adapter;
import com.belrono.mall.luobo.adapter.HuiGouSelectProductAdapter;
import com.belrono.mall.luobo.adapter.TradeEditItemAdapter;
import com.belrono.mall.luobo.adapter.TradeSelectItemAdapter;
import com.belrono.mall.luobo.fragment.StorageFragment;
import com.belrono.mall.luobo.model.ProductBean;
import com.belrono.mall.luobo.model.StorageBean;
import com.belrono.mall.model.UserInfoManager;
import com.belrono.mall.stub.StubServer;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.belrono.mall.TestSupport.await;
import static com.belrono.mall.TestSupport.click;
import static com.belrono.mall.TestSupport.failing;
import static com.belrono.mall.TestSupport.shown;
import static com.belrono.mall.TestSupport.text;
import static com.belrono.mall.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Failed requests on the trade screens, and list rows that are reused for another order or product. */
@RunWith(RobolectricTestRunner.class)
public class LuoboFaultsTest {

    @Before
    public void setUp() {
        StubServer.start();
        // Drops any user a previous test left logged in. Tests that need a user log one in
        // themselves.
        UserInfoManager.getInstance().onUserExit();
    }

    // A22, A23, A26, C8, C22, C33: a failed request closes the wait dialog and the pull indicator and says why
    @Test
    public void failedRequestsCloseTheirWaitAndSayWhy() {
        Accounts.loggedIn();
        // Creates a trade, so the storage list has a row before its refresh is made to fail.
        LuoboTest.newTrade();
        // setup() runs inside the failing route, so the screen's first detail request is the one
        // that fails.
        failsVisibly("POST /api/dashboard/trade/detail", () -> Robolectric.buildActivity(TradeDetailActivity.class,
                new Intent().putExtra("from", 0).putExtra("detailID", "MY1000")).setup());
        // The wait dialog the failed detail screen opened must be closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        failsVisibly("POST /api/dashboard/buyback/detail", () -> Robolectric.buildActivity(BuyBackDetailActivity.class,
                new Intent().putExtra("from", 1).putExtra("detailID", "HG1000")).setup());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // An empty argument bundle means the fragment gets no position extra.
        StorageFragment page = new StorageFragment();
        page.setArguments(new Bundle());
        AppCompatActivity host = LuoboTest.host(page);
        await(() -> shown(host).contains("贸易单号："));
        PulltoRefreshRecyclerView orders = host.findViewById(R.id.list_home);
        failsVisibly("GET /api/dashboard/trade/list", () -> pull(orders));
        assertFalse(orders.isRefreshing());

        MarketSearchActivity news = Robolectric.buildActivity(MarketSearchActivity.class).setup().get();
        // Typing starts the search, and then a pull-down refresh fails the same route again.
        failsVisibly("GET /api/index/news/search", () -> type(news, R.id.et_content, "腕表"));
        PulltoRefreshRecyclerView newsList = news.findViewById(R.id.list_friend);
        failsVisibly("GET /api/index/news/search", () -> pull(newsList));
        assertFalse(newsList.isRefreshing());

        // The screen is built while its goods request fails, and submitting with nothing loaded
        // must not close it.
        failsVisibly("GET /api/dashboard/goods/list", () -> {
            TradeProductSearchActivity search = Robolectric.buildActivity(TradeProductSearchActivity.class).setup().get();
            click(search, R.id.txt_sumbit);
            assertFalse(search.isFinishing());
        });

        Intent track = new Intent().putExtra("orderSn", "GO1");
        failsVisibly("GET /api/dashboard/orders/logistics", () -> Robolectric.buildActivity(OrderWuliuActivity.class, track).setup());
        // Answers the logistics route with a one-entry list. on() returns the old handler, which
        // the finally block puts back.
        StubServer.Handler old = StubServer.on("GET /api/dashboard/orders/logistics", c -> StubServer.ok(
                new JsonParser().parse("[{\"deliveryVO\":{\"company\":\"顺丰\",\"logisticsNumber\":\"SF1\"}}]")));
        List<Throwable> crashes = new ArrayList<>();
        // The thread's uncaught-exception handler is swapped for one that records, so an exception
        // thrown while the screen binds the answer fails the assertion instead of ending the run.
        Thread.UncaughtExceptionHandler device = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            OrderWuliuActivity wuliu = Robolectric.buildActivity(OrderWuliuActivity.class, track).setup().get();
            await(() -> "快递单号：SF1".equals(text(wuliu, R.id.txt_code)));
            assertEquals("[]", crashes.toString());
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(device);
            StubServer.on("GET /api/dashboard/orders/logistics", old);
        }
    }

    // A22, A27: a reused row shows and changes only the order or product it is bound to now
    @Test
    public void reusedRowsKeepToTheirOwnItem() {
        // A sku with trade amount 4 and buy-back amount 3. The edit adapters below must show these
        // two different numbers.
        String sku = "{\"skuId\":\"1\",\"skuName\":\"黑色\",\"amount\":4,\"buybackAmount\":3,\"kuncun\":5}";
        String product = "{\"name\":\"手提包\",\"isCheck\":true,\"skuList\":[" + sku + "]}";
        String plain = "{\"name\":\"丝巾\",\"isCheck\":false,\"skuList\":[]}";
        List<ProductBean> picked = list("[" + product + "," + plain + "]", ProductBean.class);
        // The holder is first bound to the ticked product and then to the unticked one. The first
        // product must still be ticked afterwards.
        rebind(new TradeSelectItemAdapter(picked));
        assertTrue(picked.get(0).isCheck());
        picked = list("[" + product + "," + plain + "]", ProductBean.class);
        rebind(new HuiGouSelectProduct2Adapter(picked));
        assertTrue(picked.get(0).isCheck());

        // The trade editor shows amount, 4, while the buy-back editor shows buybackAmount, 3.
        assertEquals("4", amount(bind(new TradeEditItemAdapter(list("[" + product + "]", ProductBean.class)), 0)));
        assertEquals("3", amount(bind(new HuiGouEditProduct2Adapter(list("[" + product + "]", ProductBean.class)), 0)));

        // MY1 is ticked and expanded with one product, and MY2 is neither and has no goods list.
        String orders = "[{\"orderSn\":\"MY1\",\"isCheck\":true,\"isNext\":true,\"goodsList\":[" + product + "]},"
                + "{\"orderSn\":\"MY2\",\"isCheck\":false,\"isNext\":false}]";
        List<StorageBean> trades = list(orders, StorageBean.class);
        View row = rebind(new HuiGouSelectProductAdapter(trades)).itemView;
        // Runs posted work, so anything the first binding queued has happened before the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(trades.get(0).isCheck());
        // Once rebound to MY2, the expand area must be gone and the nested list must hold no
        // adapter left from MY1.
        assertEquals(View.GONE, row.findViewById(R.id.ll_order_more).getVisibility());
        assertNull(((RecyclerView) row.findViewById(R.id.rv_huigou_select_pro)).getAdapter());
        row = rebind(new HuiGouEditProductAdapter(list(orders, StorageBean.class))).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.ll_order_more).getVisibility());
        assertNull(((RecyclerView) row.findViewById(R.id.list_order)).getAdapter());
    }

    /** Runs the action while the route answers a server error, and waits for the screen to show that error. */
    private static void failsVisibly(String route, Runnable action) {
        // The toast is reset first, so a toast from an earlier call cannot satisfy the wait.
        // valueOf turns a missing toast into "null" instead of throwing.
        failing(route, () -> {
            ShadowToast.reset();
            action.run();
            await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("服务器错误"));
        });
    }

    /** A pull-down on the list, as the user's swipe starts it. */
    private static void pull(PulltoRefreshRecyclerView list) {
        list.setRefreshing(true);
        list.onRefresh();
    }

    private static <T> List<T> list(String json, Class<T> type) {
        // The parameterised type tells Gson the element class, so the list holds real ProductBean
        // or StorageBean objects.
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }

    /** A row holder bound to the item at position, as the list binds it. */
    private static BaseViewHolder bind(BaseQuickAdapter<?, BaseViewHolder> adapter, int position) {
        // Each call gets its own host activity and list. The item view is set as the content, so
        // it is attached and can be laid out.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        BaseViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        host.setContentView(holder.itemView);
        // Binding goes through the adapter's own path, as a list would bind a visible row.
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** The holder of the first item, then reused for the second. */
    private static BaseViewHolder rebind(BaseQuickAdapter<?, BaseViewHolder> adapter) {
        // Position 0 is bound first, then position 1 on the same holder, so any state left from
        // the first item shows up in the checks.
        BaseViewHolder holder = bind(adapter, 0);
        adapter.bindViewHolder(holder, 1);
        return holder;
    }

    private static String amount(BaseViewHolder holder) {
        // The content text view holds the row's quantity.
        return ((TextView) holder.itemView.findViewById(R.id.content)).getText().toString();
    }
}
