/*
 * Shows a web payment page. Layout and view ids are looked up by name through
 * AppConfig.resourceId. The Intent's "url" extra loads into a WebView whose plain WebViewClient
 * keeps navigation inside the view, and tapping the back button finishes the activity.
 */
package com.sytx.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sytx.config.AppConfig;

/** The web payment page: loads the extra "url" in its WebView; the back button closes it. */
public class SytxPymentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppConfig.resourceId(this, "syrechargewebview", "layout"));
        WebView webView = (WebView) findViewById(AppConfig.resourceId(this, "webview", "id"));
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
        findViewById(AppConfig.resourceId(this, "web_backbtn", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
