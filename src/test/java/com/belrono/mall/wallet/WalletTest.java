/*
 * Robolectric tests of the wallet, withdrawal, withdrawal history, bank card and income screens
 * against StubServer. Most tests log in a new account through Accounts, write its balance onto the
 * user's stub row and add a card and withdrawals through blocking Api calls. They then build the
 * screen, wait with await until replies reach the view text, and drive it with clicks, typed text
 * and taps in the card chooser dialog. pickCard, dialogView, touch and tap do the dialog and list
 * row handling, and tearDown idles the main looper so work posted by a test's last click does not
 * reach the next test.
 */
package com.belrono.mall.wallet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.belrono.mall.Accounts;
import com.belrono.mall.R;
import com.belrono.mall.TestSupport;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.ApiUser;
import com.belrono.mall.model.MoneyDetailModel;
import com.belrono.mall.mall.MallSupport;
import com.belrono.mall.model.UserInfoManager;
import com.belrono.mall.module.activity.BankAddActivity;
import com.belrono.mall.module.activity.BankListActivity;
import com.belrono.mall.module.activity.BaseListActivity;
import com.belrono.mall.module.activity.MeWalletActivity;
import com.belrono.mall.module.activity.TianxianDetailActivity;
import com.belrono.mall.module.activity.TixianActivity;
import com.belrono.mall.module.activity.TixianHistoryListActivity;
import com.belrono.mall.module.activity.TixianSuccActivity;
import com.belrono.mall.stub.StubServer;
import com.belrono.mall.utils.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;

