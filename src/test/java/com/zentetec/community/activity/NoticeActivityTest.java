/*
 * Covers the notice board for the admin and for other users, with postNotice creating notices
 * straight through the API. A session signed in as the admin user with id 9999 sees the write
 * button and each row's edit link, and the tests write a notice, edit it and check both the list
 * and the stored notices. Rows start collapsed, and a tap on the title toggles the content open
 * and closed.
 */
package com.zentetec.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zentetec.community.AppTestBase;
import com.zentetec.traham.R;

import org.junit.Test;

public class NoticeActivityTest extends AppTestBase {

    private static void postNotice(String sessionId, String title, String content) {
        JsonObject body = new JsonObject();
        body.addProperty("title", title);
        body.addProperty("content", content);
        call("POST", "notices", sessionId, body);
    }

    @Test
    public void adminWritesAndEditsNoticesAndATapExpandsOne() {
        String admin = signIn("9999", "admin").get("xsessionId").getAsString();
        postNotice(admin, "first", "body");
        NoticeActivity notices = open(NoticeActivity.class);
        RecyclerView list = notices.recyclerView;
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals(View.VISIBLE, notices.write.getVisibility());
        assertEquals(View.VISIBLE, row(list, 0, R.id.updating).getVisibility());
        assertEquals(View.GONE, row(list, 0, R.id.content_container).getVisibility());
        // Tapping the title twice shows the content and then hides it again, so expanding works as
        // a toggle.
        click(row(list, 0, R.id.title_container));
        assertEquals(View.VISIBLE, row(list, 0, R.id.content_container).getVisibility());
        click(row(list, 0, R.id.title_container));
        assertEquals(View.GONE, row(list, 0, R.id.content_container).getVisibility());

        click(notices.write);
        NoticeWriteActivity write = openStarted(NoticeWriteActivity.class);
        write.etContent.setText("text");
        // The empty title is reported first even though the content is filled, then the empty
        // content once a title is set; neither submits, which the single stored notice confirms.
        click(write.upload);
        assertEquals(write.getString(R.string.please_input_notice_title), snackbar(write));
        write.etTitle.setText("second");
        write.etContent.setText("");
        click(write.upload);
        assertEquals(write.getString(R.string.please_input_notice_content), snackbar(write));
        assertEquals(1, call("GET", "notices", null, null).getAsJsonArray().size());
        write.etContent.setText("text");
        click(write.upload);
        // After the upload the write screen finishes and the list reloads with the new notice on
        // top.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(write.isFinishing());
        assertEquals("second", text(list, 0, R.id.title));
        assertEquals(notices.getString(R.string.added_notice), snackbar(notices));

        click(row(list, 0, R.id.updating));
        NoticeWriteActivity edit = openStarted(NoticeWriteActivity.class);
        // Opened from a row's edit link, the write screen labels its button for updating and is
        // prefilled with that notice.
        assertEquals(edit.getString(R.string.updating), edit.upload.getText().toString());
        assertEquals("second", edit.etTitle.getText().toString());
        assertEquals("text", edit.etContent.getText().toString());
        edit.etContent.setText("changed");
        click(edit.upload);
        waitUntil(() -> "changed".equals(text(list, 0, R.id.content)));
        // The edit changes the notice in place: there are still two rows and two stored notices,
        // and only the first one's content is replaced.
        assertEquals(2, list.getAdapter().getItemCount());
        JsonArray stored = call("GET", "notices", null, null).getAsJsonArray();
        assertEquals(2, stored.size());
        assertEquals("changed", stored.get(0).getAsJsonObject().get("content").getAsString());
        assertEquals(notices.getString(R.string.updated_notice), snackbar(notices));
    }

    @Test
    public void otherUsersGetNeitherTheWriteButtonNorTheEditLink() {
        // Opened before any notice exists and with no session, the list shows its empty view.
        NoticeActivity empty = open(NoticeActivity.class);
        waitUntil(() -> empty.empty.getVisibility() == View.VISIBLE);
        // The notice is posted with the admin session from login, and signIn then makes the
        // regular user the app's user.
        postNotice(login("9999", "admin").get("xsessionId").getAsString(), "first", "body");
        signIn("100", "me");
        NoticeActivity notices = open(NoticeActivity.class);
        waitUntil(() -> notices.recyclerView.getChildCount() == 1);
        assertEquals(View.GONE, notices.empty.getVisibility());
        // A regular user sees the notice but neither the write button nor the row's edit link.
        assertEquals(View.GONE, notices.write.getVisibility());
        assertEquals(View.GONE, notices.recyclerView.getChildAt(0).findViewById(R.id.updating).getVisibility());
    }
}
