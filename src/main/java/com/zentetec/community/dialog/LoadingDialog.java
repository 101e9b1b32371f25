/*
 * Shows a loading layout with no dim behind it that neither the back key nor an outside touch can
 * close, so the code that shows it must also dismiss it.
 */
package com.zentetec.community.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.zentetec.traham.R;

public class LoadingDialog extends BaseDialog {

    /**
     * 로딩 다이얼로그 초기화.
     *
     * @param context 컨텍스트.
     */
    public LoadingDialog(Context context) {
        super(context);
    }

    /**
     * 초기화.
     *
     * @param savedInstanceState 기본값.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only clearing the dim flag and setCancelable(false) add to BaseDialog; the transparent
        // background and outside-touch calls repeat what its constructor already set.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.dialog_loading);
        ButterKnife.bind(this);
    }
}
