/*
 * Toolbar screen that shows one web page in a WebView with JavaScript on. startActivity opens it
 * on the given url; the toolbar shows the page's title once it is known.
 */
package com.ixronia.xcw.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixronia.xcw.R;

public class XCWebViewActivity extends XCActivity {

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, XCWebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_layout);
        initToolBar("");
        WebView webView = getView(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setToolBarTitle(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
