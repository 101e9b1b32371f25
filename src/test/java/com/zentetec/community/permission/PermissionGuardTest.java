/*
 * Walks the runtime-permission flow of the article writer's gallery button through every answer
 * the user and the system can give. A tap first shows a rationale dialog that names the permission
 * group's label: cancelling it sends no request, while confirming it sends the system request. The
 * result then decides what happens: a denial that may be asked again stays quiet, a denial with
 * "never ask again" shows a snackbar that leads to the app's settings, empty result arrays count
 * as a cancel, and a grant runs the guarded body, which opens the photo picker. The guard's stored
 * result is reset between rounds so that each tap starts the flow again.
 */
package com.zentetec.community.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.os.Looper;
import android.provider.Settings;

import com.werb.pickphotoview.PickPhotoActivity;
import com.zentetec.community.AppTestBase;
import com.zentetec.community.activity.ArticleWriteActivity;
import com.zentetec.traham.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The @NeedsPermission flow, through ArticleWriteActivity's gallery(). */
public class PermissionGuardTest extends AppTestBase {

    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String[] PERMISSIONS = {READ};
    /**
     * The application's package manager and started-activity list are where the test sets
     * permission info and reads what the screen launched.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Clicks the guarded view and answers its rationale dialog with the given button. */
    private AlertDialog clickAndAnswer(ArticleWriteActivity write, int button) {
        click(write, R.id.gallery);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The button is taken from the dialog that the tap just showed, so a missing dialog fails
        // here.
        click(dialog.getButton(button));
        return dialog;
    }

    @Test
    public void galleryAsksExplainsAndRunsOnlyWhenGranted() {
        // the system's description of the permission, which the rationale names
        PermissionInfo info = new PermissionInfo();
        info.name = READ;
        info.group = "android.permission-group.STORAGE";
        PermissionGroupInfo group = new PermissionGroupInfo();
        group.name = info.group;
        group.nonLocalizedLabel = "Storage";
        shadowOf(app.getPackageManager()).addPermissionInfo(info);
        shadowOf(app.getPackageManager()).addPermissionGroupInfo(group);
        ArticleWriteActivity write = open(ArticleWriteActivity.class);

        // rationale, then cancel: no request, no picker
        AlertDialog dialog = clickAndAnswer(write, DialogInterface.BUTTON_NEGATIVE);
        // The rationale is the plural string for one permission, filled in with the group label
        // added above.
        assertEquals(write.getResources().getQuantityString(R.plurals.permission_rationale, 1, "Storage"),
                shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(write).getLastRequestedPermission());

        // confirm: the system request; a denial that may be asked again runs nothing
        clickAndAnswer(write, DialogInterface.BUTTON_POSITIVE);
        assertEquals(READ, shadowOf(write).getLastRequestedPermission().requestedPermissions[0]);
        // The rationale flag being true after a denial means the system may ask again, so the
        // screen shows nothing.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        systemAnswers(write, PackageManager.PERMISSION_DENIED);
        assertNull(snackbar(write));

        // "never ask again": the settings snackbar, whose action opens the app's settings
        write.getPermissionGuard().resetPermissionsResult(); // as onPostResume does when the screen returns
        clickAndAnswer(write, DialogInterface.BUTTON_POSITIVE);
        // The flag being false after a denial is read as "never ask again", which brings up the
        // settings snackbar.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ, false);
        systemAnswers(write, PackageManager.PERMISSION_DENIED);
        assertEquals(write.getString(R.string.permissions_do_not_ask_again), snackbar(write));
        // Before the snackbar's action is clicked, nothing has been started apart from the
        // permission request.
        assertNull(nextStarted());
        write.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());

        // an interrupted request answers with empty arrays: a cancel, nothing runs
        write.getPermissionGuard().resetPermissionsResult();
        clickAndAnswer(write, DialogInterface.BUTTON_POSITIVE);
        // Empty permission and result arrays are what an interrupted request delivers.
        write.onRequestPermissionsResult(128, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted());

        // granted: the guarded body opens the picker
        write.getPermissionGuard().resetPermissionsResult();
        clickAndAnswer(write, DialogInterface.BUTTON_POSITIVE);
        // The grant is recorded on the application so that a permission check made by the guard
        // finds it granted.
        shadowOf(app).grantPermissions(READ);
        systemAnswers(write, PackageManager.PERMISSION_GRANTED);
        Intent picker = nextStarted();
        assertEquals(PickPhotoActivity.class.getName(), picker.getComponent().getClassName());
    }

    /** The next activity started, past the system's permission requests. */
    private Intent nextStarted() {
        Intent intent;
        // Permission requests are also recorded as started activities, so they are skipped until a
        // real launch or null is found.
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    private static void systemAnswers(ArticleWriteActivity write, int result) {
        write.onRequestPermissionsResult(128, PERMISSIONS, new int[]{result});
        // The looper is run so that work posted by the result handler has happened before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
