package com.app.driver.common;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.driver.BaseActivity;
import com.app.driver.R;

/**
 * Shows the page of extra "url" under the title of extra "title".
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_webview);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = findView(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // 使用帮助 comes without a url: the app's introduction serves as its help.
        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url != null ? url : "http://www.driver-school.example/select/wzxx.aspx?type=1");
    }
}
