/*
 * Shows one image, loaded with Glide from the intent extra "key_image_url" into a gesture-enabled
 * view, and lets the user save it to the app's folder on external storage. The download click
 * hands a join point for download to PermissionAspect together with its NeedsPermission
 * annotation. confirmDownload holds the real body, which calls proceedDownload; that method asks
 * for confirmation in a dialog and then starts DownloadImageTask. The task streams the file in the
 * background and reports percent progress in fileDownloadRate. When it finishes it records the
 * outcome in imageDownloaded, which blocks repeat downloads, and asks the media scanner to index
 * the saved file.
 */
package com.zentetec.community.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.zentetec.community.dialog.ImageDownloadDialog;
import com.zentetec.community.permission.NeedsPermission;
import com.zentetec.community.permission.PermissionAspect;
import com.zentetec.community.util.AppUtils;
import com.zentetec.community.util.SnackbarUtil;
import com.zentetec.traham.R;

import timber.log.Timber;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.net.URL;
import java.net.URLConnection;

public class ImageViewActivity extends BaseActivity {

    /**
     * Built once in the static block and shared by every download click.
     */
    private static JoinPoint.StaticPart downloadStaticPart;
    /**
     * Filled on the first download click and reused after that, so the reflective lookup runs
     * once.
     */
    private static Annotation downloadAnnotation;

    @BindView(R.id.gesture_image_view)
    GestureImageView gestureImageView;
    @BindView(R.id.file_download_rate)
    TextView fileDownloadRate;

    private String imageUrl;
    private ImageDownloadDialog downloadDialog;
    /**
     * Set only in onPostExecute. True after a successful save, which turns later clicks into a
     * snackbar. A failed download leaves it false, so the user can try again.
     */
    private boolean imageDownloaded;

