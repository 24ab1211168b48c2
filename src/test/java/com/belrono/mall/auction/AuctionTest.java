/*
 * Robolectric tests of the logged-in user's auction pages (shipment tracking, reminded lots, lots
 * bid on, assists), run against the stub server, plus the seeding helpers that AuctionHallTest
 * reuses. setUp starts the server, logs in and stores the user's numeric id. order and assist
 * stamp that id on their rows, so they need setUp to have run; lot and tap are static and need
 * only a started server. Every seeding helper writes JSON objects straight into StubServer tables
 * while holding StubServer.DB. Each test then opens an activity and waits for the seeded text to
 * appear.
 */
package com.belrono.mall.auction;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrono.mall.Accounts;
import com.belrono.mall.R;
import com.belrono.mall.TestSupport;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.luobo.activity.OrderWuliuActivity;
import com.belrono.mall.module.activity.MeJimaiActivity;
import com.belrono.mall.module.activity.MeZuliActivity;
import com.belrono.mall.module.activity.ProductJimaiListActivity;
import com.belrono.mall.module.activity.TianxianDetailActivity;
import com.belrono.mall.module.activity.ZulidetailActivity;
import com.belrono.mall.utils.DateUtils;
import com.belrono.mall.stub.AuctionHandlers;
import com.belrono.mall.stub.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.belrono.mall.TestSupport.await;
import static com.belrono.mall.TestSupport.find;
import static com.belrono.mall.TestSupport.shown;
import static com.belrono.mall.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuctionTest {
    /**
     * Shared by all instances in the JVM, so every orderSn differs even across tests: the first
     * order for user 3 is PMT1x3, the next PMT2x3.
     */
    private static final AtomicInteger NEXT = new AtomicInteger();
    /**
     * One day in milliseconds, 24 × 3,600,000 = 86,400,000; the lot offsets are multiples of it.
     */
    static final long DAY = 24 * 3600_000L;

    /**
     * Set by setUp from the users table; order and assist copy it into their rows.
     */
    private int userId;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        TestSupport.allowButterKnifeClick();
        String phone = Accounts.loggedIn();
        synchronized (StubServer.DB) {
            // Accounts.loggedIn returns the account's phone, which is the key used to search the
            // users table.
            userId = StubServer.find("users", "account", phone).get("id").getAsInt();
        }
    }

    /** C8: a shipped order shows its carrier, number and the tracking steps, newest first. */
    @Test
    public void trackShipment() {
        // Only the delivered state gets a carrier, a tracking number and tracking steps from
        // order().
        String orderSn = order("delivered", "古琴");
        Activity wuliu = Robolectric.buildActivity(OrderWuliuActivity.class,
                new Intent().putExtra("orderSn", orderSn).putExtra("type", 1)).setup().get();
        await(() -> shown(wuliu).contains("快递单号：SF0001"));
        assertEquals("快递公司：顺丰速运", text(wuliu, R.id.txt_company));
        // Each seeded step time shows as month-day and hour-minute fields. The steps keep the
        // order in which order() stored them, newest first.
        assertTrue(shown(wuliu).contains("【北京】已签收|01-09|09:12|"));
        assertTrue(shown(wuliu).contains("【深圳】已揽收|01-08|16:40|"));
    }

    /** C15: the lots I set a reminder for, with their page views and start time; a row opens the detail screen the code names. */
    @Test
    public void lotsWithMyReminder() {
        int tipped = lot("预约的青瓷碗", DAY, 2 * DAY);
        lot("没预约的铜镜", DAY, 2 * DAY);
        // The reminder is set through the app's own Api call. blockingFirst waits for the reply,
        // so the list opens with the reminder in place.
        Api.getInstance().getPaimaiYuyue(tipped).blockingFirst();
        Activity list = Robolectric.buildActivity(MeJimaiActivity.class).setup().get();
        await(() -> shown(list).contains("预约的青瓷碗"));
        long start = StubServer.find("auctions", "id", "" + tipped).get("auctionTime").getAsLong();
        // 7 is the seeded page view count, followed by the start time read back from the record.
        assertTrue(shown(list).contains("预约的青瓷碗|||7|" + DateUtils.cangbeiTime(start) + "|"));
        assertFalse(shown(list).contains("没预约的铜镜"));
        tap(list, "预约的青瓷碗");
        assertEquals(TianxianDetailActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** C16: the lots the user has bid on. */
    @Test
    public void lotsITakePartIn() {
        int bid = lot("竞拍中的砚台", -DAY, DAY);
        lot("没出价的印章", -DAY, DAY);
        // A bid log with this user's id and price 120 is attached to the first lot only, so the
        // list must show it and leave out the other lot.
        synchronized (StubServer.DB) {
            JsonObject log = new JsonObject();
            log.addProperty("userId", userId);
            log.addProperty("auctionPrice", 120);
            JsonArray logs = new JsonArray();
            logs.add(log);
            StubServer.find("auctions", "id", "" + bid).add("auctionLogList", logs);
        }
        Activity list = Robolectric.buildActivity(ProductJimaiListActivity.class).setup().get();
        await(() -> shown(list).contains("竞拍中的砚台"));
        assertFalse(shown(list).contains("没出价的印章"));
    }

    /** C17: my assist lots with how often I was helped. */
    @Test
    public void myAssists() {
        int lot = lot("助力的字画", DAY, 2 * DAY);
        // Two assists from different helpers, so the row counts 2.
        assist(lot, 2);
        assist(lot, 1);
        Activity zuli = Robolectric.buildActivity(MeZuliActivity.class).setup().get();
        await(() -> shown(zuli).contains("助力的字画"));
        // The row joins the title, the seeded author with 【作者】, and the assist count.
        assertTrue(shown(zuli).contains("助力的字画|张大千【作者】|助力了2次|"));
        tap(zuli, "助力的字画");
        Intent detail = shadowOf(zuli).getNextStartedActivity();
        assertEquals(ZulidetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("" + lot, detail.getStringExtra("detailID"));
    }

    /** Adds a lot starting/ending this far from now; returns its id. */
    static int lot(String title, long startIn, long endIn) {
        // Every table write in these helpers happens under this lock.
        synchronized (StubServer.DB) {
            JsonObject lot = new JsonObject();
            int id = StubServer.newId("auctions");
            // now is read once, so start and end share a base. lot(t, -DAY, DAY) started a day
            // before seeding and ends a day after, which makes it a running lot; two positive
            // offsets give a lot that has not started.
            long now = System.currentTimeMillis();
            lot.addProperty("id", id);
            lot.addProperty("goodsTitle", title);
            lot.addProperty("authorName", "张大千");
            lot.addProperty("thumbPicture", "");
            // Prices are stored as strings; the hall displays them as ¥100.0.
            lot.addProperty("startingPrice", "100");
            lot.addProperty("currentPrice", "100");
            // The page view count 7 is what the list tests expect in their rows.
            lot.addProperty("pageview", 7);
            lot.addProperty("auctionTime", now + startIn);
            lot.addProperty("deadline", now + endIn);
            StubServer.table("auctions").add(lot);
            return id;
        }
    }

    /** Gives the logged-in user an auction order in this state, sent to 李雷 (a shipped one has a shipment); returns its orderSn. */
    String order(String state, String title) {
        synchronized (StubServer.DB) {
            JsonObject order = new JsonObject();
            String orderSn = "PMT" + NEXT.incrementAndGet() + "x" + userId;
            order.addProperty("id", StubServer.newId("auctionOrders"));
            order.addProperty("orderSn", orderSn);
            order.addProperty("userId", userId);
            order.addProperty("goodsTitle", title);
            order.addProperty("goodsPicture", "");
            order.addProperty("totalPrice", 500);
            // The state is applied by AuctionHandlers.state rather than by a field written here.
            AuctionHandlers.state(order, state);
            order.addProperty("receiverName", "李雷");
            order.addProperty("receiverMobile", "13800000000");
            order.addProperty("receiverAddress", "广东省深圳市南山区科技园1号");
            order.addProperty("createTime", System.currentTimeMillis());
            // Only delivered orders carry shipment data; trackShipment relies on it.
            if ("delivered".equals(state)) {
                order.addProperty("company", "顺丰速运");
                order.addProperty("logisticsNumber", "SF0001");
                JsonArray steps = new JsonArray();
                // Steps are added newest first, the order trackShipment expects on screen.
                steps.add(step("【北京】已签收", "2024-01-09 09:12:00"));
                steps.add(step("【深圳】已揽收", "2024-01-08 16:40:00"));
                order.add("detailList", steps);
            }
            StubServer.table("auctionOrders").add(order);
            return orderSn;
        }
    }

    /**
     * Builds one tracking step from its text and its time string.
     */
    private static JsonObject step(String content, String time) {
        JsonObject step = new JsonObject();
        step.addProperty("content", content);
        step.addProperty("time", time);
        return step;
    }

    /** The seeded user with this id helped the logged-in user on the lot. */
    void assist(int lot, int helperId) {
        synchronized (StubServer.DB) {
            JsonObject assist = new JsonObject();
            assist.addProperty("id", StubServer.newId("assists"));
            assist.addProperty("auctionId", lot);
            assist.addProperty("userId", userId);
            assist.addProperty("helperId", helperId);
            // Times are fixed rather than taken from the clock: the base plus helperId minutes.
            // Helper 2 gets base + 120,000 ms, so a test can format the expected time itself.
            assist.addProperty("createTime", 1704067200000L + helperId * 60_000L);
            StubServer.table("assists").add(assist);
        }
    }

    /** Clicks the row (the clickable parent) that shows the text. */
    static void tap(Activity activity, String text) {
        // find searches the whole window for the text.
        View view = find(activity.getWindow().getDecorView(), text);
        // Climbs from the text view to the nearest clickable ancestor, the row that owns the click
        // handler.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
