/*
 * Answers the back press from the given WebView's own history: canGoBack asks the view, and goBack
 * steps back one page.
 */
package com.zentetec.community.listener;

import android.webkit.WebView;

/**
 * Goes back in a web tab's history.
 */
public class BackPressedListener implements OnBackPressedListener {

    private WebView webView;

    public BackPressedListener(WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public void goBack() {
        webView.goBack();
    }
}
