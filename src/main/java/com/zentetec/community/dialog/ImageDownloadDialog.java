/*
 * Fills QuestionDialog with the download-image question string and hands over both listeners
 * unchanged, cancel first to match the parent constructor. The layout and button wiring all come
 * from QuestionDialog.
 */
package com.zentetec.community.dialog;

import android.content.Context;
import android.view.View;

import com.zentetec.traham.R;

/**
 * Asks before an image is downloaded.
 */
public class ImageDownloadDialog extends QuestionDialog {

    /**
     * 확인/취소
     * @param context 컨텍스트.
     * @param cancelListener 취소 리스너.
     * @param confirmListener 확인 리스너.
     */
    public ImageDownloadDialog(Context context, View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        super(context, R.string.download_image_question, cancelListener, confirmListener);
    }
}
