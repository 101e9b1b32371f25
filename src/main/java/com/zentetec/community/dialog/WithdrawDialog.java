/*
 * Withdrawal confirmation that only attaches the caller's cancel and confirm listeners to its two
 * views. It does not dismiss itself after a click; that is left to the listeners or the caller.
 */
package com.zentetec.community.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentetec.traham.R;

public class WithdrawDialog extends BaseDialog {

    private View.OnClickListener cancelListener;
    private View.OnClickListener withdrawListener;

    @BindView(R.id.cancel) View cancel;
    @BindView(R.id.withdraw) View withdraw;

    /**
     * 확인/취소
     * @param context 컨텍스트.
     * @param cancelListener 취소 리스너.
     * @param withdrawListener 확인 리스너.
     */
    public WithdrawDialog(Context context, View.OnClickListener cancelListener, View.OnClickListener withdrawListener) {
        super(context);
        this.cancelListener = cancelListener;
        this.withdrawListener = withdrawListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_withdraw);
        ButterKnife.bind(this);
        // Listeners are attached only after binding, since both views are null before it; a null
        // listener leaves that view without a click handler.
        cancel.setOnClickListener(cancelListener);
        withdraw.setOnClickListener(withdrawListener);
    }
}
