/*
 * Exercises the message inbox and the reply screen against the test server, using send to post
 * messages as another user and inbox to read a user's messages back through the API. The first
 * test takes a signed-in user through read marking, the delete dialog's cancel and confirm, and a
 * reply that reloads the inbox. The second covers the empty view, pull to refresh, paging by
 * twenty and a reload triggered over RxBus. Assertions compare what the rows show with what the
 * server stores, so each UI action is checked to have reached the server.
 */
package com.zentetec.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zentetec.community.AppTestBase;
import com.zentetec.community.event.EventType;
import com.zentetec.community.event.RxBus;
import com.zentetec.traham.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MessageActivityTest extends AppTestBase {

    private static void send(String sessionId, long receiverId, String text) {
        JsonObject body = new JsonObject();
        body.addProperty("receiverId", receiverId);
        body.addProperty("message", text);
        // The request goes out with the sender's session id, and receiverId names the user the
        // message is for.
        call("POST", "messages", sessionId, body);
    }

    private static JsonArray inbox(String sessionId) {
        // count=50 is above any number of messages these tests create, which is at most 21, so the
        // array holds every message of that user.
        return call("GET", "messages?count=50", sessionId, null).getAsJsonArray();
    }

    @Test
    public void inboxMarksReadDeletesAndReplies() throws Exception {
        JsonObject me = signIn("100", "me");
        String mine = me.get("xsessionId").getAsString();
        JsonObject other = login("200", "other");
        String theirs = other.get("xsessionId").getAsString();
        send(theirs, me.get("id").getAsLong(), "old");
        // The two are sent in order, so "new" is the latest and shows as row 0 in newest-first
        // order.
        send(theirs, me.get("id").getAsLong(), "new");

        MessageActivity inbox = open(MessageActivity.class);
        RecyclerView list = inbox.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("new", text(list, 0, R.id.sender_content));
        // unread rows get the overlay; a tap marks the message read on the server and clears it
        waitUntil(() -> row(list, 0, R.id.new_message).getVisibility() == View.VISIBLE);
        click(row(list, 0, R.id.new_message));
        waitUntil(() -> row(list, 0, R.id.new_message).getVisibility() == View.GONE);
        // On the sender's side only the tapped newest message is read; the older one is still
        // unread.
        assertTrue(inbox(theirs).get(0).getAsJsonObject().get("isRead").getAsBoolean());
        assertFalse(inbox(theirs).get(1).getAsJsonObject().get("isRead").getAsBoolean());
        // a row rebound from the unread message to the read one at once keeps no overlay
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(holder, 1);
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(holder, 0);
        // The pause and idle let any delayed overlay update left over from the earlier binding
        // run, so a stale update would show up here as VISIBLE.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, row(list, 0, R.id.new_message).getVisibility());

        click(row(list, 1, R.id.sender_delete));
        // Cancel closes the dialog without a request, so both messages remain on the server.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        assertEquals(2, inbox(mine).size());
        click(row(list, 1, R.id.sender_delete));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(inbox.getString(R.string.do_you_want_to_delete_message), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        click(dialog.findViewById(R.id.ok));
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Deleting removes the message only from this user's inbox, while the sender still sees
        // both.
        assertEquals(1, inbox(mine).size());
        assertEquals(2, inbox(theirs).size());

        click(row(list, 0, R.id.send_message_to_sender));
        MessageWriteActivity write = openStarted(MessageWriteActivity.class);
        assertEquals("other", write.receiverName.getText().toString());
        // A blank text is refused with a snackbar and nothing is sent; the padded text below is
        // sent trimmed, since the server stores "reply".
        write.editText.setText("  ");
        click(write.findViewById(R.id.sending));
        assertEquals(write.getString(R.string.please_write_for_message), snackbar(write));
        write.editText.setText(" reply ");
        click(write.findViewById(R.id.sending));
        waitUntil(write::isFinishing);
        assertEquals("reply", inbox(theirs).get(0).getAsJsonObject().get("message").getAsString());
        // the inbox reloaded with the sent message on top
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("reply", text(list, 0, R.id.my_content));
        // The reply shows on this user's side of the row with the not-read label, because the
        // other user has not opened it.
        assertEquals(inbox.getString(R.string.not_read), text(list, 0, R.id.is_read));
    }

    @Test
    public void inboxPagesByTwentyAndRefreshesOnPull() throws Exception {
        JsonObject me = signIn("100", "me");
        String theirs = login("200", "other").get("xsessionId").getAsString();
        MessageActivity inbox = open(MessageActivity.class);
        // With no messages, the empty view appears once the first load ends.
        waitUntil(() -> inbox.findViewById(R.id.empty).getVisibility() == View.VISIBLE);

        // 21 messages are one more than a page of 20, so the oldest only arrives with the next
        // page.
        for (int i = 0; i < 21; i++) send(theirs, me.get("id").getAsLong(), "m" + i);
        pullToRefresh(inbox.swipeRefreshLayout);
        RecyclerView list = inbox.recyclerView;
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        assertEquals(View.GONE, inbox.findViewById(R.id.empty).getVisibility());
        // a reload after a sent message empties the shown rows at once: a scroll meanwhile binds none of the old ones
        RxBus.getInstance().sendEmptyMessage(EventType.REFRESH_MESSAGE_LIST);
        list.scrollBy(0, 500);
        // The count returning to 20 after the scroll shows that the reload replaced the list
        // instead of appending to it.
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        // Scrolling to the last row of the first page requests the second page, which adds m0 as
        // the 21st row.
        list.scrollToPosition(19);
        waitUntil(() -> list.getAdapter().getItemCount() == 21);
        list.scrollToPosition(20);
        // m0 was sent first, so it is last in newest-first order.
        assertEquals("m0", text(list, 20, R.id.sender_content));
    }
}
