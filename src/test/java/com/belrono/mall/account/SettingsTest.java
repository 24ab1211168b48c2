/*
 * Tests the Me tab of HomeActivity and the settings screen: the login link and nickname, a refused
 * session, the customer-service call, clearing the image cache, the agreement links, logout and
 * account deletion. The test instance subscribes to EventBus in setUp so onUnLogin can count
 * UnLogin events. tearDown unregisters it, resets any RxJava scheduler hook a test installed, and
 * destroys the HomeActivity controller that meTab created. started consumes the next started
 * intent and gives its class name, so consecutive calls read consecutive starts.
 */
package com.belrono.mall.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.belrono.mall.Accounts;
import com.belrono.mall.R;
import com.belrono.mall.api.api.ApiUser;
import com.belrono.mall.luobo.model.UnLogin;
import com.belrono.mall.model.UserInfoManager;
import com.belrono.mall.module.activity.HomeActivity;
import com.belrono.mall.module.activity.LoginPassActivity;
import com.belrono.mall.module.activity.MeInfoActivity;
import com.belrono.mall.module.activity.SettingActivity;
import com.belrono.mall.module.model.EventRefresh;
import com.belrono.mall.stub.StubServer;
import com.belrono.mall.utils.EventBusUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static com.belrono.mall.TestSupport.await;
import static com.belrono.mall.TestSupport.text;
import static com.belrono.mall.TestSupport.click;
import static com.belrono.mall.TestSupport.failing;
import static com.belrono.mall.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The count of UnLogin events seen during one test. JUnit builds a new instance per test, so
     * the count always starts at zero.
     */
    private int unLogins;
    /**
     * The controller kept so tearDown can take the activity through pause, stop and destroy. It
     * stays null in tests that never call meTab.
     */
    private ActivityController<HomeActivity> tab;

    @Before
    public void setUp() {
        StubServer.start();
        UserInfoManager.getInstance().onUserExit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registration relies on the @Subscribe method onUnLogin below; EventBus rejects a
        // subscriber with no such method.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // This undoes the trampoline io scheduler that anExpiredSessionResetsTheMeTab installs, so
        // later tests get asynchronous io again.
        RxJavaPlugins.reset();
        if (tab != null) {
            tab.pause().stop().destroy();
        }
    }

    @Subscribe
    public void onUnLogin(UnLogin event) {
        unLogins++;
    }

    /**
     * Returns null when nothing further was started. Each call removes one intent from the queue.
     */
    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * The Me tab is opened by clicking its bottom item. Its user name view is waited for because
     * it does not exist until the tab's content is shown.
     */
    private Activity meTab() {
        tab = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity host = tab.get();
        click(host, R.id.ll_setting);
        await(() -> host.findViewById(R.id.txt_user_name) != null);
        return host;
    }

    // A29
    @Test
    public void meTabShowsTheNicknameOrALoginLink() {
        Activity host = meTab();
        assertEquals("登录", text(host, R.id.txt_user_name));
        click(host, R.id.txt_user_name);
        assertEquals(LoginPassActivity.class.getName(), started(host));
        String phone = Accounts.loggedIn();
        // After logging in behind the screen's back, the EventRefresh event tells the tab to
        // reload, and it then shows the default nickname.
        EventBusUtils.post(new EventRefresh());
        await(() -> ("用户" + phone.substring(7)).equals(text(host, R.id.txt_user_name)));
    }

    // A19: a refused session resets the Me tab and Home opens login, once for the requests refused together
    @Test
    public void anExpiredSessionResetsTheMeTab() {
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline()); // every request is answered before await reads
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Accounts.loggedIn();
        Activity host = meTab();
        // Switching to the home tab sends that tab's requests, and the await below confirms the
        // session was accepted first.
        click(host, R.id.ll_home);
        await(() -> !"登录".equals(text(host, R.id.txt_user_name)));
        // The session token is replaced with one the stub does not accept, so every following
        // per-user request is refused.
        UserInfoManager.getInstance().onLogin("expired-session");
        EventBusUtils.post(new EventRefresh());
        await(() -> unLogins > 0 && "登录".equals(text(host, R.id.txt_user_name)));
        // Several requests are refused together, yet only one UnLogin is posted and only one login
        // screen starts. The second call to started returning null proves there was no other
        // start.
        assertEquals(1, unLogins);
        assertEquals(LoginPassActivity.class.getName(), started(host));
        assertNull(started(host));
    }

    // A32
    @Test
    public void callCustomerService() {
        Activity host = meTab();
        click(host, R.id.rl_contact);
        // The first item of the contact dialog places the call. CALL_PHONE is granted in setUp, so
        // the intent is ACTION_CALL.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent call = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0000-00000000", call.getDataString());
    }

    // A33
    @Test
    public void clearImageCache() throws Exception {
        // Glide 3 keeps the cache dir of the test that first used it in statics; start it afresh for this app.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        // Nulling the static wrapper makes Glide build its disk cache again, this time under this
        // application's cache dir.
        Field wrapper = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        wrapper.setAccessible(true);
        wrapper.set(null, null);
        // The test writes a cache file into the directory the settings screen measures and clears.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        dir.mkdirs();
        File image = new File(dir, "cached.0");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // 2048 bytes are shown with decimal units: 2048 / 1000 = 2.048, rounded to "2.05 kB".
            out.write(new byte[2048]);
        }
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("2.05 kB", text(activity, R.id.txt_cache));
        click(activity, R.id.rl_info);
        // The label is cleared at once, while the file itself is deleted later, hence the await on
        // the file.
        assertEquals("", text(activity, R.id.txt_cache));
        await(() -> !image.exists());
    }

    // A37
    @Test
    public void settingsRowsAndLogout() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView protocol = activity.findViewById(R.id.txt_user_protocal);
        assertEquals("《用户使用协议》和《隐私政策》", protocol.getText().toString());
        ClickableSpan[] links = ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class);
        // The second span of the protocol text opens the privacy policy page.
        links[1].onClick(protocol);
        assertEquals("隐私政策", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
        // The change-password row opens the login screen while no one is logged in.
        click(activity, R.id.rl_repassword);
        assertEquals(LoginPassActivity.class.getName(), started(activity));
        Accounts.loggedIn();
        // After logging in, the avatar row opens the profile screen.
        click(activity, R.id.me_info_avatar_lay);
        assertEquals(MeInfoActivity.class.getName(), started(activity));
        click(activity, R.id.txt_setting_exit);
        assertTrue(activity.isFinishing());
        assertFalse(UserInfoManager.getInstance().isUserLogin());
    }

    // C28
    @Test
    public void deleteAccount() {
        String phone = Accounts.loggedIn();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A failed delete request must leave the session logged in.
        failing("POST /api/my/user/delete", () -> {
            click(activity, R.id.rl_zhangzhu);
            await(ProfileTest::serverError);
        });
        assertTrue(UserInfoManager.getInstance().isUserLogin());
        click(activity, R.id.rl_zhangzhu);
        await(activity::isFinishing);
        assertTrue(toast("账号已注销"));
        assertFalse(UserInfoManager.getInstance().isUserLogin());
        assertEquals(LoginPassActivity.class.getName(), started(activity));
        // After deletion, the stub answers a login with the old credentials as an unregistered
        // phone.
        assertEquals("该手机号未注册", ApiUser.getInstance().postLogin(phone, "", "pwdLogin", "pw1234").blockingFirst().getErrorMsg());
    }
}
