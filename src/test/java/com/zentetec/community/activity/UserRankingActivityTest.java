/*
 * Checks the user ranking screen against the test server. Three users sign in, and two of them
 * post different numbers of articles to board 1. The list must order the users by those posts and
 * show their level labels. Tapping a row's thumbnail must finish the profile screen that is
 * already open and start a new one for the tapped user, with that user's id in the intent.
 */
package com.zentetec.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.zentetec.community.AppTestBase;
import com.zentetec.traham.R;

import org.junit.Test;

public class UserRankingActivityTest extends AppTestBase {

    @Test
    public void usersInRankOrderAndATapOpensTheProfile() {
        // "quiet" posts nothing, so it must rank last; "first" posts five articles and "second"
        // one, which the screen must show as Lv.2 and Lv.1.
        login("1", "quiet");
        String second = login("2", "second").get("xsessionId").getAsString();
        String first = login("3", "first").get("xsessionId").getAsString();
        postArticle(second, 1, "x");
        for (int i = 0; i < 5; i++) postArticle(first, 1, "y" + i);
        // Opened before the ranking so that the later tap has a profile screen to close.
        UserInfoActivity previous = open(UserInfoActivity.class);

        UserRankingActivity ranking = open(UserRankingActivity.class);
        RecyclerView list = ranking.recyclerView;
        // Rows are bound only after the server answers, so the test waits until all three are laid
        // out before it reads them.
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals("first", text(list, 0, R.id.name));
        assertEquals("Lv.2", text(list, 0, R.id.level_name));
        assertEquals("2", text(list, 1, R.id.ranking));
        assertEquals("second", text(list, 1, R.id.name));
        assertEquals("quiet", text(list, 2, R.id.name));

        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.thumb));
        // an open profile is closed before the new one starts
        assertTrue(previous.isFinishing());
        UserInfoActivity info = openStarted(UserInfoActivity.class);
        assertEquals("second", info.tvUserName.getText().toString());
        assertEquals("Lv.1", info.levelName.getText().toString());
        // Logging in again with the same social id must give the same user record, whose id the
        // profile's intent has to carry.
        assertEquals(login("2", "second").get("id").getAsLong(), info.getIntent().getLongExtra("key_user_id", 0));
    }
}
