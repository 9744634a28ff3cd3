package com.privolor.libs.views;

import android.content.Context;
import android.webkit.WebView;

public class ZWebView extends WebView {
    /**
     * Constructs a WebView and immediately starts loading the given URL.
     */
    public ZWebView(Context context, String URL) {
        super(context);
        loadUrl(URL);
    }
}
