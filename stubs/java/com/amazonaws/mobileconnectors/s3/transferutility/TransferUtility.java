// Stand-in for the AWS SDK (com.amazonaws.mobileconnectors.s3.transferutility): uploads go to a local folder.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads copy the file to {cache dir}/s3/{bucket}/{key} on the main thread after upload returns,
 * then report progress and COMPLETED, or FAILED and the error, to the observer's listener.
 */
public class TransferUtility {

    private static int nextId = 1;

    private final Context context;
    private final List<TransferObserver> pending = new ArrayList<>();

    public TransferUtility(AmazonS3Client s3, Context context) {
        this.context = context;
    }

    /** The local folder that stands in for the bucket. */
    public static File getStoreFolder(Context context, String bucket) {
        return new File(new File(context.getCacheDir(), "s3"), bucket);
    }

    /**
     * The ACL is ignored and the whole file is copied in one step, so progress is reported once at
     * full length, not in parts as the SDK does.
     */
    public TransferObserver upload(String bucket, String key, File file, CannedAccessControlList cannedAcl) {
        TransferObserver observer = new TransferObserver(nextId++);
        pending.add(observer);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!pending.remove(observer)) return;
            TransferListener listener = observer.listener;
            try {
                File target = new File(getStoreFolder(context, bucket), key);
                target.getParentFile().mkdirs();
                Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                observer.state = TransferState.FAILED;
                if (listener != null) {
                    listener.onStateChanged(observer.id, TransferState.FAILED);
                    listener.onError(observer.id, e);
                }
                return;
            }
            observer.state = TransferState.COMPLETED;
            if (listener != null) {
                listener.onProgressChanged(observer.id, file.length(), file.length());
                listener.onStateChanged(observer.id, TransferState.COMPLETED);
            }
        });
        return observer;
    }

    /** Cancels the transfers not yet run. */
    public void cancelAllWithType(TransferType type) {
        // The type is ignored, unlike the SDK; only upload creates transfers here, and listeners
        // hear nothing of the cancel.
        for (TransferObserver observer : pending) {
            observer.state = TransferState.CANCELED;
        }
        pending.clear();
    }
}
