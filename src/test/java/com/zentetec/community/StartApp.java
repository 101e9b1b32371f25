/*
 * Seeds the server and then opens the app the way a user would. It prints the main screen's tab
 * labels and the titles in the first board's list. The admin's social id comes from the server's
 * boards.json resource, so its login gives a session that can post. The list is read only after
 * rows appear, because the articles arrive from io threads.
 */
package com.zentetec.community;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.zentetec.community.activity.MainActivity;
import com.zentetec.traham.R;

import org.junit.Test;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The start command (README): runs the stand-in server and the app from its launcher, IntroActivity,
 * up to the main screen, and prints what that screen shows. Not a test: `mvn test` does not run it.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        // The host's part: the server runs at the app's API address (AppTestBase) and the seeded
        // admin posts the welcome articles, so the first board has something to show.
        String admin = new Gson().fromJson(new InputStreamReader(getClass().getResourceAsStream("/stubserver/boards.json"),
                StandardCharsets.UTF_8), JsonObject.class).get("adminSocialUserId").getAsString();
        // login returns the user's JSON; only its session id is kept, for posting.
        String session = login(admin, "admin").get("xsessionId").getAsString();
        // Both texts go to board id 1, in this order; the list read below belongs to page 0 of the
        // pager.
        for (String text : new String[]{"Welcome to the community!", "Please read the notices before you post."}) {
            postArticle(session, 1, text);
        }

        MainActivity main = openMain();
        ViewPager pager = main.findViewById(R.id.view_pager);
        // The pager holds fragments, so the RecyclerView is reached through the adapter's fragment
        // for page 0.
        RecyclerView list = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(0).getView().findViewById(R.id.recycler_view);
        // Waits for at least one laid-out row; only rows that are laid out are children, so only
        // their titles are printed.
        waitUntil(() -> list.getChildCount() > 0);

        SmartTabLayout tabs = main.findViewById(R.id.view_pager_tab);
        StringBuilder screen = new StringBuilder("Main screen tabs:");
        // One bracketed label per pager page, so a pager with three pages prints three bracketed
        // names.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) screen.append(" [").append(((TextView) tabs.getTabAt(i)).getText()).append(']');
        screen.append("\nFirst board, ").append(((TextView) tabs.getTabAt(0)).getText()).append(':');
        // Each child row is read through its title view; a row without R.id.title would throw
        // here.
        for (int i = 0; i < list.getChildCount(); i++) screen.append("\n  ").append(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText());
        System.out.println(screen);
    }
}
