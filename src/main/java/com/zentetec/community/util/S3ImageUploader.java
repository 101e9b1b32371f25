/*
 * Uploads a list of local images to S3 one at a time, each under the key at the same index in
 * keyList, and reports progress and outcome as RxBus events. upload() starts the file at
 * currentIndex and advances the index. On COMPLETED, onStateChanged deletes the temporary copy and
 * calls upload() again, and once the index reaches the list size it sends SUCCESS. Any image that
 * is not a GIF is first rewritten as a scaled, EXIF-rotated JPEG in the app's files dir. A missing
 * file sends FILE_NOT_FOUND, while a failed copy or a transfer error sends FAIL, and any of these
 * ends the chain.
 */
package com.zentetec.community.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.zentetec.community.crypto.CredentialStore;
import com.zentetec.community.network.api.model.ArticleRequest;
import com.zentetec.community.event.EventMessage;
import com.zentetec.community.event.EventType;
import com.zentetec.community.event.RxBus;

import timber.log.Timber;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class S3ImageUploader implements TransferListener {

    /**
     * These are the payloads of FILE_UPLOADING_STATUS events.
     */
    public static final int FILE_UPLOADING_STATUS_SUCCESS = 0;
    public static final int FILE_UPLOADING_STATUS_FAIL = 1;
    public static final int FILE_UPLOADING_STATUS_FILE_NOT_FOUND = 2;

    /**
     * Index of the next file to start. upload() increments it before the transfer begins, so while
     * file i is in flight it holds i + 1.
     */
    private int currentIndex = 0;

    private Context context;
    private ArrayList<String> filePathList;
    private ArrayList<String> keyList;
    private TransferUtility transferUtility;
    private TransferObserver observer;
    private File currentFile;

    public S3ImageUploader(Context context, ArrayList<String> filePathList, ArrayList<String> keyList) {
        this.context = context;
        this.filePathList = filePathList;
        this.keyList = keyList;
        // Both keys come from CredentialStore, and one client serves every upload of this
        // instance.
        BasicAWSCredentials credentials = new BasicAWSCredentials(
                CredentialStore.instance(context).getAccessKey(), CredentialStore.instance(context).getSecretKey());
        AmazonS3Client s3Client = new AmazonS3Client(credentials);
        transferUtility = new TransferUtility(s3Client, context);
    }

    /**
     * Maps the EXIF orientation to degrees for Matrix.setRotate. ROTATE_270 becomes -90, which is
     * the same turn. A normal or flipped orientation, or a failure to read the tags, gives 0.
     */
    private int getRotation(File file) {
        int exifOrientation;
        int rotate = 0;
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = -90;
                    break;
            }
        } catch (Exception e) {
            Timber.e("getRotate - Exception : " + e.getMessage());
        }
        return rotate;
    }

    // Writes a scaled-down JPEG copy of the image, rotated by its EXIF orientation, into the app's files dir
    private File getResizeFile(String path, String fileName) {
        File resizedFile = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap resizedBitmap = null;

        Bitmap originBitmap = null;
        // try-with-resources closes the input stream. If the file cannot be decoded, originBitmap
        // stays null and no copy is made.
        try (FileInputStream in = new FileInputStream(path)) {
            originBitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            Timber.e("getResizeFile - IOException : " + e.getMessage());
        }

        if (originBitmap != null) {
            // The copy keeps the source's file name, so onStateChanged can decide from that name
            // whether to delete it.
            resizedFile = new File(context.getFilesDir(), fileName);
            FileOutputStream out = null;
            try {
                boolean isCreateNewFile = resizedFile.createNewFile();
                Timber.d("getResizeFile - isCreateNewFile : " + isCreateNewFile);
                out = new FileOutputStream(resizedFile);
                // Each side is scaled to 70% and truncated, so 4000x3000 becomes 2800x2100.
                double scale = 0.7;
                resizedBitmap = Bitmap.createScaledBitmap(originBitmap, (int) (originBitmap.getWidth() * scale),
                        (int) (originBitmap.getHeight() * scale), true);

                int rotate = getRotation(new File(path));
                if (rotate != 0) {
                    Matrix mtx = new Matrix();
                    mtx.setRotate(rotate);
                    // Rotating the scaled bitmap swaps its width and height for 90 and -90, so
                    // 2800x2100 becomes 2100x2800.
                    resizedBitmap = Bitmap.createBitmap(resizedBitmap,
                            0, 0, resizedBitmap.getWidth(), resizedBitmap.getHeight(),
                            mtx, false);
                }
                // The copy is always JPEG data at quality 100, whatever the source format or name.
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (Exception e) {
                Timber.e("getResizeFile - Exception : " + e.getMessage());
                // An empty or partly written copy is not uploaded.
                resizedFile = null;
            } finally {
                try {
                    // A failure to close is only logged and does not change the returned file.
                    out.close();
                } catch (Exception e) {
                    Timber.e("getResizeFile - Exception : " + e.getMessage());
                }
            }
        }
        // Null when the source could not be opened or decoded, or the copy could not be written.
        return resizedFile;
    }

    @Override
    public void onError(int id, Exception e) {
        Timber.d("Exception : " + e.getMessage());
        // This cancels every upload of this TransferUtility, not only the one with this id.
        transferUtility.cancelAllWithType(TransferType.UPLOAD);
        RxBus.getInstance().send(new EventMessage(EventType.FILE_UPLOADING_STATUS, FILE_UPLOADING_STATUS_FAIL));
    }

    @Override
    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
        // The index is already advanced, so the first of three files reports index 1 with a total
        // of 3.
        Timber.d("index : " + currentIndex + ", filePathList.size() : " + filePathList.size());
        ArticleRequest articleRequest = new ArticleRequest();
        articleRequest.setUploadFileIndex(currentIndex);
        articleRequest.setUploadFileTotalCount(filePathList.size());
        RxBus.getInstance().send(new EventMessage(EventType.FILE_UPLOADING_RATE, articleRequest));
    }

    @Override
    public void onStateChanged(int id, TransferState state) {
        // The state is read from the current observer, not from the state argument, and any state
        // other than COMPLETED is ignored.
        if (observer.getState().equals(TransferState.COMPLETED)) {
            Timber.d("onStateChanged - File upload complete");
            // For resized images this deletes the copy in the files dir. A GIF is the picked file
            // itself, so it stays.
            if (currentFile != null && !AppUtils.isGif(currentFile.getName())) {
                boolean isDeleted = currentFile.delete();
                Timber.d("onStateChanged - isDeleted : " + isDeleted);
            }

            // Equality means the file just finished was the last one.
            if (currentIndex == filePathList.size()) {
                RxBus.getInstance().send(new EventMessage(EventType.FILE_UPLOADING_STATUS, FILE_UPLOADING_STATUS_SUCCESS));
            } else {
                upload();
            }
        }
    }

    public void upload() {
        // Past the end of the list the call does nothing.
        if (currentIndex < filePathList.size()) {
            currentFile = new File(filePathList.get(currentIndex));
            if (!currentFile.exists()) {
                RxBus.getInstance().send(new EventMessage(EventType.FILE_UPLOADING_STATUS, FILE_UPLOADING_STATUS_FILE_NOT_FOUND));
            } else {
                // The post-increment takes this file's key and moves the index on before the
                // transfer starts.
                String key = keyList.get(currentIndex++);
                Timber.d("key : " +  key);

                // A GIF is uploaded unchanged, and every other file is replaced by its resized
                // copy.
                if (!AppUtils.isGif(currentFile.getName())) {
                    currentFile = getResizeFile(currentFile.getPath(), currentFile.getName());
                }

                // Null means the copy could not be made. Then nothing is uploaded and FAIL ends
                // the sequence.
                if (currentFile != null) {
                    // The object is uploaded publicly readable to the bucket that Constants picks
                    // from app_id, and this instance receives the transfer callbacks.
                    observer = transferUtility.upload(Constants.getBucketName(context), key, currentFile, CannedAccessControlList.PublicRead);
                    observer.setTransferListener(this);
                } else {
                    RxBus.getInstance().send(new EventMessage(EventType.FILE_UPLOADING_STATUS, FILE_UPLOADING_STATUS_FAIL));
                }
            }
        }
    }

}
