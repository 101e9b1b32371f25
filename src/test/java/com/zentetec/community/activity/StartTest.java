/*
 * Tests the intro screen's start-up. With the server up it loads the boards, renews the stored
 * session and opens the main screen; with the server down or failing it shows a dialog with the
 * matching message. The error tests stop StubServer, and the last one puts a local HttpServer that
 * answers 500 on the API's port for the length of the test.
 */
package com.zentetec.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zentetec.community.AppTestBase;
import com.zentetec.community.auth.UserPreferences;
import com.zentetec.community.network.api.model.Board;
import com.zentetec.traham.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;

import stubserver.StubServer;

public class StartTest extends AppTestBase {

    @Test
    public void introLoadsBoardsLogsInAgainAndOpensMain() {
        String oldSession = signIn("100", "tester").get("xsessionId").getAsString();
        IntroActivity intro = open(IntroActivity.class);
        // the stored session is renewed by a new login
        waitUntil(() -> intro.isFinishing() && !oldSession.equals(UserPreferences.instance().getSessionId(intro)));

        ArrayList<Board> boards = UserPreferences.instance().getBoards(intro);
        // Six boards are stored, the last two with the ids 100 and 101, and the main screen opened
        // afterwards has as many pages.
        assertEquals(6, boards.size());
        assertEquals(100L, boards.get(4).id);
        assertEquals(101L, boards.get(5).id);
        MainActivity main = openStarted(MainActivity.class);
        assertEquals(6, main.viewPager.getAdapter().getCount());
    }

    @Test
    public void introShowsTheNetworkMessageWhenTheServerIsDown() {
        StubServer.stop();
        IntroActivity intro = open(IntroActivity.class);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(intro.getString(R.string.network_error_please_check_network_status),
                ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // Confirming the network dialog finishes the intro instead of retrying.
        click(dialog.findViewById(R.id.ok));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void introShowsTheServerMessageWhenTheServerAnswersAnError() throws Exception {
        // the stand-in never fails a board request, so a server that answers 500 takes its port
        StubServer.stop();
        // The port is taken from API, so the app's requests reach this server instead.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", new URL(API).getPort()), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            IntroActivity intro = open(IntroActivity.class);
            waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            assertEquals(intro.getString(R.string.server_or_network_error_occurred),
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
            assertEquals(null, shadowOf(intro.getApplication()).getNextStartedActivity()); // no main screen
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            failing.stop(0);
        }
    }
}
