/*
 * Builds a settings screen. On creation it fills one text view with two tappable titles, each
 * opening BaseWebViewActivity with a title and a url extra, and it shows the install version and
 * the Glide cache size. Taps on the bound rows all reach onClick, which switches on the view id.
 * Profile, password change and logout first send a user who is not logged in to LoginPassActivity.
 * Logout and a successful account deletion both clear the user through UserInfoManager, post
 * EventAppExit(true) on the default EventBus and finish this screen.
 */
package com.belrono.mall.module.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.api.model.HttpResult;
import com.belrono.mall.luobo.activity.AboutActivity;
import com.belrono.mall.model.UserInfoManager;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.module.base.BaseWebViewActivity;
import com.belrono.mall.module.model.EventAppExit;
import com.belrono.mall.utils.DeviceHelper;
import com.belrono.mall.utils.GlideCacheUtil;
import com.belrono.mall.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {

    /**
     * The binding class fills these fields from layout ids. They are null before ButterKnife.bind
     * runs in onCreate and again after unbind, so use them only in between.
     */
    LinearLayout meInfoAvatarLay;
    LinearLayout llInfo;
    TextView txtInfoCard;
    RelativeLayout rlBank;
    TextView txtInfoName;
    RelativeLayout rlName;
    TextView txtSettingPassword;
    RelativeLayout rlRepassword;
    RelativeLayout rlVersion;
    RelativeLayout rlZhangzhu;
    TextView txtSettingPhone;
    RelativeLayout rlInfo;
    Button txtSettingExit;
    TextView txtUserProtocal;
    /**
     * Bound to the id txt_cache. It shows the size read in onCreate and is blanked when the image
     * cache is cleared.
     */
    TextView txtCacheSize;
    TextView txtVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, because binding looks up each required view in the
        // window and throws if one is missing.
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // Both titles go into one TextView, joined by a plain character. Each title is built as
        // its own SpannableString, so its span indexes start at 0.
        SpannableStringBuilder stringBuilder=new SpannableStringBuilder();
        SpannableString span01 = new SpannableString("《用户使用协议》" );
        // End index 8 is the length of this bracketed title, so the colour and the tap target
        // below cover the whole text, brackets included.
        span01.setSpan(new ForegroundColorSpan(Color.parseColor("#E6725C")), 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span01.setSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(SettingActivity.this, BaseWebViewActivity.class);
                                            intent.putExtra("title", "用户使用协议");
                                            intent.putExtra("url", "https://m.shop.example/useraggment.html");
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            // Uses the paint's link colour and turns off the
                                            // default underline for this link.
                                            ds.setColor(ds.linkColor);
                                            ds.setUnderlineText(false);
                                        }
                                    }, 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.append(span01);

        stringBuilder.append("和");

        SpannableString span02 = new SpannableString("《隐私政策》" );
        // End index 6 matches the length of this shorter title, so both spans cover all of it.
        span02.setSpan(new ForegroundColorSpan(Color.parseColor("#E6725C")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span02.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, BaseWebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "https://m.shop.example/policy.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.append(span02);
        txtUserProtocal.setText(stringBuilder);
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpans, and
        // neither title would open anything.
        txtUserProtocal.setMovementMethod(LinkMovementMethod.getInstance());

        txtVersion.setText("版本号："+ DeviceHelper.installVersion());

        // The size is read only here. Clearing the cache in onClick blanks this label and does not
        // read the size again.
        txtCacheSize.setText(GlideCacheUtil.getInstance().getCacheSize(this));
    }


    public void onViewClicked() {
    }


    /**
     * Calls the delete-account API and always shows the server message. Only on success does it
     * log the user out, open login, post EventAppExit and close this screen. An error is shown too.
     */
    private void deleteAccount() {
        HttpUtils.getInstance().toSubscribe(Api.getInstance().postDeleteAccount(), new SimpleSubscriber<HttpResult<Object>>() {
            @Override
            protected void _onNext(HttpResult<Object> o) {
                ToastUtils.show(o.getMsg());
                if (o.isSucc()) {
                    UserInfoManager.getInstance().onUserExit();
                    // The login screen is started before finish(). The logout branch in onClick
                    // skips this step and only clears the user, posts the event and finishes.
                    startActivity(new Intent(SettingActivity.this,LoginPassActivity.class));
                    EventBus.getDefault().post(new EventAppExit(true));
                    finish();
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.show(message);
            }
        });

    }


    /**
     * This is the shared click target for every row the binding wires, chosen by the clicked
     * view's id. An id without a case falls to default and is ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.me_info_avatar_lay:
                // For a guest, open login and return early, so the profile screen is not opened.
                if (!UserInfoManager.getInstance().isUserLogin()){
                    goActivity(null,LoginPassActivity.class);
                    return;
                }

                goActivity(null,MeInfoActivity.class);
                break;
            case R.id.rl_repassword:
                if (!UserInfoManager.getInstance().isUserLogin()){
                    goActivity(null,LoginPassActivity.class);
                    return;
                }
                goActivity(null,ResetPasswordActivity.class);
                break;
            case R.id.rl_info:
                // Clears the image disk cache, then blanks the size label instead of recomputing
                // it.
                GlideCacheUtil.getInstance().clearImageDiskCache(this);
                txtCacheSize.setText("");
                break;
            case R.id.txt_setting_exit:
                // A guest is sent to login instead. A logged-in user is cleared, the exit event is
                // posted and this screen closes, without opening login.
                if (!UserInfoManager.getInstance().isUserLogin()){
                    goActivity(null,LoginPassActivity.class);
                    return;
                }
                UserInfoManager.getInstance().onUserExit();
                EventBus.getDefault().post(new EventAppExit(true));
                finish();
                break;
            case R.id.rl_about:
                goActivity(null, AboutActivity.class);
                break;
            case R.id.rl_zhangzhu:
                // No login check comes before this call. The result arrives later in
                // deleteAccount's subscriber.
                deleteAccount();
                break;
            default:
                break;
        }
    }
}
