/*
 * Tests the two web tabs of the main pager, pages 4 and 5. Each tab loads its own page, has a
 * toggle that hides the title bar and the tab strip and stops the pager from swiping, and scrolls
 * its page back to the top when its tab is tapped while already shown. The back key is checked
 * too: it goes back in the shown tab's web page when that page has history, and otherwise asks for
 * a second press to exit. The fragments are taken from the pager adapter before each test, so
 * every test starts from a freshly opened main screen.
 */
package com.zentetec.community.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.zentetec.community.AppTestBase;
import com.zentetec.community.activity.MainActivity;
import com.zentetec.traham.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

/** The Homepage (board 100, page 4) and Cafe (board 101, page 5) tabs. */
public class WebTabsTest extends AppTestBase {

    private MainActivity main;
    private ViewPager pager;
    private HomepageFragment homepage;
    private CafeFragment cafe;

    @Before
    public void openTabs() {
        main = openMain();
        pager = main.findViewById(R.id.view_pager);
        homepage = (HomepageFragment) ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(4);
        cafe = (CafeFragment) ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(5);
    }

    /** Whether the pager takes a swipe. */
    private boolean swipes() {
        // A down event that the pager accepts returns true; in full-screen mode the pager refuses
        // it, which the test reads as swiping being turned off.
        return pager.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    @Test
    public void webTabsLoadTheirPagesAndFullScreenHidesTheBarAndTabs() {
        // Both pages are loaded as soon as the main screen opens, before either tab is shown.
        assertEquals(main.getString(R.string.homepage_url), shadowOf(homepage.webView).getLastLoadedUrl());
        assertEquals(main.getString(R.string.cafe_url), shadowOf(cafe.webView).getLastLoadedUrl());

        View titleBar = main.findViewById(R.id.title_bar);
        View tabs = main.findViewById(R.id.view_pager_tab);
        // The same checks run for the homepage tab and then the cafe tab.
        for (int page = 4; page <= 5; page++) {
            clickTab(main, page);
            View tab = (page == 4 ? homepage : cafe).getView();
            View toggle = tab.findViewById(R.id.screen_mode_container);
            TextView label = tab.findViewById(R.id.screen_mode);
            assertEquals(main.getString(R.string.full_screen), label.getText().toString());
            assertTrue(swipes());

            click(toggle);
            assertEquals(View.GONE, titleBar.getVisibility());
            assertEquals(View.GONE, tabs.getVisibility());
            // Full screen must also stop swiping, so the hidden tab strip cannot be bypassed.
            assertFalse(swipes());
            assertEquals(main.getString(R.string.normal_screen), label.getText().toString());

            click(toggle);
            assertEquals(View.VISIBLE, titleBar.getVisibility());
            assertEquals(View.VISIBLE, tabs.getVisibility());
            assertTrue(swipes());
            assertEquals(main.getString(R.string.full_screen), label.getText().toString());
        }
    }

    @Test
    public void backGoesBackInTheShownWebPageFirst() {
        ShadowWebView homepageWeb = shadowOf(homepage.webView);
        ShadowWebView cafeWeb = shadowOf(cafe.webView);
        // a link followed in the cafe page
        cafeWeb.pushEntryToHistory(main.getString(R.string.cafe_url));
        cafeWeb.pushEntryToHistory("https://example.com/cafe/article");

        // on the homepage, which cannot go back, back asks for a second press
        clickTab(main, 4);
        main.onBackPressed();
        // The looper is run so that the snackbar is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.exit_to_press_back), snackbar(main));
        // The cafe page's history is left alone, because back applies only to the tab being shown.
        assertEquals(0, cafeWeb.getGoBackInvocations());

        clickTab(main, 5);
        main.onBackPressed();
        // The cafe page has history, so back goes back in it instead of prompting or finishing.
        assertEquals(1, cafeWeb.getGoBackInvocations());
        assertFalse(main.isFinishing());

        // Once the homepage has history, back there goes back in the page instead of asking to
        // exit.
        homepageWeb.pushEntryToHistory(main.getString(R.string.homepage_url));
        homepageWeb.pushEntryToHistory("https://example.com/news");
        clickTab(main, 4);
        main.onBackPressed();
        assertEquals(1, homepageWeb.getGoBackInvocations());
        assertFalse(main.isFinishing());
    }

    @Test
    public void tappingTheShownWebTabScrollsThePageToTheTop() {
        for (int page = 4; page <= 5; page++) {
            WebView web = (page == 4 ? homepage.webView : cafe.webView);
            clickTab(main, page);
            web.scrollTo(0, 500);
            // The second tap is on the tab that is already shown, which is what scrolls the page
            // to the top.
            clickTab(main, page);
            assertEquals(0, web.getScrollY());
        }
    }
}
