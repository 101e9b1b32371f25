/*
 * Lists five view-pager tab styles, each pairing a title string resource with the layout resource
 * to inflate for that style.
 */
package com.zentetec.community.util;

import com.zentetec.traham.R;

public enum ViewPagerType {

    BASIC(R.string.tab_view_pager_title_basic, R.layout.tab_view_pager_basic),
    BASIC2(R.string.tab_view_pager_title_basic2, R.layout.tab_view_pager_basic_title_offset_auto_center),
    SMART_INDICATOR(R.string.tab_view_pager_title_smart_indicator, R.layout.tab_view_pager_smart_indicator),
    ALWAYS_IN_CENTER(R.string.tab_view_pager_title_always_in_center, R.layout.tab_view_pager_always_in_center),
    INDICATOR_TRICK(R.string.tab_view_pager_title_indicator_trick, R.layout.tab_view_pager_indicator_trick);

    /**
     * The resource ids are set once per constant and can be read directly.
     */
    public final int titleResId;
    public final int layoutResId;

    ViewPagerType(int titleResId, int layoutResId) {
        this.titleResId = titleResId;
        this.layoutResId = layoutResId;
    }
}
