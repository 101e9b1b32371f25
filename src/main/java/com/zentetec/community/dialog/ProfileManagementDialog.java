/*
 * Lets the user change nickname and photo before the caller's ok listener acts. The constructor
 * captures the current nickname, both listeners and the stored photo URL, and onCreate fills the
 * views and wires them. The ok listener can read the new nickname, the picked file path and the
 * photo URL back through the getters. A null file path means no new photo was picked.
 */
package com.zentetec.community.dialog;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentetec.community.activity.BaseActivity;
import com.zentetec.community.auth.UserPreferences;
import com.zentetec.community.util.AppUtils;
import com.zentetec.traham.R;

/**
 * Edits the nickname and the profile photo. Tapping the photo opens the picker through the
 * hosting BaseActivity, whose result comes back through setUserPhoto.
 */
public class ProfileManagementDialog extends BaseDialog {

    private Context context;
    private String nickName;
    private View.OnClickListener cancelListener;
    private View.OnClickListener okListener;
    /**
     * Starts as the stored photo URL; the caller replaces it with the upload address of a new
     * photo.
     */
    private String userPhotoUrl;
    /**
     * The picked file, null until a photo is picked.
     */
    private String userPhotoFilePath;

    @BindView(R.id.user_photo) ImageView userPhoto;
    @BindView(R.id.nickname) EditText nickname;
    @BindView(R.id.cancel) View cancel;
    @BindView(R.id.ok) View ok;

    /**
     * 프로필 관리
     * @param context 컨텍스트, BaseActivity.
     * @param nickName 현재 닉네임.
     * @param cancelListener 취소 리스너.
     * @param okListener 확인 리스너.
     */
    public ProfileManagementDialog(Context context, String nickName, View.OnClickListener cancelListener, View.OnClickListener okListener) {
        super(context);
        this.context = context;
        this.nickName = nickName;
        this.cancelListener = cancelListener;
        this.okListener = okListener;
        // Read once here, so a stored URL that changes while the dialog exists is not picked up.
        this.userPhotoUrl = UserPreferences.instance().getUserPhotoUrl(context);
    }

    public String getNewNickName() {
        // Reads the live text field, so this is valid only after onCreate has bound the views.
        // Before that, nickname is null.
        return nickname.getText().toString();
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public void setUserPhotoUrl(String userPhotoUrl) {
        this.userPhotoUrl = userPhotoUrl;
    }

    public String getUserPhotoFilePath() {
        return userPhotoFilePath;
    }

    /**
     * Keeps the picked file for upload and shows it in place of the current photo.
     */
    public void setUserPhoto(String path) {
        this.userPhotoFilePath = path;
        AppUtils.setSocialPhotoUrl(context, userPhoto, Uri.parse("file://" + path));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_profile_management);
        ButterKnife.bind(this);
        nickname.setText(nickName);
        // Puts the cursor after the existing nickname, so typing appends to it.
        nickname.setSelection(nickname.length());
        AppUtils.setSocialPhotoUrl(context, userPhoto, userPhotoUrl);
        // The cast throws ClassCastException on the first tap if the dialog was built with a
        // context that is not a BaseActivity.
        userPhoto.setOnClickListener(view -> ((BaseActivity) context).changeUserPhoto());
        cancel.setOnClickListener(cancelListener);
        ok.setOnClickListener(okListener);
    }
}
