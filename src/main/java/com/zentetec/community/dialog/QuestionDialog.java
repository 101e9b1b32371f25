/*
 * Shows one question from a string resource with cancel and confirm buttons. Subclasses pass the
 * question id and the two listeners, which are stored until onCreate inflates and binds the layout
 * and then applies them.
 */
package com.zentetec.community.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentetec.traham.R;

/**
 * Asks a question with cancel and confirm. The caller supplies both click listeners, which are
 * attached only in onCreate.
 */
public class QuestionDialog extends BaseDialog {

    private int questionResId;
    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;

    @BindView(R.id.content) TextView content;
    @BindView(R.id.cancel) View cancel;
    @BindView(R.id.confirm) View confirm;

    /**
     * Package-private, so only code in this package, such as the question subclasses, can build
     * one directly.
     */
    QuestionDialog(Context context, int questionResId, View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        super(context);
        this.questionResId = questionResId;
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_question);
        ButterKnife.bind(this);
        // The int overload of setText resolves the id as a string resource.
        content.setText(questionResId);
        cancel.setOnClickListener(cancelListener);
        confirm.setOnClickListener(confirmListener);
    }
}
