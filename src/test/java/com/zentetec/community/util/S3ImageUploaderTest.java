/*
 * Runs S3ImageUploader on real files and records the events it posts on RxBus: one progress entry
 * per file and the final status. It then checks the files stored under
 * TransferUtility.getStoreFolder. The listeners are subscribed before each test and disposed after
 * it, so one test's events never reach the next test's lists. The upload helper starts the
 * uploader and waits for a status. It then drains the main looper, so work still queued there runs
 * before the assertions.
 */
package com.zentetec.community.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.zentetec.community.AppTestBase;
import com.zentetec.community.event.EventType;
import com.zentetec.community.event.RxBus;
import com.zentetec.community.network.api.model.ArticleRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

public class S3ImageUploaderTest extends AppTestBase {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Each entry is "index/total" from one FILE_UPLOADING_RATE event, in the order the events
     * arrive; for two files this gives "1/2" and then "2/2".
     */
    private final List<String> rates = new ArrayList<>();
    /**
     * Final upload statuses; each test expects exactly one.
     */
    private final List<Integer> statuses = new ArrayList<>();
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    /** Listens as ArticleWriteActivity does. */
    @Before
    public void listen() {
        subscriptions.add(RxBus.getInstance().asObservable()
                .filter(EventType.FILE_UPLOADING_RATE.asFilter())
                .subscribe(message -> {
                    ArticleRequest rate = (ArticleRequest) message.obj;
                    rates.add(rate.getUploadFileIndex() + "/" + rate.getUploadFileTotalCount());
                }));
        subscriptions.add(RxBus.getInstance().asObservable()
                .filter(EventType.FILE_UPLOADING_STATUS.asFilter())
                .subscribe(message -> statuses.add((int) message.obj)));
    }

    @After
    public void stopListening() {
        // Without this, the subscriptions would outlive the test and keep adding to the lists of a
        // finished test instance.
        subscriptions.dispose();
    }

    @Test
    public void uploadsTheFilesInTurnAndReportsSuccessOnceAfterTheLast() throws Exception {
        File photo = photo("a.jpg");
        File gif = file("b.gif", "GIF89a-frames".getBytes());
        upload(Arrays.asList(photo.getPath(), gif.getPath()), "u/1/a.jpg", "u/1/b.gif");

        // There is one rate event per file, in list order, and the index starts at 1.
        assertEquals(Arrays.asList("1/2", "2/2"), rates);
        // A single SUCCESS is posted for the whole batch, not one per file.
        assertEquals(Arrays.asList(S3ImageUploader.FILE_UPLOADING_STATUS_SUCCESS), statuses);
        assertTrue(stored("u/1/a.jpg").length() > 0);
        // a GIF goes up unchanged; a photo goes up as a resized copy, removed afterwards; the picked files stay
        assertArrayEquals("GIF89a-frames".getBytes(), Files.readAllBytes(stored("u/1/b.gif").toPath()));
        // The resized copy was written to the files directory under the photo's name.
        assertFalse(new File(app.getFilesDir(), "a.jpg").exists());
        assertTrue(photo.exists());
        assertTrue(gif.exists());
    }

    @Test
    public void aFileThatIsNoImageEndsInFailure() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // decodes as a device does: no bitmap
        // There is a single file, so its FAIL is the only status expected and no SUCCESS follows
        // it.
        upload(Arrays.asList(file("c.jpg", "not an image".getBytes()).getPath()), "u/1/c.jpg");
        assertEquals(Arrays.asList(S3ImageUploader.FILE_UPLOADING_STATUS_FAIL), statuses);
    }

    private void upload(List<String> paths, String... keys) {
        // Paths and keys pair up by position. Both are copied into new ArrayLists, so the uploader
        // gets growable lists instead of the fixed-size lists from Arrays.asList.
        new S3ImageUploader(app, new ArrayList<>(paths), new ArrayList<>(Arrays.asList(keys))).upload();
        // The first status ends the wait; in the success case it arrives only after the last file.
        waitUntil(() -> !statuses.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File stored(String key) {
        // The bucket comes from Constants for the app's default id, so this matches where the
        // uploader's copy lands.
        return new File(TransferUtility.getStoreFolder(app, Constants.getBucketName(app)), key);
    }

    private File photo(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40×30 bitmap saved as JPEG gives a real image file that can be decoded and
            // resized.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private File file(String name, byte[] bytes) throws Exception {
        File file = new File(app.getCacheDir(), name);
        // The bytes are written exactly as given, so a GIF's content can be compared byte for byte
        // afterwards.
        Files.write(file.toPath(), bytes);
        return file;
    }
}
