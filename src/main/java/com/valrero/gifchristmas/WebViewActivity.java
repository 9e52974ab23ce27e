/*
 * Keeps DetailsActivity's toolbar and creation steps but loads Share.webViewUrl into a WebView.
 * Its WebViewClient opens followed links inside that same view.
 */
package com.valrero.gifchristmas;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valrero.gifchristmas.share.Share;

/**
 * Loads Share.webViewUrl, the web page of a GIF.
 */
public class WebViewActivity extends DetailsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void showContent() {
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Share.webViewUrl);
    }
}
