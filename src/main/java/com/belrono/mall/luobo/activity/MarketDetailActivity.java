/*
 * Fills one WebView page either straight from intent extras or, with no url, by fetching a market
 * detail by number. Both paths end in show, which sets the title and loads either a web address or
 * an HTML string.
 */
package com.belrono.mall.luobo.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.luobo.model.MarketDetail;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.utils.ToastUtils;

/**
 * 行情/艺术家详情：带"url"时显示"title"和该网址（"from"为"detail"时"url"为HTML内容）；
 * 只带"detailID"（String或int）时按id取行情详情，显示其名称和详情
 */
public class MarketDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web_view);
        ((WebView) findViewById(R.id.web_view)).setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            show(getIntent().getStringExtra("title"), url, "detail".equals(getIntent().getStringExtra("from")));
            return;
        }
        // String.valueOf accepts either extra type: Integer 42 and String "42" both become 42.
        int id = Integer.parseInt(String.valueOf(getIntent().getExtras().get("detailID")));
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getMarketDetail(id), new SimpleSubscriber<MarketDetail>() {
            @Override
            protected void _onNext(MarketDetail result) {
                // A fetched detail is always rendered as HTML.
                if (result.getRetCode() == 0 && result.getData() != null) {
                    show(result.getData().getName(), result.getData().getDetail(), true);
                } else {
                    ToastUtils.show(result.getErrorMsg());
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.show(message);
            }
        });
    }

    private void show(String title, String content, boolean html) {
        ((TextView) findViewById(R.id.txt_title)).setText(title);
        WebView webView = findViewById(R.id.web_view);
        if (html) {
            // With a null base URL, relative links in the HTML have no base to resolve against.
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        } else {
            // Otherwise content is loaded as an address.
            webView.loadUrl(content);
        }
    }
}
