package com.zentetec.community.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import b.a.m.a_2;
import b.a.y;

public class BaseDialog extends Dialog {

    /**
     * Receives true from onDetachedFromWindow. Streams that pass it to takeUntil stop with the
     * dialog.
     */
    private a_2 terminateSubject = a_2.create();

    BaseDialog(Context context) {
        super(context);
        // The title feature must be requested before any content view is set, so this runs in the
        // constructor ahead of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }

    public y<Boolean> getTerminateObservable() {
        return terminateSubject;
    }

    @Override
    public void onDetachedFromWindow() {
        // Signalled before the superclass call, so dependent streams stop while the views are
        // still attached.
        terminateSubject.onNext(true);
        super.onDetachedFromWindow();
    }
}
