/*
 * Fills QuestionDialog with the report-article question string and hands over both listeners
 * unchanged, cancel first to match the parent constructor. Layout and wiring all come from
 * QuestionDialog.
 */
package com.zentetec.community.dialog;

import android.content.Context;
import android.view.View;

import com.zentetec.traham.R;

/**
 * Asks before an article is reported.
 */
public class ReportDialog extends QuestionDialog {

    /**
     * 확인/취소
     * @param context 컨텍스트.
     * @param cancelListener 취소 리스너.
     * @param confirmListener 확인 리스너.
     */
    public ReportDialog(Context context, View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        super(context, R.string.report_article_question, cancelListener, confirmListener);
    }
}
