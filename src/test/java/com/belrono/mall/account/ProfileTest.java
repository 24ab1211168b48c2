/*
 * Drives the password, profile, feedback, help and about screens under Robolectric against the
 * stub server. Tests type into fields and click views through the TestSupport helpers, then check
 * toasts, finishing activities, started intents and the records the stub server holds. Each test
 * starts from a running stub and a logged-out user, and it logs in through Accounts only where the
 * screen needs a session. Replies arrive asynchronously, so the tests wait with await on a
 * condition rather than asserting at once. Blocks run under failing with a request path expect the
 * server-error toast that serverError detects.
 */
package com.belrono.mall.account;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrono.mall.Accounts;
import com.belrono.mall.R;
import com.belrono.mall.api.api.ApiUser;
import com.belrono.mall.api.model.UserMode;
import com.belrono.mall.luobo.activity.AboutActivity;
import com.belrono.mall.model.UserInfoManager;
import com.belrono.mall.module.activity.AdviceActivity;
import com.belrono.mall.module.activity.HelpActivity;
import com.belrono.mall.module.activity.MeInfoActivity;
import com.belrono.mall.module.activity.RegisterCompleteActivity;
import com.belrono.mall.module.activity.ResetPassSetActivity;
import com.belrono.mall.module.activity.ResetPasswordActivity;
import com.belrono.mall.module.activity.UpdateInfoActivity;
import com.belrono.mall.module.base.BaseWebViewActivity;
import com.belrono.mall.stub.AccountHandlers;
import com.belrono.mall.stub.StubServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.belrono.mall.TestSupport.await;
import static com.belrono.mall.TestSupport.click;
import static com.belrono.mall.TestSupport.failing;
import static com.belrono.mall.TestSupport.find;
import static com.belrono.mall.TestSupport.text;
import static com.belrono.mall.TestSupport.toast;
import static com.belrono.mall.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account screens outside the home cycle: passwords, profile, feedback, help, about. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Each test starts with the stub server running and no logged-in user, so one test's session
     * never carries into the next. The storage permissions are granted up front so permission
     * checks on screens that use them pass.
     */
    @Before
    public void setUp() {
        StubServer.start();
        UserInfoManager.getInstance().onUserExit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The toast of a request the server answered with an error. */
    static boolean serverError() {
        // String.valueOf turns a missing toast (null) into "null", so this returns false instead
        // of throwing before any toast has appeared.
        return String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("服务器错误");
    }

    // A18
    @Test
    public void resetPasswordWithTheTextedCode() {
        // The returned phone is the account key used for the rest of the test, and the account's
        // password starts as "old123".
        String phone = Accounts.newUser("old123");
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        type(activity, R.id.txt_reset_phone, phone);
        type(activity, R.id.txt_reset_password, "new456");
        click(activity, R.id.btn_count_code);
        // Waiting for the send-success toast means the stub has issued the code before smsCode
        // reads it back under the "resetPwd" purpose.
        await(() -> toast("发送成功"));
        type(activity, R.id.txt_reset_code, AccountHandlers.smsCode(phone, "resetPwd"));
        click(activity, R.id.txt_reset_btn);
        await(activity::isFinishing);
        assertTrue(toast("修改成功"));
        // Checking both the new and the old password shows the password was replaced, not added.
        assertTrue(Accounts.canLogIn(phone, "new456"));
        assertFalse(Accounts.canLogIn(phone, "old123"));
        Accounts.endCountdown(activity, R.id.btn_count_code);
    }

    // C26
    @Test
    public void changePasswordWithTheOldOne() {
        String phone = Accounts.loggedIn();
        ResetPassSetActivity activity = Robolectric.buildActivity(ResetPassSetActivity.class).setup().get();
        // The three fields are the current password, the new one and its confirmation. The first
        // attempt uses a wrong current password and a confirmation that differs by one character.
        type(activity, R.id.txt_password1, "wrong");
        type(activity, R.id.txt_password2, "next789");
        type(activity, R.id.txt_password3, "next78");
        click(activity, R.id.btn_reset_btn);
        // The assertion runs without await, which shows the mismatch is rejected on the screen
        // before any request is sent.
        assertTrue(toast("新密码和确认密码不一致"));
        type(activity, R.id.txt_password3, "next789");
        click(activity, R.id.btn_reset_btn);
        await(() -> toast("原密码错误"));
        // The test expects "pw1234" to be accepted as the current password of an Accounts.loggedIn
        // user.
        type(activity, R.id.txt_password1, "pw1234");
        click(activity, R.id.btn_reset_btn);
        await(activity::isFinishing);
        assertTrue(Accounts.canLogIn(phone, "next789"));
    }

    // RegisterCompleteActivity
    @Test
    public void completeProfileSavesNameAndGender() {
        Accounts.loggedIn();
        RegisterCompleteActivity activity = Robolectric.buildActivity(RegisterCompleteActivity.class).setup().get();
        // An empty nickname is rejected synchronously, with no request.
        click(activity, R.id.txt_join);
        assertTrue(toast("昵称不能为空"));
        type(activity, R.id.txt_info_name, "小林");
        click(activity, R.id.iv_sex_female);
        click(activity, R.id.txt_join);
        await(activity::isFinishing);
        // Reading the profile back through the API with blockingFirst checks what the server
        // stored, not what the screen shows.
        UserMode user = ApiUser.getInstance().getUseInfoZw("1").blockingFirst().data;
        assertEquals("小林", user.nickname);
        assertEquals("female", user.gender);
    }

    // A30
    @Test
    public void editAvatarGenderAndBirthday() throws IOException {
        String phone = Accounts.loggedIn();
        // The awaits below poll this same JsonObject, so they depend on the stub changing its
        // stored user record in place.
        JsonObject user = StubServer.find("users", "account", phone);
        MeInfoActivity activity = Robolectric.buildActivity(MeInfoActivity.class).setup().get();
        // The default nickname is "用户" followed by the phone from index 7 on. For example,
        // "13800000001".substring(7) is "0001", which gives "用户0001".
        await(() -> ("用户" + phone.substring(7)).equals(text(activity, R.id.txt_info_name)));
        click(activity, R.id.rl_info_sex);
        // The gender choices sit in a popup window, so the option is found by its text inside the
        // latest popup's content view.
        find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "男").performClick();
        assertEquals("男", text(activity, R.id.txt_info_sex));
        // The screen label is "男" while the stored value is "male".
        await(() -> user.has("gender") && "male".equals(user.get("gender").getAsString()));

        click(activity, R.id.rl_birthday);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 is May, which is why the label below reads
        // 1995-05-20.
        dialog.updateDate(1995, 4, 20);
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        await(() -> user.has("birthday") && user.get("birthday").getAsLong() > 0);
        assertEquals("1995-05-20", text(activity, R.id.txt_info_birthday));

        // Three bytes are enough because only the upload is checked, not the image contents.
        File picked = File.createTempFile("face", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{1, 2, 3});
        }
        click(activity, R.id.me_info_avatar_lay);
        // The avatar row starts an activity for result. The test answers that request with a file
        // URI, the way a gallery would.
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        await(() -> user.has("avatar") && user.get("avatar").getAsString().contains("/files/"));
    }

    // A30: a failed update is shown and the screen goes back to the saved value
    @Test
    public void failedGenderUpdateShowsTheSavedValue() {
        Accounts.loggedIn();
        MeInfoActivity activity = Robolectric.buildActivity(MeInfoActivity.class).setup().get();
        // The logged-in test user starts with a stored gender shown as "女".
        await(() -> "女".equals(text(activity, R.id.txt_info_sex)));
        failing("POST /auth/update_info.htm", () -> {
            click(activity, R.id.rl_info_sex);
            find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "男").performClick();
            await(ProfileTest::serverError);
        });
        // This waits rather than asserts because the label can return to the saved value only
        // after the failed request's reply is handled.
        await(() -> "女".equals(text(activity, R.id.txt_info_sex)));
    }

    // A31
    @Test
    public void changeNickname() {
        Accounts.loggedIn();
        UpdateInfoActivity activity = Robolectric.buildActivity(UpdateInfoActivity.class).setup().get();
        click(activity, R.id.txt_register_btn);
        assertTrue(toast("用户名不能为空"));
        type(activity, R.id.txt_info_nickName, "新名字");
        click(activity, R.id.txt_register_btn);
        await(activity::isFinishing);
        assertTrue(toast("修改成功"));
        assertEquals("新名字", ApiUser.getInstance().getUseInfoZw("1").blockingFirst().data.nickname);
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
        // The last row of the feedback table is read because the table may already hold earlier
        // rows.
        assertEquals("预约时间能再多一些", StubServer.table("feedback").get(StubServer.table("feedback").size() - 1)
                .getAsJsonObject().get("description").getAsString());
    }

    // A35
    @Test
    public void readHelpArticle() {
        // The help screen is opened with no login.
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The category labels only appear once the help list has loaded.
        await(() -> find(root, "预约服务") != null);
        View second = find(root, "账户与安全");
        // getGlobalVisibleRect returns true when some part of the view is on screen, so the second
        // category is visible as well as present.
        assertTrue(second != null && second.getGlobalVisibleRect(new android.graphics.Rect()));
        View article = find(root, "如何预约门店服务？");
        // Articles stay collapsed until their category row, the label's parent, is clicked.
        assertFalse(article.isShown());
        ((View) find(root, "预约服务").getParent()).performClick();
        assertTrue(article.isShown());
        ((View) article.getParent()).performClick();
        // Opening an article waits for its detail request before starting the page, hence the
        // await on a started activity.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("如何预约门店服务？", intent.getStringExtra("title"));
        // The "url" extra carries article text rather than an address. The next assertion shows
        // the web view loads it with loadDataWithBaseURL.
        assertTrue(intent.getStringExtra("url").contains("选择日期和时间"));
        assertEquals("detail", intent.getStringExtra("from"));
        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
        assertEquals(intent.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data);

        failing("GET /help/detail", () -> {
            ((View) article.getParent()).performClick();
            await(ProfileTest::serverError);
        });
        // Clearing the toasts makes serverError read the toast of the next failure, not the one
        // just seen.
        ShadowToast.reset();
        failing("GET /help/main", () -> {
            // A fresh HelpActivity is built so its opening list request meets the failure.
            Robolectric.buildActivity(HelpActivity.class).setup();
            await(ProfileTest::serverError);
        });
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
}
