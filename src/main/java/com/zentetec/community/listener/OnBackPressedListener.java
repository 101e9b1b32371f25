/*
 * canGoBack decides whether the tab takes the press, and goBack then handles it.
 */
package com.zentetec.community.listener;

/**
 * Lets a tab take the back press before the activity does.
 */
public interface OnBackPressedListener {

    boolean canGoBack();

    void goBack();
}
