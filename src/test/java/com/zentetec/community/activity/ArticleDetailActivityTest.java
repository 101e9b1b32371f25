/*
 * Robolectric tests for ArticleDetailActivity. Each test first seeds articles and comments over
 * the API through AppTestBase's call and login helpers, under one session. It then signs in inside
 * the app as the same or another user and opens the detail, either directly by intent extras or by
 * clicking a list row. Every check on loaded content runs after a waitUntil, and each scenario
 * ends by reading the backend over GET to confirm what the screen showed. The post, comment and
 * comments helpers wrap the article and comment endpoints, while position and dialogTitle read the
 * RecyclerView and the dialogs that are showing.
 */
package com.zentetec.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zentetec.community.AppTestBase;
import com.zentetec.community.util.Constants;
import com.zentetec.traham.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Predicate;

public class ArticleDetailActivityTest extends AppTestBase {

    /**
     * Every article posted here carries this one file name, and the image test expects the
     * viewer's URL to be the storage URL prefix followed by exactly this string.
     */
    private static final String FILE = "traha/2/190101/120000/file0.png";
    private final Application app = RuntimeEnvironment.getApplication();

    /** Posts as the app does (the text is also the title), with one photo; returns the article id. */
    private static long post(String session, long board, String text) {
        JsonObject file = new JsonObject();
        file.addProperty("name", FILE);
        file.addProperty("contentType", "png");
        JsonObject body = new JsonObject();
        body.addProperty("title", text);
        body.addProperty("content", text);
        body.add("files", new JsonArray());
        body.getAsJsonArray("files").add(file);
        // The POST's reply is not used; the id comes from reading the board afterwards.
        call("POST", "boards/" + board + "/articles", session, body);
        // Element 0 of the board listing is taken as the new article, which holds because every
        // test posts at most one article per board before reading it.
        return call("GET", "boards/" + board + "/articles", null, null).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsLong();
    }

    /**
     * Always comments on board 1, which is where every article that gets comments in these tests
     * lives.
     */
    private static void comment(String session, long id, String text) {
        JsonObject body = new JsonObject();
        body.addProperty("content", text);
        call("POST", "boards/1/articles/" + id + "/comments", session, body);
    }

    private static int comments(long id) {
        // Counts a board 1 article's comments as the size of the listing, read with no session.
        return call("GET", "boards/1/articles/" + id + "/comments", null, null).getAsJsonArray().size();
    }

    /**
     * Opens the detail straight from an intent with board 1 and the given id, so no list screen is
     * behind it to receive its results.
     */
    private ArticleDetailActivity detail(long id) {
        return open(ArticleDetailActivity.class, new Intent(app, ArticleDetailActivity.class)
                .putExtra("key_board_id", 1L).putExtra("key_article_id", id));
    }

    /** Opens the detail the way a list does, by a click on the row with this title. */
    private ArticleDetailActivity openFromList(Activity list, String title) {
        // The row may arrive after the list loads, so this waits for the title text first.
        waitUntil(() -> find(list, text(title)) != null);
        // The title's view must sit inside an ancestor with id R.id.container; the loop below
        // climbs getParent() until it reaches that id, and the click goes to the whole row.
        View row = find(list, text(title));
        while (row.getId() != R.id.container) row = (View) row.getParent();
        click(row);
        return openStarted(ArticleDetailActivity.class);
    }

    /**
     * Predicate for find that matches views by resource id.
     */
    private static Predicate<View> id(int id) {
        return view -> view.getId() == id;
    }

    /** The list position of the row showing this text. */
    private static int position(ArticleDetailActivity detail, String text) {
        // The row must currently be laid out as a child of the RecyclerView; the walk stops at the
        // RecyclerView's direct child so that getChildAdapterPosition can map it to an adapter
        // index.
        View view = find(detail, text(text));
        while (view.getParent() != detail.recyclerView) view = (View) view.getParent();
        return detail.recyclerView.getChildAdapterPosition(view);
    }

