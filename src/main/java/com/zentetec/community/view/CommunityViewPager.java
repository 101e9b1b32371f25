/*
 * ViewPager with one flag that gates both touch entry points. While pagingEnabled is false, both
 * methods return false without passing the event to the superclass, so no drag can start. The flag
 * starts true and can change at any time.
 */
package com.zentetec.community.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off, as in the full-screen web tabs. While off, touch
 * events are ignored; pages still change through setCurrentItem.
 */
public class CommunityViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public CommunityViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short-circuit keeps the superclass from seeing the event at all while paging is off,
        // so it cannot begin tracking a swipe.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The same gate as interception, so a touch that reaches the pager directly is ignored
        // too.
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
