/*
 * Tests the board list of the main screen against the test server: paging in twenties by the last
 * article held, pull-to-refresh, the empty view, likes, deletion, reports and blocking.
 * openFirstBoard must run first, because it sets the main activity and pager that page() and the
 * assertions use. The static helpers read the server's own listing of board 1, so the UI can be
 * checked against stored state. row() scrolls the list to a position and runs the main looper,
 * which both lays out the row and triggers loading of the next page.
 */
package com.zentetec.community.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.zentetec.community.AppTestBase;
import com.zentetec.community.activity.MainActivity;
import com.zentetec.community.auth.UserPreferences;
import com.zentetec.community.event.EventType;
import com.zentetec.community.event.RxBus;
import com.zentetec.traham.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;

import stubserver.StubServer;

public class ArticleFragmentTest extends AppTestBase {

    private MainActivity main;
    private ViewPager pager;

    /** Starts the app at the intro and returns the list of the first board (Free talk, id 1). */
    private ArticleFragment openFirstBoard() {
        main = openMain();
        pager = main.findViewById(R.id.view_pager);
        return page(0);
    }

    private ArticleFragment page(int position) {
        return (ArticleFragment) ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(position);
    }

    /**
     * Logs in on the server only and returns the session id, without signing the app in.
     */
    private static String session(String socialUserId, String name) {
        return login(socialUserId, name).get("xsessionId").getAsString();
    }

    /** Board 1's articles as the server lists them to the session. */
    private static JsonObject listed(String session, int index) {
        // Tests pass a null session to read the list as a user who is not signed in.
        return call("GET", "boards/1/articles", session, null).getAsJsonArray().get(index).getAsJsonObject();
    }

    private static int size(String session) {
        return call("GET", "boards/1/articles", session, null).getAsJsonArray().size();
    }

    private static int count(ArticleFragment board) {
        return board.articleRecyclerView.getAdapter().getItemCount();
    }

    /** The row shown at the position, scrolled into view. */
    private static View row(ArticleFragment board, int position) {
        board.articleRecyclerView.scrollToPosition(position);
        // scrollToPosition only requests a layout; running the looper performs it, so
        // findViewByPosition can return the row.
        shadowOf(Looper.getMainLooper()).idle();
        return board.articleRecyclerView.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void boardListsNewestFirstInPagesOf20WithPullToRefreshAndEmptyView() throws Exception {
        String writer = session("200", "writer");
        // With 25 articles listed newest first, the first page holds articles 25 to 6 and the
        // second holds 5 to 1.
        for (int i = 1; i <= 25; i++) postArticle(writer, 1, "article " + i);
        ArticleFragment board = openFirstBoard();
        waitUntil(() -> count(board) == 20);
        assertEquals("article 25", text(row(board, 0), R.id.title));
        assertEquals("writer", text(row(board, 0), R.id.name));

        // scrolling near the end asks for the page after the last article held
        row(board, 19);
        waitUntil(() -> count(board) == 25);
        // Row 20 is the 21st newest article: 25 − 20 = 5.
        assertEquals("article 5", text(row(board, 20), R.id.title));
        assertEquals("article 1", text(row(board, 24), R.id.title));

        // that short page was the last: scrolling asks for nothing more, a pull reloads from the top
        postArticle(writer, 1, "article 26");
        row(board, 0);
        row(board, 24);
        // The pause and looper run give any page request time to finish, so a count of still 25
        // shows that none was made.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25, count(board));
        pullToRefresh(board.swipeRefreshLayout);
        // Article 26 on top with the count back at 20 shows that the pull restarted paging from
        // the newest article.
        waitUntil(() -> count(board) == 20 && "article 26".equals(text(row(board, 0), R.id.title)));
        assertEquals(View.GONE, board.empty.getVisibility());
        // a refresh from an event empties the shown rows at once: a scroll meanwhile binds none of the old ones
        RxBus.getInstance().sendEmptyMessage(EventType.REFRESH_ARTICLES);
        // This scroll happens while the event's reload is in flight.
        board.articleRecyclerView.scrollBy(0, 500);
        waitUntil(() -> count(board) == 20);

        // a board without articles shows the empty view once its tab is shown
        pager.setCurrentItem(1);
        waitUntil(() -> page(1).empty.getVisibility() == View.VISIBLE);
        assertEquals(0, count(page(1)));
    }

    @Test
    public void aFailedPageIsAskedForAgainOnTheNextScroll() throws Exception {
        String writer = session("200", "writer");
        for (int i = 1; i <= 21; i++) postArticle(writer, 1, "article " + i);
        ArticleFragment board = openFirstBoard();
        waitUntil(() -> count(board) == 20);
        // The server is stopped so that the request for the second page fails.
        StubServer.stop();
        row(board, 19);
        // The network error is shown as a dialog with an OK button, which the test waits for
        // before reading its title.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
        assertEquals(main.getString(R.string.network_error_please_check_network_status), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.title));

        // the server is back with the same articles (same ids): scrolling asks for the page again
        StubServer.start(new URL(API).getPort());
        // The restarted server holds no users or sessions, so the writer logs in again.
        writer = session("200", "writer");
        for (int i = 1; i <= 21; i++) postArticle(writer, 1, "article " + i);
        // Going back to the top first makes the move to row 19 a fresh scroll that can ask for the
        // page again.
        row(board, 0);
        row(board, 19);
        // 21 is the 20 rows held plus article 1 from the retried page.
        waitUntil(() -> count(board) == 21);
        assertEquals("article 1", text(row(board, 20), R.id.title));
    }

