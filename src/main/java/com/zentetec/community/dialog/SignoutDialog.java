/*
 * Sign-out confirmation that only attaches the caller's cancel and confirm listeners to its two
 * views. It does not dismiss itself after a click; that is left to the listeners or the caller.
 */
package com.zentetec.community.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentetec.traham.R;

public class SignoutDialog extends BaseDialog {

    private View.OnClickListener cancelListener;
    private View.OnClickListener signoutListener;

    @BindView(R.id.cancel) View cancel;
    @BindView(R.id.signout) View signout;

    /**
     * 확인/취소
     * @param context 컨텍스트.
     * @param cancelListener 취소 리스너.
     * @param signoutListener 확인 리스너.
     */
    public SignoutDialog(Context context, View.OnClickListener cancelListener, View.OnClickListener signoutListener) {
        super(context);
        this.cancelListener = cancelListener;
        this.signoutListener = signoutListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_signout);
        ButterKnife.bind(this);
        // Listeners are attached only after binding, since both views are null before it; a null
        // listener leaves that view without a click handler.
        cancel.setOnClickListener(cancelListener);
        signout.setOnClickListener(signoutListener);
    }

}
