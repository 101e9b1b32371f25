/*
 * Drives the account flows through MainActivity's drawer against the server. Each test sets the
 * social sign-in accounts through setAccount calls, and resetAccounts clears them afterwards.
 * Drawer clicks go through the local click helper, which returns the latest dialog. Results are
 * checked in three places: the stored UserPreferences values, the drawer's visibility state and
 * the server's record read back with login. Steps that finish on io threads are awaited with
 * waitUntil; steps that stay on the main thread only idle the looper.
 */
package com.zentetec.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.kakao.auth.Session;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.response.MeV2Response;
import com.zentetec.community.AppTestBase;
import com.zentetec.community.auth.UserPreferences;
import com.zentetec.community.dialog.CommonDialog;
import com.zentetec.community.util.Constants;
import com.zentetec.traham.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** Sign in, sign out, withdraw and the profile dialog, from MainActivity's drawer. */
public class AccountTest extends AppTestBase {

    /**
     * The app's single preferences instance, read with the activity as context.
     */
    private final UserPreferences prefs = UserPreferences.instance();

    @After
    public void resetAccounts() {
        // These accounts and the subscribed topics live in static or singleton state, so they are
        // cleared so that they cannot carry into the next test.
        UserManagement.setAccount(null);
        LoginManager.setAccount(null, null, null);
        FirebaseMessaging.getInstance().getSubscribedTopics().clear();
    }

    @Test
    public void kakaoSignInAsksBothAgreementsThenStoresTheUser() {
        // The account the sign-in flow will see: social id 7, nickname kakao7 and a photo URL
        // under the API address.
        UserManagement.setAccount(new MeV2Response(7L, "kakao7", API + "k7.png"));
        MainActivity main = main(false);
        Dialog dialog = click(main, R.id.signin);
        View kakao = dialog.findViewById(R.id.kakao_signin);
        // The first try has no agreement checked, so the terms snackbar appears, which shows terms
        // are checked before personal info.
        kakao.performClick();
        idle();
        assertTrue(snackbar(main, R.string.please_agree_terms));
        ((CheckBox) dialog.findViewById(R.id.terms_checkbox)).setChecked(true);
        // Terms are checked but personal info is not, so the second snackbar appears and no
        // session is stored yet.
        kakao.performClick();
        idle();
        assertTrue(snackbar(main, R.string.please_agree_personal_info));
        assertTrue(TextUtils.isEmpty(prefs.getSessionId(main)));

        ((CheckBox) dialog.findViewById(R.id.personal_checkbox)).setChecked(true);
        kakao.performClick();
        // Sign-in finishes on io threads, so the stored session is the signal to check everything
        // else.
        waitUntil(() -> !TextUtils.isEmpty(prefs.getSessionId(main)));
        assertFalse(dialog.isShowing());
        assertEquals("KAKAO", prefs.getSocialType(main));
        assertEquals("7", prefs.getSocialUserId(main));
        assertEquals("kakao-stand-in-token", prefs.getAccessToken(main));
        // Logging in again as social id 7 under another name returns the stored user, whose name
        // and photo prove what the sign-in sent.
        JsonObject user = login("7", "other");
        assertEquals(user.get("id").getAsLong(), prefs.getUserId(main));
        assertEquals("kakao7", user.get("name").getAsString());
        assertEquals(API + "k7.png", user.get("socialPhotoUrl").getAsString());
        assertSignedIn(main, true);
        assertEquals("kakao7", text(main, R.id.user_name));
        assertEquals("Lv.1", text(main, R.id.level_name));
        assertTrue(snackbar(main, R.string.signed_in));
    }

