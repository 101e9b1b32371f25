/*
 * Robolectric tests for the information items in the main screen's drawer, each checked by the
 * activity or intent that a click starts. The server waiting info test runs a local HttpServer and
 * points the JVM's HTTP proxy properties at it. The app's request to its fixed host then lands
 * locally, and the Host header records which host it asked for. A second run points the proxy at a
 * closed port to force the failure snackbar. fetchThroughProxy restores the previous proxy
 * properties afterwards, even on failure, so that later tests are not routed through a dead port.
 */
package com.zentetec.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zentetec.community.AppTestBase;
import com.zentetec.traham.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The drawer's information items: version, terms, personal info, contact us, server waiting info. */
public class DrawerInfoTest extends AppTestBase {

    /** Opens the main screen through the intro, with its drawer open. */
    private MainActivity openDrawer() {
        MainActivity main = openMain();
        // Opening without animation makes the drawer items clickable at once.
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        return main;
    }

    @Test
    public void versionTermsPersonalInfoAndContactUs() {
        MainActivity main = openDrawer();
        click(main, R.id.version_info);
        VersionInfoActivity version = openStarted(VersionInfoActivity.class);
        // The version screen shows v1.0.0 and offers no update.
        assertEquals("v1.0.0", version.currentVersion.getText().toString());
        assertEquals(View.GONE, version.doUpdate.getVisibility());
        assertEquals(View.VISIBLE, version.doNotUpdate.getVisibility());

        click(main, R.id.terms);
        // The terms and personal info screens are checked only by their first heading line.
        assertTrue(openStarted(TermsActivity.class).terms.getText().toString().startsWith("커뮤니티 이용약관\n"));
        click(main, R.id.personal_info);
        assertTrue(openStarted(PersonalInfoActivity.class).personalInfo.getText().toString().startsWith("커뮤니티 개인정보 이용방침\n"));

        click(main, R.id.contact_us);
        // Contact us starts a chooser that wraps a mailto VIEW intent; the subject is compared in
        // its Uri.encode form.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:support@community.example?&subject=" + Uri.encode("[Traha] 문의하기") + "&body=", mail.getDataString());
    }

    /** Runs the item's fetch with the JVM's HTTP proxy at the given local port, then restores it. */
    private static void fetchThroughProxy(MainActivity main, int port, java.util.function.BooleanSupplier done) {
        // A null means the property was unset, which is why the finally block clears it instead of
        // setting it back.
        String host = System.getProperty("http.proxyHost");
        String oldPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        try {
            // bound by ButterKnife: a click runs the handler though the item is hidden
            click(main, R.id.lostark_server_waiting_info);
            waitUntil(done);
        } finally {
            if (host == null) System.clearProperty("http.proxyHost"); else System.setProperty("http.proxyHost", host);
            if (oldPort == null) System.clearProperty("http.proxyPort"); else System.setProperty("http.proxyPort", oldPort);
        }
    }

    @Test
    public void serverWaitingInfoIsHiddenHereAndShowsThePageStatusOrTheFailure() throws Exception {
        MainActivity main = openDrawer();
        assertEquals(View.GONE, main.lostarkServerWaitingInfo.getVisibility());

        List<String> asked = new ArrayList<>();
        // Port 0 binds a free port on loopback, which is then handed to the proxy setting.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", exchange -> {
            // Through a proxy, the request goes to the proxy address with the target host in the
            // Host header, so this records which host the app asked for.
            asked.add(exchange.getRequestHeaders().getFirst("Host"));
            // Two paragraphs of class status and one plain paragraph; the dialog must join only
            // the status ones, giving "Server A: 120 B: 0".
            byte[] html = "<html><body><p class=status>Server A: 120</p><p>other</p><p class=status>B: 0</p></body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            // Sends the exact body length so the client reads the whole page without waiting for
            // the connection to close.
            exchange.sendResponseHeaders(200, html.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(html);
            }
        });
        page.start();
        try {
            // Done once a dialog with a title view is showing, which is the success path; the
            // snackbar would be the failure path.
            fetchThroughProxy(main, page.getAddress().getPort(), () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.title) != null);
        } finally {
            // Stops without any delay, because the page has already been fetched by the time the
            // wait ends.
            page.stop(0);
        }
        // Exactly one request reached the page, for the app's fixed host.
        assertEquals("[loaq.kr]", asked.toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Server A: 120 B: 0", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        click(dialog.findViewById(R.id.ok));
        // The OK button dismisses the dialog.
        assertFalse(dialog.isShowing());

        int refusing;
        // Binds a free port and closes it at once, so nothing listens there and the proxied fetch
        // fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            refusing = socket.getLocalPort();
        }
        // This time the wait ends on the snackbar, which must carry the failure message.
        fetchThroughProxy(main, refusing, () -> snackbar(main) != null);
        assertEquals(main.getString(R.string.failed_to_get_lostark_server_waiting_info), snackbar(main));
    }
}
