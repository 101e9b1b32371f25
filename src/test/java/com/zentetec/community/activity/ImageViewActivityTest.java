/*
 * Tests the full-screen image viewer's download flow against a local HTTP server that is started
 * before each test and stopped after it. view builds the intent with the server's port, and
 * download taps the download button, confirms the dialog and waits until the progress view hides.
 * The saved files are then checked in the app's folder on external storage. Setup also mounts
 * external storage and grants the write permission in the test environment, so the save can reach
 * that folder.
 */
package com.zentetec.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.zentetec.community.AppTestBase;
import com.zentetec.traham.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.Base64;

public class ImageViewActivityTest extends AppTestBase {

    /**
     * Bytes of a tiny PNG served by the local server; each saved file is compared against this
     * length.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    private HttpServer images;
    /** The app's folder: its name under the external storage. */
    private final File folder = new File(Environment.getExternalStorageDirectory(),
            RuntimeEnvironment.getApplication().getString(R.string.app_name));

    /** A local image server: /photo.png and /photo answer a small PNG, anything else 404. */
    @Before
    public void startImages() throws Exception {
        // Port 0 lets the system pick a free port; view later reads the real one from getAddress,
        // so no fixed port is needed.
        images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().matches("/photo(\\.png)?");
            // For a 404, -1 means the response has no body, so nothing is written before closing;
            // for 200 the length is the PNG's byte count.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? PNG.length : -1);
            if (found) exchange.getResponseBody().write(PNG);
            exchange.close();
        });
        images.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopImages() {
        // A delay of 0 stops the server at once, freeing its port before the next test starts one.
        images.stop(0);
    }

    private ImageViewActivity view(String path) {
        return open(ImageViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class)
                .putExtra("key_image_url", "http://127.0.0.1:" + images.getAddress().getPort() + path));
    }

    /** Clicks download, then the dialog's confirm, and waits for the task's message. */
    private String download(ImageViewActivity activity) {
        click(activity, R.id.download);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // The rate view turning GONE marks the end of the task, whether it succeeded or failed;
        // the snackbar then carries the outcome.
        waitUntil(() -> activity.fileDownloadRate.getVisibility() == View.GONE);
        return snackbar(activity);
    }

    @Test
    public void showsTheImageAndSavesOneCopy() {
        ImageViewActivity activity = view("/photo.png");
        // Waiting for the drawable makes sure the image has loaded before the download is
        // attempted.
        waitUntil(() -> activity.gestureImageView.getDrawable() != null);

        assertEquals(activity.getString(R.string.success_download), download(activity));
        // Exactly one file with the PNG's length means the whole body was written and nothing else
        // landed in the folder.
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertEquals(PNG.length, saved[0].length());

        // a second download is refused without the dialog
        ShadowDialog.reset();
        // The dialogs were reset just before, so a null latest dialog proves that none opened on
        // this second click.
        click(activity, R.id.download);
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(activity.getString(R.string.already_downloaded_image), snackbar(activity));
        assertEquals(1, folder.listFiles().length);
    }

    @Test
    public void anImageWithoutExtensionIsSavedUnderTheTimeAlone() {
        ImageViewActivity activity = view("/photo");
        assertEquals(activity.getString(R.string.success_download), download(activity));
        // With no extension in the URL path, the file name is made of digits alone.
        assertTrue(folder.listFiles()[0].getName().matches("\\d+"));
    }

    @Test
    public void aFailedDownloadShowsItsMessage() {
        ImageViewActivity activity = view("/missing.png");
        assertEquals(activity.getString(R.string.fail_download), download(activity));
        // not marked as downloaded: the next try asks again
        ShadowDialog.reset();
        click(activity, R.id.download);
        // Unlike after a success, the confirm dialog opens again.
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