    static {
        // Describes download to the aspect runtime, as the weaver would.
        Factory factory = new Factory("ImageViewActivity.java", ImageViewActivity.class);
        downloadStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "download", "com.zentetec.community.activity.ImageViewActivity", "", "", "",
                "void"), 79);
    }

    @OnClick(R.id.close)
    void close() {
        finish();
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    @OnClick(R.id.download)
    void download() {
        try {
            // A fresh join point is made for each click, with this activity as both the executing
            // object and the target.
            JoinPoint joinPoint = Factory.makeJP(downloadStaticPart, this, this);
            Object[] state = {this, joinPoint};
            // The activity and join point are packed into an array for ImageViewClosure, and the
            // resulting proceeding join point is what the aspect receives.
            ProceedingJoinPoint proceedingJoinPoint = new ImageViewClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = downloadAnnotation;
            // getDeclaredMethod("download") finds the no-argument method, whose annotation names
            // WRITE_EXTERNAL_STORAGE.
            if (annotation == null) {
                annotation = ImageViewActivity.class.getDeclaredMethod("download")
                        .getAnnotation(NeedsPermission.class);
                downloadAnnotation = annotation;
            }
            PermissionAspect.aspectOf().around(proceedingJoinPoint, (NeedsPermission) annotation);
        } catch (Throwable throwable) {
            // Any throwable from the aspect, checked or not, goes to rethrowUnchecked, and the
            // throw keyword ends the catch block.
            throw rethrowUnchecked(throwable);
        }
    }

    // Body of download (in proceedDownload), run by the aspect once access is granted
    static final void confirmDownload(ImageViewActivity activity, JoinPoint joinPoint) {
        activity.proceedDownload();
    }

    private void proceedDownload() {
        if (imageDownloaded) {
            SnackbarUtil.showSnackbar(findViewById(android.R.id.content), getString(R.string.already_downloaded_image));
        } else {
            // The first listener only dismisses the dialog. The second dismisses it, shows the
            // progress text and starts the task. Both lambdas read downloadDialog, which is
            // assigned before show() makes any click possible.
            downloadDialog = new ImageDownloadDialog(this, view -> downloadDialog.dismiss(), view -> {
                downloadDialog.dismiss();
                fileDownloadRate.setVisibility(View.VISIBLE);
                // The file name is the current millis plus the extension of the URL's last path
                // segment, so "…/photo.jpg" becomes "1234567890123.jpg"; a segment without one
                // adds nothing.
                String lastSegment = Uri.parse(imageUrl).getLastPathSegment();
                // lastIndexOf takes only the final dot, so "image.v2.png" yields ".png". A null
                // segment, as for a URL without a path, counts as having no extension.
                int dot = lastSegment == null ? -1 : lastSegment.lastIndexOf('.');
                new DownloadImageTask().execute(imageUrl, System.currentTimeMillis() + (dot < 0 ? "" : lastSegment.substring(dot)));
            });
            downloadDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        ButterKnife.bind(this);
        // The URL is kept both for the preview and for the later download.
        imageUrl = getIntent().getStringExtra("key_image_url");
        Glide.with(this).load(imageUrl).into(gestureImageView);
        // The app_name folder is created up front, and the task creates it again just before
        // writing.
        AppUtils.mkdirs(getString(R.string.app_name));
    }

    private class DownloadImageTask extends AsyncTask<String, Integer, Boolean> {

        /**
         * Set in doInBackground and read in onPostExecute to build the media scan URI.
         */
        private String savedPath;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * params[0] is the image URL and params[1] the file name. The result is false when
         * external storage is not mounted, on any exception, on cancellation, or when closing a
         * stream fails.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            boolean isSuccess;
            // 다운로드 된 path 받기 위한 output
            OutputStream outputStream = null;
            // 다운로드 사용하기 위한 input
            InputStream inputStream = null;

            // 외부저장소의 상태 확인
            String extStorageState = Environment.getExternalStorageState();
            if (!extStorageState.equals(Environment.MEDIA_MOUNTED)) {
                Timber.d("DownloadImageFromURL- external storage is not ready");
                isSuccess = false;
            } else {
                try {
                    URL imgUrl = new URL(params[0]);
                    // 서버와 접속하는 클라이언트 객체 생성
                    URLConnection conn = imgUrl.openConnection();
                    // The same connection gives the content length and the bytes.
                    conn.connect();

                    AppUtils.mkdirs(getString(R.string.app_name));

                    String fileName = params[1];
                    File file = new File(AppUtils.getDirPath(getString(R.string.app_name)), fileName);
                    savedPath = file.getAbsolutePath();

                    // URL이 가르키는 주소의 문서 가져오기
                    inputStream = new BufferedInputStream(conn.getInputStream());
                    // 다운로드받은 이미지를 path로 복사
                    outputStream = new FileOutputStream(file);

                    int read;
                    byte dataArray[] = new byte[1024];
                    // getContentLength gives -1 when the server sends no length, so progress is
                    // published only when the length is known. For example, with a 50,000-byte
                    // image, after 25 reads of 1024 bytes downloadSum is 25,600, giving 2,560,000
                    // / 50,000 = 51%.
                    int length = conn.getContentLength();
                    int downloadSum = 0;
                    while ((read = inputStream.read(dataArray)) != -1) {
                        // Returning from inside try still runs the finally block below, which
                        // closes both streams.
                        if (isCancelled()) {
                            inputStream.close();
                            return false;
                        }
                        downloadSum += read;
                        if (length > 0) {
                            publishProgress((downloadSum * 100) / length);
                        }
                        outputStream.write(dataArray, 0, read);
                    }
                    outputStream.flush();
                    isSuccess = true;
                } catch (Exception e) {
                    Timber.e("DownloadImageFromURL - Exception : " + e.getMessage());
                    isSuccess = false;
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            Timber.e("DownloadImageFromURL - inputStream's IOException : " + e.getMessage());
                            // A close failure returns false even when the copy itself completed.
                            return false;
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            Timber.e("DownloadImageFromURL - outputStream's IOException : " + e.getMessage());
                            return false;
                        }
                    }
                }
            }
            return isSuccess;
        }

        @Override
        @SuppressLint("SetTextI18n")
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // values[0] is the percent published in doInBackground.
            fileDownloadRate.setText(values[0] + "% 다운로드");
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The background result becomes the flag that proceedDownload checks on later clicks.
            imageDownloaded = result;
            fileDownloadRate.setVisibility(View.GONE);
            // 다운로드가 완료되면 파일 경로를 통해 갤러리에 제대로 저장되었나 확인할 수 있도록 값을 전달함
            if (imageDownloaded) {
                SnackbarUtil.showSnackbar(findViewById(android.R.id.content), getString(R.string.success_download));

                // 갤러리 쪽으로 파일의 전체 경로를 알려주고 미디어 스캔을 하도록 방송합니다.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + savedPath)));
            } else {
                SnackbarUtil.showSnackbar(findViewById(android.R.id.content), getString(R.string.fail_download));
            }
        }
    }

    @Override
    public void finish() {
        // Because finish is overridden, every exit, the close button included, uses the slide-down
        // transition.
        finishWithTransition(R.anim.normal, R.anim.slide_down_out);
    }
}
