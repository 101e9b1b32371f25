/*
 * Sign-in dialog with two sign-in buttons, two consent checkboxes and two views for opening the
 * texts. Callers get clicks as Rx observables that end when the dialog detaches, and they read
 * consent through isCheckedTerms and isCheckedPersonal. All of these need onCreate to have run,
 * because the view fields stay null until ButterKnife binds them. Checking a box swaps in a
 * recolored checkbox bitmap.
 */
package com.zentetec.community.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import io.reactivex.Observable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.zentetec.community.util.AppUtils;
import com.zentetec.traham.R;

public class SigninDialog extends BaseDialog {

    /**
     * Kept so the checkbox listeners can load resources after construction.
     */
    private Context context;

    @BindView(R.id.kakao_signin)
    View kakaoSignin;
    @BindView(R.id.facebook_signin)
    View facebookSignin;
    @BindView(R.id.terms_checkbox)
    CheckBox termsCheckbox;
    @BindView(R.id.personal_checkbox)
    CheckBox personalCheckbox;
    @BindView(R.id.terms_viewing)
    View termsViewing;
    @BindView(R.id.personal_info_viewing)
    View personalInfoViewing;

    public SigninDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The click stream completes when the terminate subject emits. Subscribing after the dialog
     * has detached gives a stream that completes at once, because the subject replays its last
     * value.
     */
    public Observable<Object> getObservableFacebookSignin() {
        return RxView.clicks(facebookSignin).takeUntil(getTerminateObservable());
    }

    public Observable<Object> getObservableKakaoSignin() {
        return RxView.clicks(kakaoSignin).takeUntil(getTerminateObservable());
    }

    public Observable<Object> getObservablePersonalInfoViewing() {
        return RxView.clicks(personalInfoViewing).takeUntil(getTerminateObservable());
    }

    public Observable<Object> getObservableTermsViewing() {
        return RxView.clicks(termsViewing).takeUntil(getTerminateObservable());
    }

    public boolean isCheckedPersonal() {
        return personalCheckbox.isChecked();
    }

    public boolean isCheckedTerms() {
        return termsCheckbox.isChecked();
    }

    /**
     * 초기화.
     *
     * @param savedInstanceState 기본값.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_signin);
        ButterKnife.bind(this);
        // When checked, this decodes btn_checkbox_on and passes it to AppUtils.getBitmap with the
        // red, green and blue integers from resources plus three fixed values, then sets the
        // result as the background. Unchecking restores btn_checkbox_off, and the bitmap is built
        // again on every check.
        termsCheckbox.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                Bitmap bmSource = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_checkbox_on);
                Bitmap bm = AppUtils.getBitmap(
                        bmSource,
                        context.getResources().getInteger(R.integer.red),
                        context.getResources().getInteger(R.integer.green),
                        context.getResources().getInteger(R.integer.blue),
                        140, 210, 210);
                BitmapDrawable ob = new BitmapDrawable(context.getResources(), bm);
                termsCheckbox.setBackground(ob);
            } else
                termsCheckbox.setBackgroundResource(R.drawable.btn_checkbox_off);
        });
        // Same recoloring as the terms box, but it is applied as the button drawable rather than
        // the background, so the two boxes change different layers of their CheckBox.
        personalCheckbox.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                Bitmap bmSource = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_checkbox_on);
                Bitmap bm = AppUtils.getBitmap(
                        bmSource,
                        context.getResources().getInteger(R.integer.red),
                        context.getResources().getInteger(R.integer.green),
                        context.getResources().getInteger(R.integer.blue),
                        140, 210, 210);
                BitmapDrawable ob = new BitmapDrawable(context.getResources(), bm);
                personalCheckbox.setButtonDrawable(ob);
            } else
                personalCheckbox.setButtonDrawable(R.drawable.btn_checkbox_off);
        });
    }
}
