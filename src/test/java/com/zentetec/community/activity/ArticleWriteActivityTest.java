/*
 * Robolectric tests for ArticleWriteActivity that cover a new post with photos and an edit started
 * from a board row's menu. The gallery is faked: the test grants the storage permission, takes the
 * picker intent that was started for a result, and answers it through pick with file paths under
 * the intent_img_list_select extra. png writes small real images into the cache directory, so
 * uploads have bytes to send. Results are checked on the write screen's progress text, in the
 * backend's article JSON and files, and on the main list and its snackbar.
 */
package com.zentetec.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zentetec.community.AppTestBase;
import com.zentetec.traham.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

public class ArticleWriteActivityTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Answers the picker, as its activity would, with these paths. */
    private void pick(ArticleWriteActivity write, Intent picker, String... paths) {
        // receiveResult matches the picker intent to the request it was started for and delivers
        // RESULT_OK with the chosen paths.
        shadowOf(write).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("intent_img_list_select", new ArrayList<>(Arrays.asList(paths))));
    }

    private String png(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        // The bytes are always a 20 by 10 PNG whatever the name, so a name ending in .jpg only
        // changes the extension that the upload sees.
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    @Test
    public void writesWithPhotosUploadedFirstAndTheBoardShowsIt() throws Exception {
        signIn("1", "writer");
        MainActivity main = openMain();
        click(main, R.id.write);
        ArticleWriteActivity write = openStarted(ArticleWriteActivity.class);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(write, R.id.gallery);
        Intent picker = shadowOf(app).getNextStartedActivity();
        // The gallery click must start the picker for a result with this request code; the result
        // later delivered by pick is routed by it.
        assertEquals(21793, shadowOf(write).getNextStartedActivityForResult().requestCode);

        // a picked file that is gone: its message, nothing saved
        pick(write, picker, new File(app.getCacheDir(), "gone.png").getPath());
        // The padding spaces let the stored content be checked as trimmed to "with photos".
        write.editText.setText("  with photos ");
        click(write, R.id.upload);
        waitUntil(() -> write.getString(R.string.file_not_found).equals(snackbar(write)));
        // The missing file stops the whole post: the board stays empty.
        assertEquals(0, call("GET", "boards/1/articles", null, null).getAsJsonArray().size());

        pick(write, picker, png("a.png"), png("b.jpg"));
        // Two picked photos show the second preview slot and leave the third hidden.
        assertEquals(View.VISIBLE, write.findViewById(R.id.photo2).getVisibility());
        assertEquals(View.GONE, write.findViewById(R.id.photo3).getVisibility());
        click(write, R.id.upload);
        waitUntil(write::isFinishing);
        // The progress label ends at 2/2, one count per uploaded file.
        assertEquals(write.getString(R.string.file_upload) + " 2/2", write.fileUploadRate.getText().toString());

        JsonObject article = call("GET", "boards/1/articles", null, null).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("with photos", article.get("content").getAsString());
        JsonArray files = article.getAsJsonArray("files");
        assertEquals(2, files.size());
        // Files keep pick order: index 1 is b.jpg, stored as file1 with a zero-based index, under
        // traha/1 with two six-digit path segments and its own extension.
        String name = files.get(1).getAsJsonObject().get("name").getAsString();
        assertTrue(name, name.matches("traha/1/\\d{6}/\\d{6}/file1\\.jpg"));
        assertEquals("jpg", files.get(1).getAsJsonObject().get("contentType").getAsString());
        // The upload is checked on disk under the transfer utility's store folder for
        // example-bucket.
        assertTrue(new File(TransferUtility.getStoreFolder(app, "example-bucket"), name).isFile());
        waitUntil(() -> find(main, text("with photos")) != null);
        assertEquals(main.getString(R.string.post_article_success), snackbar(main));
    }

    @Test
    public void editFromTheRowMenuUpdatesTheTextAndAnEmptyPostIsRefused() {
        String session = signIn("1", "writer").get("xsessionId").getAsString();
        // Seeded through the app's own session, so the row shows my_option.
        postArticle(session, 1, "old text");
        MainActivity main = openMain();
        waitUntil(() -> find(main, text("old text")) != null);
        View row = find(main, text("old text"));
        while (row.getId() != R.id.article_container) row = (View) row.getParent();
        pick(row.findViewById(R.id.my_option), 0); // "updating"
        ArticleWriteActivity write = openStarted(ArticleWriteActivity.class);
        // Edit mode retitles the screen, fills in the old text and hides the gallery button.
        assertEquals(write.getString(R.string.updating), write.title.getText().toString());
        assertEquals("old text", write.editText.getText().toString());
        assertEquals(View.GONE, write.gallery.getVisibility());

        // Text of only whitespace counts as empty: the please_write snackbar appears and the
        // screen stays open.
        write.editText.setText(" \n ");
        click(write, R.id.upload);
        assertEquals(write.getString(R.string.please_write), snackbar(write));
        assertFalse(write.isFinishing());

        write.editText.setText("new text");
        click(write, R.id.upload);
        waitUntil(() -> find(main, text("new text")) != null);
        assertTrue(write.isFinishing());
        assertEquals(main.getString(R.string.update_article_success), snackbar(main));
        JsonArray articles = call("GET", "boards/1/articles", null, null).getAsJsonArray();
        // Still one article, so the edit updated the existing article instead of adding a new one.
        assertEquals(1, articles.size());
        assertEquals("new text", articles.get(0).getAsJsonObject().get("content").getAsString());
    }
}