    @Test
    public void signOutAsksThenEndsTheSessionEverywhere() {
        UserManagement.setAccount(new MeV2Response(8L, "kakao8", null));
        MainActivity main = main(false);
        signInWith(main, R.id.kakao_signin);
        String session = prefs.getSessionId(main);

        // Cancel closes the confirm dialog and leaves the session untouched.
        Dialog dialog = click(main, R.id.signout);
        dialog.findViewById(R.id.cancel).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(session, prefs.getSessionId(main));

        // The second click opens a new confirm dialog; its signout button is a different view from
        // the drawer item with the same id.
        click(main, R.id.signout).findViewById(R.id.signout).performClick();
        waitUntil(() -> "".equals(prefs.getSessionId(main)));
        assertTrue(snackbar(main, R.string.signed_out));
        assertSignedIn(main, false);
        // Sign-out also ends the Kakao session and drops the app_id push topic that sign-in
        // subscribed.
        assertNull(Session.getCurrentSession().getAccessToken());
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains(main.getString(R.string.app_id)));
    }

    @Test
    public void facebookSignInThenWithdrawRemovesTheUser() {
        // The Facebook account: user id fb9, name face9 and a photo under the API address.
        LoginManager.setAccount("fb9", "face9", API + "f9.png");
        MainActivity main = main(false);
        signInWith(main, R.id.facebook_signin);
        assertEquals("FACEBOOK", prefs.getSocialType(main));
        assertEquals("fb9", prefs.getSocialUserId(main));
        assertEquals("face9", text(main, R.id.user_name));

        // Withdraw confirms through a dialog button that shares the drawer item's id, as sign-out
        // does.
        click(main, R.id.withdraw).findViewById(R.id.withdraw).performClick();
        waitUntil(() -> "".equals(prefs.getSessionId(main)));
        assertTrue(snackbar(main, R.string.now_is_withdraw));
        assertSignedIn(main, false);
        // Withdrawing also clears the Facebook access token.
        assertNull(AccessToken.getCurrentAccessToken());
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains(main.getString(R.string.app_id)));
    }

    @Test
    public void profileChangeSendsTheNicknameWithTheStoredTokenAndPhoto() {
        // The push token and photo URL are set only in preferences, so finding them on the server
        // proves the profile change sent them.
        MainActivity main = main(true);
        prefs.setPushToken(main, "token-2");
        prefs.setUserPhotoUrl(main, API + "me.png");
        Dialog dialog = click(main, R.id.profile_management);
        EditText nickname = dialog.findViewById(R.id.nickname);
        // The dialog starts with the stored name.
        assertEquals("tester", nickname.getText().toString());
        nickname.setText("renamed");
        dialog.findViewById(R.id.ok).performClick();
        // The drawer shows the new name only after the server has answered.
        waitUntil(() -> "renamed".equals(text(main, R.id.user_name)));
        assertFalse(dialog.isShowing());
        assertTrue(snackbar(main, R.string.change_profile_success));
        assertEquals("renamed", prefs.getUserName(main));
        // Reading user 100 back confirms that the name, token and photo reached the server.
        JsonObject user = login("100", "tester");
        assertEquals("renamed", user.get("name").getAsString());
        assertEquals("token-2", user.get("pushToken").getAsString());
        assertEquals(API + "me.png", user.get("socialPhotoUrl").getAsString());
    }

    @Test
    public void profileRefusesAnEmptyOrTakenNickname() {
        // Another user takes the nickname first.
        login("200", "taken");
        MainActivity main = main(true);
        Dialog dialog = click(main, R.id.profile_management);
        EditText nickname = dialog.findViewById(R.id.nickname);
        // An empty nickname is refused on the device: a snackbar appears and the dialog stays
        // open, with only a looper idle and no server call awaited.
        nickname.setText("");
        dialog.findViewById(R.id.ok).performClick();
        idle();
        assertTrue(snackbar(main, R.string.please_input_nickname));
        assertTrue(dialog.isShowing());

        nickname.setText("taken");
        dialog.findViewById(R.id.ok).performClick();
        // A taken nickname goes to the server, and the refusal opens a CommonDialog whose title is
        // the error message.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        assertEquals(main.getString(R.string.already_using_nickname),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        // The server still has the name tester, so nothing was renamed.
        assertEquals("tester", login("100", "tester").get("name").getAsString());
    }

    @Test
    public void pickedPhotoIsUploadedThenSentWithItsUrl() throws Exception {
        MainActivity main = main(true);
        // Writes a real 8 by 8 PNG into the cache directory, so the upload has a readable file.
        File photo = new File(main.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the permission flow itself is PermissionGuard's; granted, the picker opens at once
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Dialog dialog = click(main, R.id.profile_management);
        dialog.findViewById(R.id.user_photo).performClick();
        // The photo click starts the picker, which is captured from the shadow's queue without
        // being run.
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.werb.pickphotoview.PickPhotoActivity", picker.getComponent().getClassName());
        // Feeds the picker's answer back as an OK result that carries the file path under the
        // extra the app reads.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("intent_img_list_select", new ArrayList<>(Collections.singletonList(photo.getPath()))));

        // OK uploads the photo first, then sends the profile with the photo's URL.
        dialog.findViewById(R.id.ok).performClick();
        String s3 = Constants.getAmazonS3Url(main);
        // String.valueOf turns a null URL into text, so the wait does not throw before the URL is
        // stored.
        waitUntil(() -> String.valueOf(prefs.getUserPhotoUrl(main)).startsWith(s3));
        String url = prefs.getUserPhotoUrl(main);
        // The URL minus the storage prefix is the upload key, which ends in /profile.png; a file
        // with that key must exist in TransferUtility's folder for the bucket.
        assertTrue(url.endsWith("/profile.png"));
        assertTrue(new File(TransferUtility.getStoreFolder(main, Constants.getBucketName(main)), url.substring(s3.length())).isFile());
        assertEquals(url, login("100", "tester").get("socialPhotoUrl").getAsString());
        assertTrue(snackbar(main, R.string.change_profile_success));
    }

    /** Reaches MainActivity through the intro; signedIn stores a session as a past sign-in did. */
    private MainActivity main(boolean signedIn) {
        // When signedIn is true, the preferences are filled after the intro has finished but
        // before MainActivity is created, so the main screen starts signed in; otherwise it starts
        // signed out.
        IntroActivity intro = open(IntroActivity.class);
        waitUntil(intro::isFinishing);
        if (signedIn) signIn("100", "tester");
        return openStarted(MainActivity.class);
    }

    /** Signs in from the drawer with both agreements checked, through the given provider button. */
    private void signInWith(MainActivity main, int provider) {
        // Both boxes are checked before the provider click, so the click goes straight to the
        // provider. The topic check then shows that sign-in subscribed to app_id.
        Dialog dialog = click(main, R.id.signin);
        ((CheckBox) dialog.findViewById(R.id.terms_checkbox)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.personal_checkbox)).setChecked(true);
        dialog.findViewById(provider).performClick();
        waitUntil(() -> !TextUtils.isEmpty(prefs.getSessionId(main)));
        assertSignedIn(main, true);
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains(main.getString(R.string.app_id)));
    }

    /** Clicks a drawer item and returns the dialog it opened. */
    private static Dialog click(MainActivity main, int id) {
        // Assumes the click opened a dialog; if it did not, getLatestDialog returns an earlier
        // dialog or null.
        main.findViewById(id).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void assertSignedIn(MainActivity main, boolean signedIn) {
        // Signed in means the user info and messages are visible and the sign-in item is gone;
        // signed out means the opposite for all three.
        assertEquals(signedIn, main.findViewById(R.id.user_info).getVisibility() == View.VISIBLE);
        assertEquals(signedIn, main.findViewById(R.id.messages).getVisibility() == View.VISIBLE);
        assertEquals(signedIn, main.findViewById(R.id.signin).getVisibility() == View.GONE);
    }

    private static void idle() {
        // Runs only the main-thread work already posted; it does not wait for io threads.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
