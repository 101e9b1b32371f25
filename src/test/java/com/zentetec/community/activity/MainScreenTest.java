/*
 * Checks the main screen's board tabs, the write button for each board, the drawer for signed-out
 * and signed-in users, the double-back exit and tap-to-top on the current tab. The tests read
 * MainActivity's fields directly, and userItems lets them treat the five signed-in drawer entries
 * as one group. The back-press tests depend on a timing window: only a second press that comes
 * soon after the hint finishes the activity.
 */
package com.zentetec.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.zentetec.community.AppTestBase;
import com.zentetec.traham.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainScreenTest extends AppTestBase {

    /** The drawer items of a signed-in user. */
    private static List<View> userItems(MainActivity main) {
        return Arrays.asList(main.userInfo, main.messages, main.notificationContainer, main.etiquetteSetting, main.signoutServiceContainer);
    }

    @Test
    public void mainShowsBoardTabsWriteButtonSignedOutDrawerAndExitsOnSecondBack() {
        MainActivity main = openMain();
        SmartTabLayout tabs = main.findViewById(R.id.view_pager_tab);
        List<String> names = new ArrayList<>();
        // Tab titles are read from the tab views the SmartTabLayout built, one per adapter page,
        // so the list of six names also checks the page count.
        for (int i = 0; i < main.viewPager.getAdapter().getCount(); i++) names.add(((TextView) tabs.getTabAt(i)).getText().toString());
        assertEquals(Arrays.asList("Free talk", "Guides", "Screenshots", "News", main.getString(R.string.commercial_homepage),
                main.getString(R.string.cafe)), names);

        // the write button only on writable boards (News, Homepage and Cafe are not)
        assertEquals(View.VISIBLE, main.write.getVisibility());
        // Pages are visited out of order, mostly alternating between writable and non-writable
        // boards, so each step shows the button following the new page rather than keeping its
        // state from the last one.
        int[][] pageAndVisibility = {{3, View.GONE}, {1, View.VISIBLE}, {4, View.GONE}, {5, View.GONE}, {2, View.VISIBLE}};
        for (int[] expected : pageAndVisibility) {
            clickTab(main, expected[0]);
            assertEquals(expected[0], main.viewPager.getCurrentItem());
            assertEquals(expected[1], main.write.getVisibility());
        }

        // no session stored: the sign-in entry and none of a user's items
        assertEquals(View.VISIBLE, main.signin.getVisibility());
        for (View item : userItems(main)) assertEquals(View.GONE, item.getVisibility());

        // back closes the drawer first, then shows the hint, then a quick second press exits
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        // With the drawer open, the first back only closes it; the null snackbar below confirms
        // that no hint appeared.
        main.onBackPressed();
        // the drawer slides shut over frames that a device draws; here the test runs them
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // computeScroll advances the drawer's settle animation after the clock moved, and idling
        // the main looper runs the posted callbacks, so isDrawerOpen sees the closed state.
        main.drawerLayout.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertNull(snackbar(main));
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Only now, with the drawer shut, does back show the exit hint without finishing.
        assertEquals(main.getString(R.string.exit_to_press_back), snackbar(main));
        assertFalse(main.isFinishing());
        // A press right after the hint finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void secondBackPressLaterThan1500msOnlyShowsTheHintAgain() throws InterruptedException {
        MainActivity main = openMain();
        main.onBackPressed();
        // 1600 ms is past the 1500 ms window, so the second press counts as a new first press and
        // only shows the hint; the third, immediately after, finishes.
        Thread.sleep(1600);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void storedSessionShowsTheSignedInDrawer() {
        // signIn runs before openMain, so the drawer built when the screen opens already has the
        // user's entries and name.
        signIn("100", "tester");
        MainActivity main = openMain();
        assertEquals(View.GONE, main.signin.getVisibility());
        for (View item : userItems(main)) assertEquals(View.VISIBLE, item.getVisibility());
        assertEquals("tester", main.userName.getText().toString());
    }

    @Test
    public void tappingTheCurrentTabScrollsItsBoardToTheTop() {
        String session = login("200", "writer").get("xsessionId").getAsString();
        // Twenty articles on board 1 make the first tab's list long enough to scroll away from the
        // top.
        for (int i = 0; i < 20; i++) postArticle(session, 1, "article " + i);
        MainActivity main = openMain();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // The list loads asynchronously, so the test waits for all 20 rows before it scrolls.
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        list.scrollToPosition(12);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(layout.findFirstVisibleItemPosition() > 0);

        // Tab 0 is already the current one, so this tap re-selects it, and that is what brings its
        // board back to position 0.
        clickTab(main, 0);
        assertEquals(0, layout.findFirstVisibleItemPosition());
    }
}
