/*
 * Base activity that gives its subclasses slide animations on startActivity and finish, a static
 * foreground flag, one loading dialog and one confirm dialog, and a terminate observable that
 * fires in onDestroy so subclasses can end their Rx chains with takeUntil. Permission requests go
 * through a PermissionGuard created in onCreate. changeUserPhoto does not open the picker itself
 * but hands a closure to PermissionAspect, using the join-point description that the static
 * initializer builds.
 */
package com.zentetec.community.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zentetec.community.dialog.CommonDialog;
import com.zentetec.community.dialog.LoadingDialog;
import com.zentetec.community.permission.NeedsPermission;
import com.zentetec.community.permission.PermissionAspect;
import com.zentetec.community.permission.PermissionGuard;
import com.zentetec.community.permission.PermissionHost;
import com.zentetec.community.util.Constants;
import com.zentetec.traham.R;
import com.werb.pickphotoview.PickPhotoView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity
        implements PermissionHost {

    /**
     * Join-point description of changeUserPhoto, built once by initStaticParts and passed to
     * Factory.makeJP on each call.
     */
    private static JoinPoint.StaticPart changeUserPhotoStaticPart = null;
    /**
     * NeedsPermission annotation of changeUserPhoto, looked up by reflection on the first call and
     * reused afterwards.
     */
    private static Annotation changeUserPhotoAnnotation;
    /**
     * Static, so it is shared by all instances: whichever instance last ran onResume or onPause
     * sets it.
     */
    private static boolean foreground;

    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Emits true once, from onDestroy. Being a BehaviorSubject, it replays that value, so a
     * takeUntil chain attached after destruction ends immediately.
     */
    private io.reactivex.subjects.BehaviorSubject<Boolean> terminateSubject = io.reactivex.subjects.BehaviorSubject.create();
    private LoadingDialog loadingDialog;
    private CommonDialog commonDialog;
    private PermissionGuard permissionGuard;

    static {
        initStaticParts();
        foreground = false;
    }

    // Body of changeUserPhoto, run by the permission aspect once access is granted
    static final void openPhotoPicker(BaseActivity activity, JoinPoint joinPoint) {
        // Opens a picker for one photo without a camera entry, with white status and tool bars,
        // black toolbar icons and a green select icon.
        new PickPhotoView.Builder(activity).setPickPhotoSize(1).setShowCamera(false).setSpanCount(Constants.MAX_SPAN_PHOTO_COUNT)
                .setLightStatusBar(true).setStatusBarColor("#FFFFFF").setToolbarColor("#FFFFFF")
                .setToolbarIconColor("#000000").setSelectIconColor("#00C07F").setClickSelectable(true).start();
    }

    /**
     * Called only from the static block, so the static part exists before any changeUserPhoto call
     * can read it.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("BaseActivity.java", BaseActivity.class);
        changeUserPhotoStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "changeUserPhoto", "com.zentetec.community.activity.BaseActivity", "", "", "",
                "void"), 213);
    }

    protected void finishWithTransition(final int enterAnim, final int exitAnim) {
        // super.finish is required here: finish is overridden to call this method, so calling
        // finish would recurse without end.
        super.finish();
        overridePendingTransition(enterAnim, exitAnim);
    }

    protected void startActivityDirect(final Intent intent) {
        super.startActivity(intent);
    }

    protected void startActivityWithAnimation(final Intent intent,
                                              final int enterAnim, final int exitAnim) {
        // Uses super.startActivity for the same reason, because the overridden startActivity calls
        // this method.
        super.startActivity(intent);
        overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * The activity and a new join point are packed into a PickPhotoClosure.
     * PermissionAspect.around receives it with this method's annotation and may run it, which
     * reaches openPhotoPicker.
     */
    @NeedsPermission("android.permission.READ_EXTERNAL_STORAGE")
    public void changeUserPhoto() {
        try {
            JoinPoint joinPoint = Factory.makeJP(changeUserPhotoStaticPart, this, this);
            // Order fixed by PickPhotoClosure.run, which casts index 0 to BaseActivity and index 1
            // to JoinPoint.
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new PickPhotoClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = changeUserPhotoAnnotation;
            if (annotation == null) {
                annotation = BaseActivity.class.getDeclaredMethod("changeUserPhoto")
                        .getAnnotation(NeedsPermission.class);
                changeUserPhotoAnnotation = annotation;
            }
            PermissionAspect.aspectOf().around(proceedingJoinPoint, (NeedsPermission) annotation);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    protected void finishDirect() {
        super.finish();
    }

    @Override
    public void finish() {
        finishWithTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Valid only while a dialog made by showCommonDialog exists; after hideCommonDialog the field
     * is null.
     */
    public io.reactivex.Observable<Object> getObservableCancel() {
        return commonDialog.getObservableCancel();
    }

    public io.reactivex.Observable<Object> getObservableConfirm() {
        return commonDialog.getObservableConfirm();
    }

    @Override
    public PermissionGuard getPermissionGuard() {
        return permissionGuard;
    }

    public io.reactivex.Observable<Boolean> getTerminateObservable() {
        return terminateSubject;
    }

    public void hideCommonDialog() {
        // Closes the loading dialog too, and nulls commonDialog so the next showCommonDialog
        // builds a fresh one.
        hideLoadingDialog();

        if (commonDialog != null) {
            commonDialog.dismiss();
            commonDialog = null;
        }
    }

    public void hideLoadingDialog() {
        // Cleared only when showing; a dialog that is already hidden stays and is reused by
        // showLoadingDialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void hideVirtualKeyboard(EditText editText) {
        InputMethodManager imeMgr =
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        imeMgr.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static boolean isForeground() { return foreground; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        permissionGuard = new PermissionGuard(this);
    }

    @Override
    protected void onDestroy() {
        // Disposes held subscriptions, then fires the terminate signal so every
        // takeUntil(getTerminateObservable()) chain completes, both before the platform teardown
        // in super.
        disposables.dispose();
        terminateSubject.onNext(true);

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        timber.log.Timber.d("onPause");

        foreground = false;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        permissionGuard.resetPermissionsResult();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions,
                                           final int[] grantedResults) {
        permissionGuard.onRequestPermissionsResult(requestCode, permissions, grantedResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        timber.log.Timber.d("onResume");

        foreground = true;
    }

    public void showCommonDialog(String title, String content, String okText, String cancelText) {
        // This clears commonDialog, so the null check below always passes and each call builds a
        // new dialog with the given texts.
        hideCommonDialog();
        if (commonDialog == null)
            commonDialog = new CommonDialog(this,
                    title, content, okText, cancelText);
        if (!commonDialog.isShowing()) {
            commonDialog.show();

            // Either button dismisses the dialog; callers add their own handling through
            // getObservableConfirm and getObservableCancel.
            commonDialog.getObservableConfirm()
                    .subscribe(obj -> commonDialog.dismiss());

            commonDialog.getObservableCancel()
                    .subscribe(obj -> commonDialog.dismiss());
        }
    }

    public void showLoadingDialog() {
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(this);
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    public void showVirtualKeyboard(EditText editText) {
        InputMethodManager imeMgr =
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        imeMgr.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        imeMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void startActivity(Intent intent) {
        // Every plain startActivity gets the slide-in-right transition; startActivityDirect skips
        // it.
        startActivityWithAnimation(intent, R.anim.slide_in_right, R.anim.slide_out_left);
    }

    // Rethrows any throwable without declaring it
    static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the cast is unchecked and the
        // original throwable propagates unchanged. The return type only lets callers write throw
        // rethrowUnchecked(t), since the method never returns.
        throw (T) thrown;
    }

}
