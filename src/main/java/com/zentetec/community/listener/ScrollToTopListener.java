/*
 * Holds the WebView passed in and resets its scroll offset to the origin.
 */
package com.zentetec.community.listener;

import android.webkit.WebView;

/**
 * Scrolls a web tab's page back to the top.
 */
public class ScrollToTopListener implements OnScrollToTopListener {

    private WebView webView;

    public ScrollToTopListener(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void scrollToTop() {
        // 0, 0 is the left and top edge of the page.
        webView.scrollTo(0, 0);
    }
}