    @Test
    public void likeAndUnlikeFromTheRowRefetchItsCounts() {
        postArticle(session("200", "writer"), 1, "liked one");
        // Unlike session(), this signs the app itself in, so its stored session id is the one the
        // like buttons use.
        signIn("100", "me");
        ArticleFragment board = openFirstBoard();
        waitUntil(() -> count(board) == 1);
        String me = UserPreferences.instance().getSessionId(main);
        String like = main.getString(R.string.like);

        row(board, 0).findViewById(R.id.like).performClick();
        waitUntil(() -> (like + " 1").equals(text(row(board, 0), R.id.like_count)));
        assertEquals(View.GONE, row(board, 0).findViewById(R.id.unlike_icon).getVisibility());
        // The server must record the like under this user's session.
        assertTrue(listed(me, 0).get("liked").getAsBoolean());

        row(board, 0).findViewById(R.id.like).performClick();
        waitUntil(() -> (like + " 0").equals(text(row(board, 0), R.id.like_count)));
        assertEquals(View.VISIBLE, row(board, 0).findViewById(R.id.unlike_icon).getVisibility());
        assertEquals(0, listed(me, 0).get("likeCount").getAsInt());
    }

    @Test
    public void signedOutLikeAsksToSignIn() {
        postArticle(session("200", "writer"), 1, "an article");
        ArticleFragment board = openFirstBoard();
        waitUntil(() -> count(board) == 1);
        click(row(board, 0).findViewById(R.id.like));
        assertEquals(main.getString(R.string.this_service_requires_signin), snackbar(main));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.kakao_signin));
        // The signed-out tap must not reach the server: the like count stays 0.
        assertEquals(0, listed(null, 0).get("likeCount").getAsInt());
    }

    @Test
    public void ownArticleOnTheSecondPageIsDeletedByOnePick() {
        // "mine" is posted first, so newest first it is the 21st article and comes only with the
        // second page.
        postArticle(signIn("100", "me").get("xsessionId").getAsString(), 1, "mine");
        String writer = session("200", "writer");
        for (int i = 1; i <= 20; i++) postArticle(writer, 1, "theirs " + i);
        ArticleFragment board = openFirstBoard();
        waitUntil(() -> count(board) == 20);
        row(board, 19);
        waitUntil(() -> count(board) == 21);
        // the own article has the update/delete menu; only others' articles have the report menu
        assertEquals(View.VISIBLE, row(board, 0).findViewById(R.id.others_option).getVisibility());
        assertEquals(View.GONE, row(board, 20).findViewById(R.id.others_option).getVisibility());

        // Picking the second entry of the own-article menu removes the article with no
        // confirmation step in between.
        pick(row(board, 20).findViewById(R.id.my_option), 1);
        waitUntil(() -> count(board) == 20);
        // With "mine" gone, the oldest remaining article is the last row.
        assertEquals("theirs 1", text(row(board, 19), R.id.title));
        // The server's listing confirms the deletion as well.
        assertEquals(20, size(null));
    }

    @Test
    public void reportIsConfirmedFirstAndASecondReportIsRefused() {
        postArticle(session("200", "writer"), 1, "reported one");
        signIn("100", "me");
        ArticleFragment board = openFirstBoard();
        waitUntil(() -> count(board) == 1);
        // a user who is not an admin can report but not block
        assertEquals(1, ((Spinner) row(board, 0).findViewById(R.id.others_option)).getAdapter().getCount());

        // Entry 0 is the report; the report is sent only after the dialog is confirmed.
        pick(row(board, 0).findViewById(R.id.others_option), 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        waitUntil(() -> main.getString(R.string.report_article_success).equals(snackbar(main)));

        pick(row(board, 0).findViewById(R.id.others_option), 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        // The second report of the same article is refused with a dialog that has an OK button,
        // whose title is read below.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
        assertEquals(main.getString(R.string.already_report_article), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.title));
    }

    @Test
    public void adminBlocksAnArticleAfterConfirming() {
        String writer = session("200", "writer");
        postArticle(writer, 1, "blocked one");
        postArticle(writer, 1, "kept one");
        // The user signed in here gets the two-entry menu with report and block, as the next check
        // asserts.
        signIn("9999", "admin");
        ArticleFragment board = openFirstBoard();
        // Newest first, "kept one" is row 0 and "blocked one" is row 1.
        waitUntil(() -> count(board) == 2);
        assertEquals(2, ((Spinner) row(board, 1).findViewById(R.id.others_option)).getAdapter().getCount());

        pick(row(board, 1).findViewById(R.id.others_option), 1);
        assertEquals(main.getString(R.string.do_you_want_to_block_this_article), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.title));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        // A blocked article disappears from the list, leaving only the one that was kept.
        waitUntil(() -> count(board) == 1);
        assertEquals("kept one", text(row(board, 0), R.id.title));
    }
}
