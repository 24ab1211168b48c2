/*
 * Sets the title from the intent, then loads the "url" extra into a JavaScript-enabled WebView in
 * one of two ways chosen by the "from" extra.
 */
package com.belrono.mall.module.base;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belrono.mall.R;

/**
 * 网页：extras "title"为标题，"url"为网址；"from"为"detail"时"url"为HTML内容
 */
public class BaseWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web_view);
        ((TextView) findViewById(R.id.txt_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps clicked links loading inside this WebView instead of handing
        // them to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if ("detail".equals(getIntent().getStringExtra("from"))) {
            // The string is rendered as UTF-8 HTML markup. With a null base URL, relative links
            // and resources in it resolve against about:blank.
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        } else {
            webView.loadUrl(url);
        }
    }
}
