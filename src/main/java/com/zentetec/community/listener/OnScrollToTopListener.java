/*
 * ScrollToTopListener implements this for tabs that show a WebView.
 */
package com.zentetec.community.listener;

/**
 * Scrolls a tab's content back to the top when its selected tab is tapped again.
 */
public interface OnScrollToTopListener {

    void scrollToTop();
}
