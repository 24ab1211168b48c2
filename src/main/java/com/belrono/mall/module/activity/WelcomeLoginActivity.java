/*
 * Acts as the entry screen. On first launch it shows a consent dialog with tappable links to the
 * user agreement and privacy policy; on later launches it opens HomeActivity after 500 ms. The
 * Hawk flag "firstload" defaults to true and is set to false only when the user confirms, so
 * cancelling brings the dialog back next time. An EventAppExit whose isExit is true opens
 * LoginPassActivity and closes this screen. Event registration in onCreate is paired with
 * unregistering in onDestroy.
 */
package com.belrono.mall.module.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.belrono.mall.R;
import com.belrono.mall.model.UserInfoManager;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.module.base.BaseWebViewActivity;
import com.belrono.mall.module.model.EventAppExit;
import com.belrono.mall.utils.DialogHelper;
import com.belrono.mall.utils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelcomeLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_login);
        QMUIStatusBarHelper.translucent(this);
        ButterKnife.bind(this);
        EventBusUtils.register(this);
        UserInfoManager.getInstance();

        if (Hawk.get("firstload", true)) {
            onProtocal();
        } else {
            // The Handler is created on the main thread, so the start runs there after 500 ms;
            // finishing keeps Back from returning to this screen.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(WelcomeLoginActivity.this,HomeActivity.class));


                    WelcomeLoginActivity.this.finish();
                }
            }, 500);
        }
    }

    private void onProtocal() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_xieyi, null);

        TextView textView = view.findViewById(R.id.txt_content);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        // The consent text is built in order: resource text, agreement link, "和", policy link,
        // then the closing sentence.
        spannableStringBuilder.append(getResources().getString(R.string.txt_about1));

        //《用户注册协议》
        SpannableString spannableString = new SpannableString("《用户注册协议》");

        // 设置字体颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#574399")), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置字体点击效果（点击整段文字跳转）
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens the web view screen with the title and address passed as extras.
                Intent intent = new Intent(WelcomeLoginActivity.this, BaseWebViewActivity.class);
                intent.putExtra("title", "用户注册协议");
                intent.putExtra("url", "https://www.shop.example/useragreement.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //设置字体颜色
                ds.setColor(ds.linkColor);
                // 去掉点击事件后的下划线
                ds.setUnderlineText(false);
            }
        }, 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //添加进文本
        spannableStringBuilder.append(spannableString);

        // Each span was set on its own SpannableString, so the 0–8 and 0–6 ranges cover exactly
        // the bracketed titles, which are 8 and 6 characters long, and the spans move with them
        // when appended.
        spannableStringBuilder.append("和");

        SpannableString spannableString2 = new SpannableString("《隐私政策》");
        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#574399")), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(WelcomeLoginActivity.this, BaseWebViewActivity.class);
                intent.putExtra("title", "用户隐私政策");
                intent.putExtra("url", "https://www.shop.example/policy.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //设置字体颜色
                ds.setColor(ds.linkColor);
                // 去掉点击事件后的下划线
                ds.setUnderlineText(false);
            }

        }, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //添加进文本
        spannableStringBuilder.append(spannableString2);

        spannableStringBuilder.append("。我们将尽全力保护您的个人信息及合法权益。再次感谢您的信任");

        textView.setText(spannableStringBuilder);
        //重点，设置后点击有效果
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Touching outside does not close the dialog, so the user has to pick one of the two
        // buttons.
        final Dialog commonDialog = DialogHelper.getCommonDialog(WelcomeLoginActivity.this, view);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.show();
        view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling closes the app screen without saving the flag, so the consent dialog
                // appears again on the next launch.
                WelcomeLoginActivity.this.finish();
                commonDialog.dismiss();
            }
        });
        view.findViewById(R.id.txt_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before navigating so every later launch takes the delayed path straight to
                // HomeActivity.
                Hawk.put("firstload", false);

                startActivity(new Intent(WelcomeLoginActivity.this,HomeActivity.class));


                WelcomeLoginActivity.this.finish();


                commonDialog.dismiss();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventAppExit(EventAppExit event) {
        // Events whose isExit is false are ignored.
        if (event.isExit) {
            Intent intent = new Intent(this, LoginPassActivity.class);
            // NEW_TASK is set on the intent for LoginPassActivity before this screen finishes.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

}