import static com.belrono.mall.TestSupport.await;
import static com.belrono.mall.TestSupport.click;
import static com.belrono.mall.TestSupport.find;
import static com.belrono.mall.TestSupport.shown;
import static com.belrono.mall.TestSupport.text;
import static com.belrono.mall.TestSupport.toast;
import static com.belrono.mall.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void setUp() throws Exception {
        // Only the stub starts here; each test logs in on its own, since incomeRecords uses a
        // fixed account with a password instead of a new user.
        StubServer.start();
    }

    @After
    public void tearDown() {
        // Runs what the last click posted (the debounce reset among it), so no later test inherits it.
        ShadowLooper.idleMainLooper();
    }

    /** C9: the wallet shows the balance, the locked amount and the balance records; 提现 opens the withdrawal. */
    @Test
    public void walletShowsBalanceAndRecords() {
        // Balance 500 and one card; withdrawing 120.5 should leave 500 - 120.5 = 379.50 available
        // and add a "-120.5" balance record.
        userWithCard("500", "中国银行", "6217000011112222");
        Api.getInstance().onWalletDraw("120.5", cardId()).blockingFirst();
        Activity wallet = Robolectric.buildActivity(MeWalletActivity.class).setup().get();
        // Both must appear; the records come from the "GET /account/balance_record/list" route
        // that walletListFailures fails.
        await(() -> shown(wallet).contains("可提现(¥379.50)") && shown(wallet).contains("-120.5"));
        assertTrue(shown(wallet).contains("锁定(0)"));
        assertTrue(shown(wallet).contains("提现到中国银行"));
        click(wallet, R.id.txt_tixian);
        assertEquals(TixianActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    /** C10: pick a card, type an amount, withdraw; the success page shows amount and card, the balance drops; 全部 withdraws the rest. */
    @Test
    public void withdrawToCard() {
        userWithCard("500", "中国银行", "6217000011112222");
        Activity tixian = Robolectric.buildActivity(TixianActivity.class).setup().get();
        // The full amount shows the stored string "500" as is; after a withdrawal it reads with
        // two decimals, as in 379.50.
        await(() -> text(tixian, R.id.txt_money_tixian).equals("可提现全额500"));
        pickCard(tixian, "中国银行");
        assertEquals("6217000011112222", text(tixian, R.id.txt_bank_id));
        // Typed as 120.5, shown on the success page as "¥120.50".
        type(tixian, R.id.txt_money, "120.5");
        click(tixian, R.id.rl_tixiaxn);
        // On success the screen finishes and starts TixianSuccActivity; building that from the
        // same intent shows the amount and card it was given.
        await(tixian::isFinishing);
        Intent next = shadowOf(tixian).getNextStartedActivity();
        assertEquals(TixianSuccActivity.class.getName(), next.getComponent().getClassName());
        Activity succ = Robolectric.buildActivity(TixianSuccActivity.class, next).setup().get();
        assertEquals("¥120.50", text(succ, R.id.txt_bank_money));
        assertEquals("中国银行", text(succ, R.id.txt_bank_name));
        assertEquals("6217000011112222", text(succ, R.id.txt_bank_card));

        Activity again = Robolectric.buildActivity(TixianActivity.class).setup().get();
        // 500 - 120.5 leaves 379.50 for the second withdrawal.
        await(() -> text(again, R.id.txt_money_tixian).equals("可提现全额379.50"));
        pickCard(again, "中国银行");
        // txt_money_all copies the whole available amount into the amount field.
        click(again, R.id.txt_money_all);
        assertEquals("379.50", text(again, R.id.txt_money));
        click(again, R.id.rl_tixiaxn);
        await(again::isFinishing);
        Activity emptied = Robolectric.buildActivity(TixianActivity.class).setup().get();
        // Withdrawing all of it leaves "0.00".
        await(() -> text(emptied, R.id.txt_money_tixian).equals("可提现全额0.00"));
    }

    /** C11: the history lists the user's withdrawals, newest first, in progress. */
    @Test
    public void withdrawalHistory() {
        userWithCard("300", "招商银行", "6225880011112222");
        // 100 first, then 88; the history should put the newer 88 before 100 in screen text, both
        // still "处理中".
        Api.getInstance().onWalletDraw("100", cardId()).blockingFirst();
        Api.getInstance().onWalletDraw("88", cardId()).blockingFirst();
        Activity history = Robolectric.buildActivity(TixianHistoryListActivity.class).setup().get();
        await(() -> shown(history).contains("¥88"));
        String screen = shown(history);
        assertTrue(screen.contains("提现记录"));
        assertTrue(screen.indexOf("¥88") < screen.indexOf("¥100"));
        assertTrue(screen.contains("处理中"));
    }

    /** C12: add a card (bank from bank.json in the picker) and see it in the card list. */
    @Test
    public void addCardShowsInList() {
        Accounts.loggedIn();
        Activity list = Robolectric.buildActivity(BankListActivity.class).setup().get();
        click(list, R.id.ll_add_card);
        // The card list opens the add screen for a result; the same intent builds that screen and
        // later returns its result.
        Intent addIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity add = Robolectric.buildActivity(BankAddActivity.class, addIntent).setup().get();
        type(add, R.id.txt_bank_name, "张三");
        type(add, R.id.txt_bank_id, "6228480011112222");
        click(add, R.id.rl_bank_type);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("中国农业银行", text(add, R.id.txt_bank_type));
        click(add, R.id.btn_complete);
        await(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Delivering the result makes the list show the new card's bank and number, but not the
        // holder name "张三".
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
        await(() -> shown(list).contains("中国农业银行"));
        assertTrue(shown(list).contains("6228480011112222"));
        assertFalse(shown(list).contains("张三"));
    }

    /** C13: a history row opens that withdrawal record with its amount, state, time and card. */
    @Test
    public void withdrawalDetail() {
        userWithCard("200", "交通银行", "6222600011112222");
        Api.getInstance().onWalletDraw("66", cardId()).blockingFirst();
        // The record's createTime, formatted with DateUtils.cangbeiTime, is what the detail screen
        // should show, so no time is hard-coded.
        MoneyDetailModel record = Api.getInstance().getWalletTixianList(0).blockingFirst().data.get(0);
        Activity history = Robolectric.buildActivity(TixianHistoryListActivity.class).setup().get();
        await(() -> shown(history).contains("¥66"));
        tap(history.getWindow().getDecorView(), "¥66");
        Intent intent = shadowOf(history).getNextStartedActivity();
        assertEquals(TianxianDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(TianxianDetailActivity.class, intent).setup().get();
        assertEquals("¥66", text(detail, R.id.txt_money));
        assertEquals("处理中", text(detail, R.id.txt_status));
        assertEquals(DateUtils.cangbeiTime(record.createTime), text(detail, R.id.txt_time_create));
        assertEquals("交通银行", text(detail, R.id.txt_bank));
        assertEquals("6222600011112222", text(detail, R.id.txt_bank_id));
        // A withdrawal still in progress shows no done time.
        assertEquals(View.GONE, detail.findViewById(R.id.rl_done_time).getVisibility());
    }

    /** C14: the income list shows only the income records, with a plus sign. */
    @Test
    public void incomeRecords() {
        // Logs in a fixed stub account with a password and stores the user in UserInfoManager; the
        // income records checked below are expected for this account.
        UserInfoManager.getInstance().onLogin(ApiUser.getInstance().postLogin("13800000001", "", "pwdLogin", "123456").blockingFirst().getData());
        // Type 1 with this title opens the income list, which should show only "邀请好友奖励" and "分享佣金"
        // with plus signs and leave out "商城购物".
        Intent intent = new Intent().putExtra("title", "我的收益").putExtra("type", 1);
        Activity income = Robolectric.buildActivity(BaseListActivity.class, intent).setup().get();
        await(() -> shown(income).contains("邀请好友奖励"));
        String screen = shown(income);
        assertTrue(screen.contains("我的收益"));
        assertTrue(screen.contains("+50.00") && screen.contains("分享佣金") && screen.contains("+30.50"));
        assertFalse(screen.contains("商城购物"));
    }

    /** Withdrawal checks: empty amount, no card, more than the balance (refused, nothing changes). */
    @Test
    public void withdrawalRefusals() {
        String phone = Accounts.loggedIn();
        setBalance(phone, "50");
        Activity tixian = Robolectric.buildActivity(TixianActivity.class).setup().get();
        // Refusals come in order: empty amount first, then, with an amount, no card.
        click(tixian, R.id.rl_tixiaxn);
        assertTrue(toast("请输入提现金额"));
        type(tixian, R.id.txt_money, "10");
        click(tixian, R.id.rl_tixiaxn);
        assertTrue(toast("请添加提现银行卡"));

        // The card is added after the screen opened; the chooser's add entry starts
        // BankAddActivity, and the OK result delivered below stands in for it finishing, after
        // which pickCard expects the card in the chooser.
        Api.getInstance().getaddBank("中国银行", "6217000033334444", "李四").blockingFirst();
        click(tixian, R.id.rl_card);
        dialogView().findViewById(R.id.txt_bank_add).performClick();
        assertEquals(BankAddActivity.class.getName(), shadowOf(tixian).getNextStartedActivity().getComponent().getClassName());
        shadowOf(tixian).receiveResult(new Intent(tixian, BankAddActivity.class), Activity.RESULT_OK, null);
        pickCard(tixian, "中国银行");
        // 50.01 is just over the balance of 50: refused, the amount shown stays "50" and the
        // screen stays open.
        type(tixian, R.id.txt_money, "50.01");
        click(tixian, R.id.rl_tixiaxn);
        await(() -> toast("可提现余额不足") && text(tixian, R.id.txt_money_tixian).equals("可提现全额50"));
        assertFalse(tixian.isFinishing());
    }

    /** A withdrawal that fails says why; while one is being sent, a second tap sends nothing. */
    @Test
    public void withdrawalFailsOrWaits() {
        userWithCard("500", "中国银行", "6217000011112222");
        Activity tixian = Robolectric.buildActivity(TixianActivity.class).setup().get();
        await(() -> text(tixian, R.id.txt_money_tixian).equals("可提现全额500"));
        pickCard(tixian, "中国银行");
        type(tixian, R.id.txt_money, "100");
        View send = tixian.findViewById(R.id.rl_tixiaxn);
        // touch rather than click, so a disabled button would ignore the tap; the failing route
        // shows SERVER_ERROR.
        TestSupport.failing("GET /account/withdraw", () -> {
            touch(send);
            await(() -> toast(MallSupport.SERVER_ERROR));
        });

        CountDownLatch held = new CountDownLatch(1);
        // on returns the handler it replaces; the one-slot array lets the lambda call it once
        // assigned. The wrapper blocks on the latch, so the first request is still open when the
        // second tap comes.
        StubServer.Handler[] real = new StubServer.Handler[1];
        real[0] = StubServer.on("GET /account/withdraw", c -> {
            held.await();
            return real[0].handle(c);
        });
        try {
            touch(send);
            touch(send);
        } finally {
            held.countDown();
            StubServer.on("GET /account/withdraw", real[0]);
        }
        await(tixian::isFinishing);
        // One record only: neither the failed request nor the second tap added one.
        assertEquals(1, Api.getInstance().getWalletTixianList(0).blockingFirst().data.size());
    }

    /** The withdrawal, card and wallet lists say when their request fails; an answer without a list keeps the history up. */
    @Test
    public void walletListFailures() {
        userWithCard("300", "招商银行", "6225880011112222");
        // Each list's route fails both when the screen opens and on a pull to refresh.
        MallSupport.listFails(TixianHistoryListActivity.class, "GET /account/withdraw/list", R.id.list_friend);
        MallSupport.listFails(BankListActivity.class, "GET /account/bank/list", R.id.list_friend);
        MallSupport.listFails(MeWalletActivity.class, "GET /account/balance_record/list", R.id.list_friend);
        // One withdrawal exists, so the refresh after the empty answer has a row to show.
        Api.getInstance().onWalletDraw("100", cardId()).blockingFirst();
        MallSupport.nullListThenRows(TixianHistoryListActivity.class, "GET /account/withdraw/list");
    }

    /** Adding a card asks for the name, then the number, then the bank; nothing is sent until all are given. */
    @Test
    public void bankAddChecksFields() {
        Accounts.loggedIn();
        Activity add = Robolectric.buildActivity(BankAddActivity.class).setup().get();
        // Fields are checked in order: name, then number, then bank, each refusal keeping the
        // screen open.
        click(add, R.id.btn_complete);
        assertTrue(toast("姓名不能为空"));
        type(add, R.id.txt_bank_name, "张三");
        click(add, R.id.btn_complete);
        assertTrue(toast("银行卡号不能为空"));
        type(add, R.id.txt_bank_id, "6228480011112222");
        click(add, R.id.btn_complete);
        assertTrue(toast("请选择银行"));
        assertFalse(add.isFinishing());
    }

    /**
     * Logs in a new account, sets its balance and adds one card held by "张三"; with a new user this
     * card is the only one, so cardId finds it.
     */
    private static void userWithCard(String balance, String bank, String card) {
        setBalance(Accounts.loggedIn(), balance);
        Api.getInstance().getaddBank(bank, card, "张三").blockingFirst();
    }

    /**
     * The balance is stored as a string property on the user's row, changed under the DB lock the
     * stub's threads share.
     */
    private static void setBalance(String phone, String balance) {
        synchronized (StubServer.DB) {
            StubServer.find("users", "account", phone).addProperty("balance", balance);
        }
    }

    private static String cardId() {
        // Id of the first card on page 0, as a string for the withdrawal call.
        return Api.getInstance().getBankList(0).blockingFirst().data.get(0).id + "";
    }

    /** Opens the card chooser and taps the row of that bank. */
    private static void pickCard(Activity tixian, String bank) {
        click(tixian, R.id.rl_card);
        // The chooser loads cards in a reply, so the wait comes before the tap; the screen then
        // shows the bank name and reveals layout_bank.
        await(() -> shown(dialogView()).contains(bank));
        tap(dialogView(), bank);
        assertEquals(bank, text(tixian, R.id.txt_bank_name));
        assertEquals(View.VISIBLE, tixian.findViewById(R.id.layout_bank).getVisibility());
    }

    private static View dialogView() {
        // The latest dialog shown, here the card chooser.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** A finger's tap: unlike performClick, a disabled view ignores it. */
    private static void touch(View view) {
        // A down then up at (1,1) goes through the view's own touch handling, which checks
        // enabled, and the click the up event posts runs when the looper idles.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the clickable view that holds the text (a list row). */
    private static void tap(View root, String text) {
        View view = find(root, text);
        // Climbs from the text view to its first clickable ancestor, the row.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        // Idling first runs pending posted work before the click.
        ShadowLooper.idleMainLooper();
        view.performClick();
    }
}
