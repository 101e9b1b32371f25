/*
 * Tests the user profile screen and the written-articles and written-comments lists it opens.
 * openProfile fills the intent extras from a server user object, so the tests can open anyone's
 * profile, and firstArticleId reads a user's newest article id from the API. The first test looks
 * at another user's profile and follows its message, articles and comments links. The second looks
 * at the own profile, the photo viewer link, paging of both lists, deleting from the own list, and
 * a row refetch that answers after a pull to refresh.
 */
package com.zentetec.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zentetec.community.AppTestBase;
import com.zentetec.community.dialog.CommonDialog;
import com.zentetec.community.event.EventMessage;
import com.zentetec.community.event.EventType;
import com.zentetec.community.event.RxBus;
import com.zentetec.community.network.api.model.ArticleRequest;
import com.zentetec.community.util.AppUtils;
import com.zentetec.traham.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

public class UserInfoActivityTest extends AppTestBase {

    /** Opens the profile with the extras the app's lists put in, from the server's user. */
    private UserInfoActivity openProfile(JsonObject user, String photoUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class);
        intent.putExtra("key_user_social_photo_url", photoUrl);
        intent.putExtra("key_user_name", user.get("name").getAsString());
        intent.putExtra("key_user_level_name", user.getAsJsonObject("level").get("name").getAsString());
        intent.putExtra("key_user_level_image_url", user.getAsJsonObject("level").get("image").getAsString());
        intent.putExtra("key_user_id", user.get("id").getAsLong());
        intent.putExtra("key_user_created_at", user.get("createdAt").getAsLong());
        return open(UserInfoActivity.class, intent);
    }

    private static long firstArticleId(long userId) {
        // Index 0 of a user's article list is the most recently posted article.
        return call("GET", "users/" + userId + "/articles", null, null).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsLong();
    }

    @Test
    public void profileShowsTheUserAndOpensTheirArticlesAndComments() {
        JsonObject me = signIn("100", "me");
        String mine = me.get("xsessionId").getAsString();
        JsonObject other = login("200", "other");
        String theirs = other.get("xsessionId").getAsString();
        postArticle(theirs, 1, "by other");
        postArticle(mine, 2, "by me");
        JsonObject comment = new JsonObject();
        comment.addProperty("content", "hi");
        // The comment from other goes on me's only article, on board 2, so that article is what
        // other's written-comments list shows later.
        call("POST", "boards/2/articles/" + firstArticleId(me.get("id").getAsLong()) + "/comments", theirs, comment);
        // The user is read again after its post and comment, so the profile gets the current data.
        other = login("200", "other");

        // A null photo url is passed through as it is; the photo case is covered in the next test.
        UserInfoActivity info = openProfile(other, null);
        assertEquals("other", info.tvUserName.getText().toString());
        assertEquals("Lv.1", info.levelName.getText().toString());
        waitUntil(() -> info.levelImage.getDrawable() != null);
        assertEquals(AppUtils.getDateFormat(info, other.get("createdAt").getAsLong()), info.createdAt.getText().toString());
        // Someone else's profile shows the message button, which starts the write screen with that
        // user's id and name.
        assertEquals(View.VISIBLE, info.messageSending.getVisibility());
        click(info, R.id.message_sending);
        Intent write = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageWriteActivity.class.getName(), write.getComponent().getClassName());
        assertEquals(other.get("id").getAsLong(), write.getLongExtra("key_user_id", 0));
        assertEquals("other", write.getStringExtra("key_user_name"));

        click(info, R.id.written_articles_viewing);
        WrittenArticleActivity articles = openStarted(WrittenArticleActivity.class);
        RecyclerView list = articles.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getChildCount() == 1);
        // the row's like goes to the server and the row is refetched
        list.getChildAt(0).findViewById(R.id.like).performClick();
        // Matching only the " 1" ending leaves the localized like label aside; the row changes
        // once the refetch answers.
        waitUntil(() -> ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.like_count)).getText().toString().endsWith(" 1"));
        // Fetched with mine, the liked flag confirms that the like was stored for the signed-in
        // user.
        assertTrue(call("GET", "boards/1/articles/" + firstArticleId(other.get("id").getAsLong()), mine, null).getAsJsonObject().get("liked").getAsBoolean());

        click(info, R.id.written_comments_viewing);
        // Opening the comments list from the profile leaves the articles list finishing.
        assertTrue(articles.isFinishing());
        WrittenCommentActivity comments = openStarted(WrittenCommentActivity.class);
        RecyclerView commented = comments.findViewById(R.id.recycler_view);
        waitUntil(() -> commented.getChildCount() == 1);
        assertEquals("me", ((TextView) commented.getChildAt(0).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void photoAndMessageButtonFollowTheUserAndOwnListsPageAndDelete() throws Exception {
        JsonObject me = signIn("100", "me");
        String mine = me.get("xsessionId").getAsString();
        UserInfoActivity own = openProfile(me, null);
        // The own profile hides the message button.
        assertEquals(View.GONE, own.messageSending.getVisibility());
        click(own, R.id.user_photo);
        assertEquals(own.getString(R.string.no_registered_photo), snackbar(own));
        // With no photo url, the tap only shows a snackbar and starts no activity.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        UserInfoActivity withPhoto = openProfile(me, "http://localhost/me.png");
        click(withPhoto, R.id.user_photo);
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        // With a url, the tap opens the image viewer and passes that url as its extra.
        assertEquals("http://localhost/me.png", viewer.getStringExtra("key_image_url"));

        // 21 articles fill a first page of 20 plus one more, which loads when the list is scrolled
        // to row 19.
        for (int i = 0; i < 21; i++) postArticle(mine, 1, "a" + i);
        click(own, R.id.written_articles_viewing);
        WrittenArticleActivity articles = openStarted(WrittenArticleActivity.class);
        RecyclerView list = articles.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        list.scrollToPosition(19);
        waitUntil(() -> list.getAdapter().getItemCount() == 21);
        // the own row's option menu deletes the article on the server and drops the row
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) list.getChildAt(0).findViewById(R.id.my_option)).setSelection(1);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        assertEquals(20, call("GET", "users/" + me.get("id").getAsLong() + "/articles?count=30", null, null).getAsJsonArray().size());
        // a row's refetch that answers after a pull to refresh emptied the list writes on no row
        ArticleRequest refetch = new ArticleRequest();
        refetch.setBoardId(1);
        refetch.setArticleId(firstArticleId(me.get("id").getAsLong()));
        refetch.setMySearchArticle(true);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline()); // answers queue in call order
        try {
            // The refetch is for board 1 and the newest own article, and it is sent before the
            // pull, so it is issued first and answers after the list has been emptied.
            RxBus.getInstance().send(new EventMessage(EventType.UPDATE_ARTICLE, refetch));
            pullToRefresh(articles.swipeRefreshLayout);
        } finally {
            // reset in finally restores the default schedulers, even if the send or the pull
            // throws.
            RxJavaPlugins.reset();
        }
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        // No CommonDialog among the shown dialogs means the late answer raised no error dialog
        // either.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof CommonDialog));

        // the articles another user commented on page the same way
        JsonObject other = login("200", "other");
        JsonObject comment = new JsonObject();
        comment.addProperty("content", "hi");
        // a21 brings the count back to 21 after the delete; each of the 21 gets a comment from
        // other, while the article posted afterwards gets none.
        postArticle(mine, 1, "a21");
        for (com.google.gson.JsonElement article : call("GET", "users/" + me.get("id").getAsLong() + "/articles?count=30", null, null).getAsJsonArray()) {
            call("POST", "boards/1/articles/" + article.getAsJsonObject().get("id").getAsLong() + "/comments", other.get("xsessionId").getAsString(), comment);
        }
        postArticle(mine, 1, "not commented");
        // Other's written-comments list pages like the articles list: 20 rows first, then the 21st
        // on scrolling to row 19, and the uncommented article is never counted.
        click(openProfile(other, null), R.id.written_comments_viewing);
        RecyclerView commented = openStarted(WrittenCommentActivity.class).findViewById(R.id.recycler_view);
        waitUntil(() -> commented.getAdapter().getItemCount() == 20);
        commented.scrollToPosition(19);
        waitUntil(() -> commented.getAdapter().getItemCount() == 21);
        // The articles screen opened earlier has been finished by now.
        assertTrue(articles.isFinishing());
    }
}
