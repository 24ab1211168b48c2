/*
 * Drives the login, SMS-login, registration and phone-binding screens against the stub server and
 * checks both the screen and the stored session. Each test starts the stub and logs out first.
 * Screens are then driven by typing and clicking, and the test waits on the main looper until a
 * toast, a finish or a cache entry shows up. Any test that asks for an SMS code records the
 * activity and button, so the button's countdown is ended after the test.
 */
package com.belrono.mall.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrono.mall.Accounts;
import com.belrono.mall.R;
import com.belrono.mall.api.api.ApiUser;
import com.belrono.mall.api.model.UserMode;
import com.belrono.mall.luobo.activity.RegisterActivity;
import com.belrono.mall.model.UserInfoManager;
import com.belrono.mall.module.activity.BindPhoneActivity;
import com.belrono.mall.module.activity.HomeActivity;
import com.belrono.mall.module.activity.LoginPassActivity;
import com.belrono.mall.stub.AccountHandlers;
import com.belrono.mall.stub.StubServer;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.belrono.mall.TestSupport.await;
import static com.belrono.mall.TestSupport.click;
import static com.belrono.mall.TestSupport.failing;
import static com.belrono.mall.TestSupport.toast;
import static com.belrono.mall.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private Activity counting;
    /**
     * JUnit builds a new instance for each test, so these start null and unset, and tearDown skips
     * tests that never sent a code.
     */
    private int countingButton;

    @Before
    public void setUp() {
        StubServer.start();
        // Clears any login left by an earlier test, so isUserLogin starts false.
        UserInfoManager.getInstance().onUserExit();
    }

    /**
     * Opens password login with the phone filled in and clicks ll_check. The refusal test shows
     * that this click is what gets past the agreement check.
     */
    private LoginPassActivity login(String phone) {
        LoginPassActivity activity = Robolectric.buildActivity(LoginPassActivity.class).setup().get();
        type(activity, R.id.txt_accouont, phone);
        click(activity, R.id.ll_check);
        return activity;
    }

    private void sendCode(Activity activity, int button) {
        click(activity, button);
        // Waits for the success toast before recording, so tearDown only ends a countdown the
        // server actually started.
        await(() -> toast("发送成功"));
        counting = activity;
        countingButton = button;
    }

    @After
    public void tearDown() {
        if (counting != null) {
            // Only the last sendCode of a test is remembered, since each call overwrites both
            // fields.
            Accounts.endCountdown(counting, countingButton);
        }
    }

    // A15
    @Test
    public void passwordLoginStoresTheSessionAndTheProfile() {
        String phone = Accounts.newUser("pw1234");
        LoginPassActivity activity = login(phone);
        type(activity, R.id.txt_password, "pw1234");
        click(activity, R.id.one_login_btn);
        await(activity::isFinishing);
        // The login flag is already set once the screen finishes.
        assertTrue(UserInfoManager.getInstance().isUserLogin());
        // The profile is cached separately and may land after the finish, so it gets its own wait.
        await(() -> Hawk.get(UserInfoManager.USER_CACHE) != null);
        assertEquals(phone, Hawk.<UserMode>get(UserInfoManager.USER_CACHE).account);
    }

    @Test
    public void loginIsRefusedWithoutAgreementEmptyOrWrongPassword() {
        LoginPassActivity activity = Robolectric.buildActivity(LoginPassActivity.class).setup().get();
        ((android.widget.CheckBox) activity.findViewById(R.id.check_protocal)).setChecked(false);
        type(activity, R.id.txt_accouont, "13800000001");
        click(activity, R.id.one_login_btn);
        assertTrue(toast("请同意用户协议和隐私政策"));
        click(activity, R.id.ll_check);
        click(activity, R.id.one_login_btn);
        assertTrue(toast("密码不能为空"));
        type(activity, R.id.txt_password, "nope");
        click(activity, R.id.one_login_btn);
        // The wrong password goes to the server, so this waits for its reply. The screen stays
        // open and no session is stored.
        await(() -> toast("密码错误"));
        assertFalse(activity.isFinishing());
        assertFalse(UserInfoManager.getInstance().isUserLogin());
    }

    // A15, A16: a failed request closes the wait dialog and shows its error
    @Test
    public void loginAndCodeErrorsAreShown() {
        LoginPassActivity activity = login(Accounts.newUser("pw1234"));
        type(activity, R.id.txt_password, "pw1234");
        failing("POST /auth/user_login.htm", () -> {
            click(activity, R.id.one_login_btn);
            await(ProfileTest::serverError);
        });
        // After the failed request, the latest dialog (the wait dialog) must be closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        // Clears recorded toasts so the second failing request is judged without the first
        // failure's toast.
        ShadowToast.reset();
        // Switches to SMS mode, where txt_count_time sends a code.
        click(activity, R.id.txt_change_login);
        failing("POST /user/send_msg", () -> {
            click(activity, R.id.txt_count_time);
            await(ProfileTest::serverError);
        });
    }

    // A16
    @Test
    public void smsLoginUsesTheTextedCode() {
        String phone = Accounts.newUser("pw1234");
        LoginPassActivity activity = login(phone);
        click(activity, R.id.txt_change_login);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_recode).getVisibility());
        sendCode(activity, R.id.txt_count_time);
        // Picks a code that cannot match. For example, if the stub's code is "000000" this types
        // "111111", and otherwise it types "000000".
        type(activity, R.id.txt_register_code, "000000".equals(AccountHandlers.smsCode(phone, "login")) ? "111111" : "000000");
        click(activity, R.id.one_login_btn);
        await(() -> toast("验证码错误"));
        // Reads the code the stub issued for this phone under "login".
        type(activity, R.id.txt_register_code, AccountHandlers.smsCode(phone, "login"));
        click(activity, R.id.one_login_btn);
        await(activity::isFinishing);
        assertTrue(UserInfoManager.getInstance().isUserLogin());
    }

    // A17
    @Test
    public void registerLogsInAndOpensHome() {
        String phone = Accounts.phone();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.txt_register_phone, phone);
        type(activity, R.id.txt_register_password, "new123");
        click(activity, R.id.txt_register_btn);
        // Registering without a code is refused locally, before any code is requested.
        assertTrue(toast("验证码不能为空"));
        sendCode(activity, R.id.txt_count_time);
        type(activity, R.id.txt_register_code, AccountHandlers.smsCode(phone, "reg"));
        click(activity, R.id.txt_register_btn);
        await(activity::isFinishing);
        assertTrue(toast("注册成功"));
        // A successful registration starts HomeActivity as it finishes.
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Checks on the server side that the new account accepts the chosen password.
        assertTrue(Accounts.canLogIn(phone, "new123"));
    }

    // C27
    @Test
    public void bindPhoneAfterWechatLoginCreatesTheAccount() {
        // Mimics what the WeChat login passes in: its fields are handed over as the "dataMode"
        // extra.
        UserMode wechat = new UserMode();
        wechat.type = "wechat";
        wechat.openid = "wx-openid-1";
        wechat.nickname = "微信用户";
        wechat.avatar = "https://wx.example/head.png";
        wechat.setSex("female");
        String phone = Accounts.phone();
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class,
                new Intent().putExtra("dataMode", wechat)).setup().get();
        type(activity, R.id.txt_reset_phone, phone);
        type(activity, R.id.txt_reset_password, "bind12");
        sendCode(activity, R.id.btn_count_code);
        type(activity, R.id.txt_reset_code, AccountHandlers.smsCode(phone, "bind"));
        click(activity, R.id.txt_reset_btn);
        await(activity::isFinishing);
        // The bind screen returns RESULT_OK to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // blockingFirst reads the profile synchronously and confirms the WeChat nickname was
        // carried into the new account.
        assertEquals("微信用户", ApiUser.getInstance().getUseInfoZw("1").blockingFirst().data.nickname);
        assertTrue(Accounts.canLogIn(phone, "bind12"));
    }
}