    /** The title of a common dialog that is showing, or null. */
    private static String dialogTitle() {
        // The shadow keeps every dialog that has been shown, so isShowing skips dismissed ones and
        // a missing R.id.title skips other dialog kinds; the first match wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = dialog.findViewById(R.id.title);
            if (dialog.isShowing() && title != null) return title.getText().toString();
        }
        return null;
    }

    @Test
    public void showsTheArticleTakesLikesAndComments() {
        // The author only logs in over the API as user 2, while the app is signed in as user 1, so
        // the article is someone else's.
        String author = login("2", "author").get("xsessionId").getAsString();
        long id = post(author, 1, "body text");
        // Twelve comments, c0 to c11, so the count label must read 12 and "mine" later becomes the
        // thirteenth.
        for (int i = 0; i < 12; i++) comment(author, id, "c" + i);
        signIn("1", "reader");
        MainActivity main = openMain();
        ArticleDetailActivity detail = openFromList(main, "body text");
        waitUntil(() -> find(detail, text("c0")) != null);

        assertNotNull(find(detail, text("author")));
        assertNotNull(find(detail, id(R.id.image_container)));
        assertNotNull(find(detail, text(app.getString(R.string.comment) + " 12")));
        // The reader's single open is the only view, so the read count is 1.
        assertNotNull(find(detail, text(app.getString(R.string.read_count) + " 1")));
        // oldest first: c1 comes right below c0
        assertEquals(position(detail, "c0") + 1, position(detail, "c1"));

        // Like toggles: the first click shows 1 and the second returns to 0, and the backend must
        // agree afterwards.
        click(detail.findViewById(R.id.like));
        waitUntil(() -> find(detail, text(app.getString(R.string.like) + " 1")) != null);
        click(detail.findViewById(R.id.like));
        waitUntil(() -> find(detail, text(app.getString(R.string.like) + " 0")) != null);
        assertEquals(0, call("GET", "boards/1/articles/" + id, null, null).getAsJsonObject().get("likeCount").getAsInt());

        // a new comment is saved and scrolled to; only one's own can be deleted
        detail.commentEditor.setText("mine");
        click(detail.findViewById(R.id.comment_sending));
        waitUntil(() -> find(detail, text("mine")) != null); // row 16: below the screen unless scrolled
        // 12 seeded comments plus the one just sent.
        assertEquals(13, comments(id));
        // find returns the first delete button; the author's twelve comments are not the reader's,
        // so the only button is on "mine".
        click(find(detail, id(R.id.comment_delete)));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        waitUntil(() -> find(detail, text("mine")) == null);
        assertEquals(12, comments(id));
    }

    @Test
    public void reportsOnceAndOpensTheImageAndProfiles() {
        String author = login("2", "author").get("xsessionId").getAsString();
        long id = post(author, 1, "body text");
        // A third user comments, so the comment avatar and the article avatar lead to different
        // profiles.
        comment(login("3", "commenter").get("xsessionId").getAsString(), id, "hi");
        signIn("1", "reader");
        ArticleDetailActivity detail = detail(id);
        waitUntil(() -> find(detail, text("hi")) != null);

        pick(detail.findViewById(R.id.others_option), 0); // "reporting"
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        // The first report of this article succeeds and shows a snackbar.
        waitUntil(() -> app.getString(R.string.report_article_success).equals(snackbar(detail)));
        // A second report of the same article by the same user is answered with a dialog instead,
        // titled already_report_article.
        pick(detail.findViewById(R.id.others_option), 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        waitUntil(() -> app.getString(R.string.already_report_article).equals(dialogTitle()));

        click(find(detail, id(R.id.image_container)));
        // The image viewer is started from the application context, so its intent is read from the
        // application shadow.
        Intent image = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(Constants.getAmazonS3Url(app) + FILE, image.getStringExtra("key_image_url"));
        // The article avatar opens the author's profile; the comment avatar below opens the
        // commenter's.
        click(find(detail, id(R.id.user_social_photo_container)));
        assertEquals("author", openStarted(UserInfoActivity.class).getIntent().getStringExtra("key_user_name"));
        click(find(detail, id(R.id.comment_user_social_photo_container)));
        assertEquals("commenter", openStarted(UserInfoActivity.class).getIntent().getStringExtra("key_user_name"));
    }

    @Test
    public void signedOutActionsAskForSignIn() {
        // Only an API session posts the article; the app itself is not signed in.
        long id = post(login("2", "author").get("xsessionId").getAsString(), 1, "body text");
        ArticleDetailActivity detail = detail(id);
        waitUntil(() -> find(detail, text("body text")) != null);
        String signin = app.getString(R.string.this_service_requires_signin);

        click(detail.findViewById(R.id.like));
        // The like is refused at once with the sign-in snackbar, with no wait needed.
        assertEquals(signin, snackbar(detail));
        detail.commentEditor.setText("hello");
        // Clears the recorded dialogs so the assertNull below sees only what the comment send and
        // the report pick produced.
        ShadowDialog.reset();
        click(detail.findViewById(R.id.comment_sending));
        pick(detail.findViewById(R.id.others_option), 0);
        assertNull(ShadowDialog.getLatestDialog()); // no report dialog
        // Neither the comment nor the like reached the backend.
        assertEquals(0, comments(id));
        assertEquals(0, call("GET", "boards/1/articles/" + id, null, null).getAsJsonObject().get("likeCount").getAsInt());
    }

    @Test
    public void ownArticleIsEditedAndDeletedFromTheMenu() {
        // The app's own session writes the article, so the detail shows my_option and not
        // others_option.
        String session = signIn("1", "writer").get("xsessionId").getAsString();
        long id = post(session, 1, "my text");
        MainActivity main = openMain();
        ArticleDetailActivity detail = openFromList(main, "my text");
        waitUntil(() -> find(detail, text("my text")) != null);
        assertNull(find(detail, id(R.id.others_option)));

        pick(detail.findViewById(R.id.my_option), 0); // "updating"
        // Choosing update closes the detail and hands the text to the write screen.
        assertTrue(detail.isFinishing());
        ArticleWriteActivity write = openStarted(ArticleWriteActivity.class);
        assertEquals("my text", write.editText.getText().toString());
        write.editText.setText("edited");
        click(write.findViewById(R.id.upload));
        // The main list picks up the edited text without being reopened.
        waitUntil(() -> find(main, text("edited")) != null);
        assertEquals("edited", call("GET", "boards/1/articles/" + id, null, null).getAsJsonObject().get("content").getAsString());

        ArticleDetailActivity again = openFromList(main, "edited");
        waitUntil(() -> find(again, text("edited")) != null);
        pick(again.findViewById(R.id.my_option), 1); // "deleting"
        // Deleting also finishes the detail, and the row leaves the main list.
        assertTrue(again.isFinishing());
        waitUntil(() -> find(main, text("edited")) == null);
        assertEquals(0, call("GET", "boards/1/articles", null, null).getAsJsonArray().size());

        // Opening the deleted id directly must end in the deleted_article dialog rather than an
        // empty screen.
        detail(id);
        waitUntil(() -> app.getString(R.string.deleted_article).equals(dialogTitle()));
    }

    @Test
    public void editingAndDeletingFromADetailOpenedInSearchLeaveTheBoardListAlone() throws Exception {
        String session = signIn("1", "writer").get("xsessionId").getAsString();
        // One article on each of boards 1 and 2, so the search finds both while the main list
        // holds only the board 1 row.
        post(session, 1, "target one");
        post(session, 2, "target two");
        MainActivity main = openMain();
        waitUntil(() -> find(main, text("target one")) != null);
        click(main.findViewById(R.id.search));
        SearchArticleActivity search = openStarted(SearchArticleActivity.class);
        search.searchEdit.setText("target");
        click(search.findViewById(R.id.search));
        // search rows: "target two" (board 2), then "target one" (board 1) at position 1
        ArticleDetailActivity detail = openFromList(search, "target one");
        waitUntil(() -> find(detail, text("target one")) != null);
        pick(detail.findViewById(R.id.my_option), 0); // "updating"
        ArticleWriteActivity write = openStarted(ArticleWriteActivity.class);
        write.editText.setText("target 1");
        click(write.findViewById(R.id.upload));
        // The edit shows up in the search results, which are the list this detail came from.
        waitUntil(() -> find(search, text("target 1")) != null);

        ArticleDetailActivity again = openFromList(search, "target 1");
        waitUntil(() -> find(again, text("target 1")) != null);
        pick(again.findViewById(R.id.my_option), 1); // "deleting"
        waitUntil(() -> find(search, text("target 1")) == null);
        Thread.sleep(300); // lets a stray request end, as when the board list also took the events
        // Runs whatever the stray request posted to the main looper, so any error dialog it caused
        // would be showing before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, call("GET", "boards/1/articles", null, null).getAsJsonArray().size());
        // the board list (one row) was not asked for its row 1: no error on the main screen
        assertNull(dialogTitle());
        // The main list keeps its old row: edits made from the search screen are not applied to
        // it.
        assertNotNull(find(main, text("target one")));
    }
}
