/*
 * Shows the about screen: the installed version, and one line of text that holds two links, to the
 * user agreement and to the privacy policy. Each link opens BaseWebViewActivity with a page title
 * and an address as intent extras.
 */
package com.belrono.mall.luobo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.belrono.mall.R;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.module.base.BaseWebViewActivity;
import com.belrono.mall.utils.DeviceHelper;

/**
 * @describe:关于
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView textView = findViewById(R.id.txt_protocol);
        TextView versionView = findViewById(R.id.txt_version);
        // The version string from DeviceHelper.installVersion is shown after the fixed "Version "
        // prefix.
        versionView.setText("Version " + DeviceHelper.installVersion());
        SpannableStringBuilder spanBuilder=new SpannableStringBuilder();
        SpannableString xieyi = new SpannableString("《用户使用协议》");
        // The colour span runs from 0 to the string's length, so it covers every character,
        // brackets included. The EXCLUSIVE_EXCLUSIVE flag means text inserted at either edge does
        // not take the colour.
        xieyi.setSpan(new ForegroundColorSpan(Color.parseColor("#E6725C")), 0, xieyi.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The clickable span also covers the whole bracketed title, so a tap on any of its
        // characters calls onClick.
        xieyi.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Sends the page title and address under the "title" and "url" extras.
                Intent intent = new Intent(AboutActivity.this, BaseWebViewActivity.class);
                intent.putExtra("title", "用户使用协议");
                intent.putExtra("url", "https://www.shop-site.example/useragreement.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in the paint's link colour with no underline, in place of the
                // default underlined style.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 0, xieyi.toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanBuilder.append(xieyi);
        // The joining character carries no span, so a tap on it does nothing; only the two titles
        // react.
        spanBuilder.append("和");
        SpannableString poicy = new SpannableString("《隐私政策》");
        poicy.setSpan(new ForegroundColorSpan(Color.parseColor("#E6725C")), 0, poicy.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        poicy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(AboutActivity.this, BaseWebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "https://www.shop-site.example/policy.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 0, poicy.toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanBuilder.append(poicy);
        // The spans get taps only because LinkMovementMethod is set on this view just below.
        textView.setText(spanBuilder);
        //设置监听
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }


}
