/*
 * Tests article search from the main screen: input checks, paging of the results, and a like made
 * from a result row, which the main screen's board list only picks up after the search screen is
 * destroyed. rowText finds a shown row by its title text and walks up to the row container to read
 * another view in it, returning null while the row is not on screen. The search screen is built
 * from the intent the main screen started, through an ActivityController, so the test can run its
 * pause, stop and destroy later.
 */
package com.zentetec.community.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zentetec.community.AppTestBase;
import com.zentetec.traham.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class SearchArticleActivityTest extends AppTestBase {

    /** The text of the given view in the shown list row whose title is this text, or null. */
    private static String rowText(Activity activity, String title, int id) {
        // The title view may sit several levels below the row, so after the match the loop climbs
        // parents until it reaches article_container.
        View row = find(activity.getWindow().getDecorView(), view -> view.getId() == R.id.title && ((TextView) view).getText().toString().equals(title));
        if (row == null) return null;
        while (row.getId() != R.id.article_container) row = (View) row.getParent();
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void search(SearchArticleActivity search, String word) {
        search.searchEdit.setText(word);
        click(search, R.id.search);
    }

    @Test
    public void searchesPagesActsOnRowsAndRefreshesTheBoardsWhenClosed() {
        String session = signIn("1", "writer").get("xsessionId").getAsString();
        // 8 matches on board 2 and 17 on board 1 give 25 results, more than one page of 20;
        // "other" gives the search something to leave out.
        for (int i = 0; i < 8; i++) postArticle(session, 2, "match b" + i);
        for (int i = 0; i < 17; i++) postArticle(session, 1, "match a" + i);
        postArticle(session, 1, "other");
        MainActivity main = openMain();
        // Waiting for the newest matching row means the main list is loaded before the search
        // opens, so its like count can be compared later.
        waitUntil(() -> rowText(main, "match a16", R.id.like_count) != null);
        click(main, R.id.search);
        ActivityController<SearchArticleActivity> controller = Robolectric.buildActivity(SearchArticleActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        SearchArticleActivity search = controller.get();

        search(search, "");
        // An empty word and a word shorter than two characters after trimming, " m ", are each
        // refused with their own snackbar, and no results load.
        assertEquals(true, snackbar(search, R.string.please_search_word));
        search(search, " m ");
        assertEquals(true, snackbar(search, R.string.please_input_at_least_two_characters_search_word));
        assertEquals(0, search.searchRecyclerView.getAdapter().getItemCount());

        // page one: 17 of board 1, then 3 of board 2; the next page goes on after the last of them
        search(search, "match");
        waitUntil(() -> search.searchRecyclerView.getAdapter().getItemCount() == 20);
        // A large scroll reaches the end of the first 20 rows and loads the remaining 5.
        search.searchRecyclerView.scrollBy(0, 100000);
        waitUntil(() -> search.searchRecyclerView.getAdapter().getItemCount() == 25);
        search.searchRecyclerView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();

        // a like from a result row: the row follows, the board list only once the search closes
        String liked = search.getString(R.string.like) + " 1";
        search.searchRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.like).performClick();
        waitUntil(() -> liked.equals(rowText(search, "match a16", R.id.like_count)));
        // Index 1 of board 1 is match a16, because "other" was posted last and comes first.
        assertEquals(1, call("GET", "boards/1/articles", null, null).getAsJsonArray().get(1).getAsJsonObject().get("likeCount").getAsInt());
        // While the search is open, the main screen's row still shows 0 likes.
        assertEquals(search.getString(R.string.like) + " 0", rowText(main, "match a16", R.id.like_count));
        // Destroying the search screen is what makes the main board list refresh and show the
        // like.
        controller.pause().stop().destroy();
        waitUntil(() -> liked.equals(rowText(main, "match a16", R.id.like_count)));
    }
}
