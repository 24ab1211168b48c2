package com.belrono.mall.account;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrono.mall.Accounts;
import com.belrono.mall.R;
import com.belrono.mall.api.api.ApiUser;
import com.belrono.mall.luobo.activity.AboutActivity;
import com.belrono.mall.luobo.model.UnLogin;
import com.belrono.mall.model.UserInfoManager;
import com.belrono.mall.module.activity.AdviceActivity;
import com.belrono.mall.module.activity.HelpActivity;
import com.belrono.mall.module.activity.LoginPassActivity;
import com.belrono.mall.module.activity.MeInfoActivity;
import com.belrono.mall.module.activity.SettingActivity;
import com.belrono.mall.module.activity.UpdateInfoActivity;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.module.base.BaseWebViewActivity;
import com.belrono.mall.module.fragment.MeSettingFragment;
import com.belrono.mall.module.model.EventRefresh;
import com.belrono.mall.stub.StubServer;
import com.belrono.mall.utils.EventBusUtils;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.belrono.mall.TestSupport.await;
import static com.belrono.mall.TestSupport.text;
import static com.belrono.mall.TestSupport.click;
import static com.belrono.mall.TestSupport.toast;
import static com.belrono.mall.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private int unLogins;

    @Before
    public void setUp() {
        StubServer.start();
        UserInfoManager.getInstance().onUserExit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onUnLogin(UnLogin event) {
        unLogins++;
    }

    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static Activity meTab() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeSettingFragment()).commitNow();
        return host;
    }

    private static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // A29
    @Test
    public void meTabShowsTheNicknameOrALoginLink() {
        Activity host = meTab();
        assertEquals("登录", text(host, R.id.txt_user_name));
        click(host, R.id.txt_user_name);
        assertEquals(LoginPassActivity.class.getName(), started(host));
        String phone = Accounts.loggedIn();
        EventBusUtils.post(new EventRefresh());
        await(() -> ("用户" + phone.substring(7)).equals(text(host, R.id.txt_user_name)));
    }

    // A19
    @Test
    public void anExpiredSessionResetsTheMeTab() {
        Accounts.loggedIn();
        Activity host = meTab();
        await(() -> !"登录".equals(text(host, R.id.txt_user_name)));
        UserInfoManager.getInstance().onLogin("expired-session");
        EventBusUtils.post(new EventRefresh());
        await(() -> unLogins == 1 && "登录".equals(text(host, R.id.txt_user_name)));
    }

    // A32
    @Test
    public void callCustomerService() {
        Activity host = meTab();
        click(host, R.id.rl_contact);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent call = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0000-00000000", call.getDataString());
    }

    // A30
    @Test
    public void editAvatarGenderAndBirthday() throws IOException {
        String phone = Accounts.loggedIn();
        JsonObject user = StubServer.find("users", "account", phone);
        MeInfoActivity activity = Robolectric.buildActivity(MeInfoActivity.class).setup().get();
        await(() -> ("用户" + phone.substring(7)).equals(text(activity, R.id.txt_info_name)));
        click(activity, R.id.rl_info_sex);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_sex_man).performClick();
        assertEquals("男", text(activity, R.id.txt_info_sex));
        await(() -> user.has("gender") && "male".equals(user.get("gender").getAsString()));

        click(activity, R.id.rl_birthday);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(1995, 4, 20);
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        assertEquals("1995-05-20", text(activity, R.id.txt_info_birthday));
        await(() -> user.has("birthday") && user.get("birthday").getAsLong() > 0);

        File picked = File.createTempFile("face", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{1, 2, 3});
        }
        click(activity, R.id.me_info_avatar_lay);
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        await(() -> user.has("avatar") && user.get("avatar").getAsString().contains("/files/"));
    }

    // A31
    @Test
    public void changeNickname() {
        Accounts.loggedIn();
        UpdateInfoActivity activity = Robolectric.buildActivity(UpdateInfoActivity.class).setup().get();
        click(activity, R.id.txt_register_btn);
        assertTrue(toast("用户名不能为空"));
        type(activity, R.id.txt_info_nick_name, "新名字");
        click(activity, R.id.txt_register_btn);
        await(activity::isFinishing);
        assertTrue(toast("修改成功"));
        assertEquals("新名字", ApiUser.getInstance().getUseInfoZw("1").blockingFirst().data.nickname);
    }

    // A33
    @Test
    public void clearImageCache() throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        dir.mkdirs();
        File image = new File(dir, "cached.0");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[2048]);
        }
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("2.05 kB", text(activity, R.id.txt_cache));
        click(activity, R.id.rl_info);
        assertEquals("", text(activity, R.id.txt_cache));
        await(() -> !image.exists());
    }

    // A34
    @Test
    public void sendFeedback() {
        Accounts.loggedIn();
        AdviceActivity activity = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        click(activity, R.id.txt_register_btn);
        assertTrue(toast("内容不能为空"));
        type(activity, R.id.txt_advice, "预约时间能再多一些");
        click(activity, R.id.txt_register_btn);
        await(activity::isFinishing);
        assertTrue(toast("感谢您的反馈"));
        assertEquals("预约时间能再多一些", StubServer.table("feedback").get(StubServer.table("feedback").size() - 1)
                .getAsJsonObject().get("description").getAsString());
    }

    // A35
    @Test
    public void readHelpArticle() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> find(root, "预约服务") != null);
        TextView article = find(root, "如何预约门店服务？");
        assertFalse(article.isShown());
        ((View) find(root, "预约服务").getParent()).performClick();
        assertTrue(article.isShown());
        ((View) article.getParent()).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("如何预约门店服务？", intent.getStringExtra("title"));
        assertTrue(intent.getStringExtra("url").contains("选择日期和时间"));
        assertEquals("detail", intent.getStringExtra("from"));
        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
        assertEquals(intent.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data);
    }

    // A36, A2
    @Test
    public void aboutShowsVersionAndOpensTheAgreement() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(text(activity, R.id.txt_version).startsWith("Version "));
        TextView protocol = activity.findViewById(R.id.txt_protocol);
        ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class)[0].onClick(protocol);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
        assertEquals("用户使用协议", text(page, R.id.txt_title));
        assertEquals("https://www.shop-site.example/useragreement.html", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    // A37
    @Test
    public void settingsRowsAndLogout() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(activity, R.id.rl_repassword);
        assertEquals(LoginPassActivity.class.getName(), started(activity));
        Accounts.loggedIn();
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
        click(activity, R.id.rl_zhangzhu);
        await(activity::isFinishing);
        assertTrue(toast("账号已注销"));
        assertFalse(UserInfoManager.getInstance().isUserLogin());
        assertEquals(LoginPassActivity.class.getName(), started(activity));
        assertEquals("该手机号未注册", ApiUser.getInstance().postLogin(phone, "", "pwdLogin", "pw1234").blockingFirst().getErrorMsg());
    }
}
