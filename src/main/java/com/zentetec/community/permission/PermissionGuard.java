/*
 * Runs one runtime-permission request for an activity. If any permission is missing on Android M
 * and later, it shows an explanation dialog, asks the system, and runs a callback for the outcome.
 * The host activity must forward onRequestPermissionsResult here. That call sets resultReceived
 * and pushes GRANTED or DENIED into a PublishSubject, whose subscriber runs onGranted or onDenied
 * and is then disposed. isResultReceived lets callers skip new requests after an answer until
 * resetPermissionsResult clears the flag.
 */
package com.zentetec.community.permission;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;

import com.zentetec.community.util.SnackbarUtil;
import com.zentetec.traham.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Permission guard to manage the flow of requesting the permissions, show
 * rationale (if necessary), and acting.
 */
public class PermissionGuard {

    /**
     * Request code that onRequestPermissionsResult matches; results for other codes are ignored
     * apart from setting resultReceived.
     */
    private static final int PERMISSION_REQUEST = 128;

    private FragmentActivity activity;
    private Disposable subscription;
    private io.reactivex.subjects.PublishSubject<Integer> resultSubject;
    /**
     * Set by any permission result and cleared only by resetPermissionsResult.
     */
    private boolean resultReceived = false;

    public PermissionGuard(FragmentActivity activity) {
        this.activity = activity;
        this.resultSubject = io.reactivex.subjects.PublishSubject.create();
    }

    private void checkAndRequest(Runnable onGranted, Runnable onDenied, String... permissions) {
        // Below Android M permissions are granted at install, so onGranted runs at once, as it
        // does when every permission is already held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasAllPermissions(permissions)) {
            final ArrayList<String> permissionList = toList(permissions);
            if (permissionList.size() > 0) {
                // The dialog cannot be dismissed, so the user must press confirm, which opens the
                // system prompt, or cancel.
                new AlertDialog.Builder(activity)
                        .setMessage(PermissionLabels.getText(activity, permissionList))
                        .setCancelable(false)
                        .setPositiveButton(R.string.confirm, (dialogInterface, i) -> requestPermissions(permissions, onGranted, onDenied))
                        .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                            // request passes a null onDenied, so pressing cancel there does
                            // nothing.
                            if (onDenied != null) {
                                onDenied.run();
                            }
                        })
                        .show();
            } else {
                requestPermissions(permissions, onGranted, onDenied);
            }
        } else {
            onGranted.run();
        }
    }

    private void requestPermissions(String[] permissions, Runnable onGranted, Runnable onDenied) {
        ActivityCompat.requestPermissions(
                activity,
                permissions,
                PERMISSION_REQUEST
        );

        // Receives the value pushed in onRequestPermissionsResult; PERMISSION_GRANTED means all
        // granted.
        subscription = resultSubject.subscribe(i -> {
            if (i == PackageManager.PERMISSION_GRANTED) {
                onGranted.run();
            } else if (onDenied != null) {
                onDenied.run();
            }
        });
    }

    private boolean hasAllPermissions(String[] permissions) {
        for (String permission : permissions) {
            // Stops at the first denied permission. An empty array returns true.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private ArrayList<String> toList(String[] permissions) {
        ArrayList<String> permissionList = new ArrayList<>();
        Collections.addAll(permissionList, permissions);
        return permissionList;
    }

    void request(Runnable onGranted, String... permissions) {
        checkAndRequest(onGranted, null, permissions);
    }

    boolean isResultReceived() {
        return resultReceived;
    }

    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Set before the request code is checked, so any result counts as received.
        resultReceived = true;
        // An interrupted request answers with empty arrays, which counts as a denial.
        boolean granted = grantResults.length > 0;
        if (requestCode == PERMISSION_REQUEST) {
            ArrayList<String> neverAskList = new ArrayList<>();
            // Example: permissions [CAMERA, STORAGE] with results [GRANTED, DENIED] and no
            // rationale for STORAGE: granted becomes false, STORAGE goes to neverAskList, the
            // settings snackbar shows, and DENIED is emitted.
            for (int i = 0, size = permissions.length; i < size; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    granted = false;
                    // No rationale after a denial means the user chose not to be asked again, so
                    // only the settings screen can grant it.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                        neverAskList.add(permissions[i]);
                    }
                    // Only the first denied permission is looked at
                    break;
                }
            }
            if (neverAskList.size() > 0) {
                SnackbarUtil.showSnackbarForSettings(activity);
            }
            resultSubject.onNext(granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            // Disposing after the single emission ensures each request's callbacks run at most
            // once.
            subscription.dispose();
        }
    }

    /**
     * Lets a later call through isResultReceived start a new request.
     */
    public void resetPermissionsResult() {
        resultReceived = false;
    }
}
