/*
 * Checks that a failed request shows one dialog title when the server cannot be reached and
 * another when the server answers with an error. With the server stopped, opening the ranking
 * screen gives the network message. Then the server is restarted and a session is signed in and
 * logged out, so the server no longer accepts it. Opening the message screen with that session
 * gives the server-error message.
 */
package com.zentetec.community.presenter;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.zentetec.community.AppTestBase;
import com.zentetec.community.activity.MessageActivity;
import com.zentetec.community.activity.UserRankingActivity;
import com.zentetec.community.dialog.CommonDialog;
import com.zentetec.traham.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;

import stubserver.StubServer;

public class PresenterTest extends AppTestBase {

    @Test
    public void handleErrorTellsAnUnreachableServerFromAServerError() throws Exception {
        StubServer.stop();
        UserRankingActivity ranking = open(UserRankingActivity.class);
        // Passing null lets any common dialog count, since none has been shown before this point.
        assertEquals(ranking.getString(R.string.network_error_please_check_network_status), commonDialogTitle(null));

        // a session the server no longer knows: the messages request answers 401
        StubServer.start(new URL(API).getPort());
        String sessionId = signIn("1", "tester").get("xsessionId").getAsString();
        call("POST", "users/logout", sessionId, null);
        // This dialog is remembered so the helper waits for a new dialog instead of returning this
        // one's title again.
        Dialog first = ShadowDialog.getLatestDialog();
        open(MessageActivity.class);
        assertEquals(ranking.getString(R.string.server_or_network_error_occurred), commonDialogTitle(first));
    }

    /** Waits for a common dialog other than the given one and returns its title. */
    private static String commonDialogTitle(Dialog previous) {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().isShowing());
        // The title is read only after the wait has seen this dialog showing, so the view is in
        // place.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString();
    }
}
