package com.zentetec.community.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentetec.traham.R;

/**
 * Asks before an article is reported. The caller supplies both click listeners, which are
 * attached only in onCreate.
 */
public class ReportDialog extends BaseDialog {

    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;

    @BindView(R.id.cancel) View cancel;
    @BindView(R.id.confirm) View confirm;

    /**
     * 확인/취소
     * @param context 컨텍스트.
     * @param cancelListener 취소 리스너.
     * @param confirmListener 확인 리스너.
     */
    public ReportDialog(Context context, View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        super(context);
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report);
        ButterKnife.bind(this);
        cancel.setOnClickListener(cancelListener);
        confirm.setOnClickListener(confirmListener);
    }
}
