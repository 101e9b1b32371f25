/*
 * Base for the app's dialogs. It hides the title, makes the window transparent and blocks closing
 * by outside touch. When the dialog leaves its window it emits true on a replaying subject, so
 * streams joined with takeUntil can end.
 */
package com.zentetec.community.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.Observable;

public class BaseDialog extends Dialog {

    private BehaviorSubject terminateSubject = BehaviorSubject.create();

    BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }

    public Observable<Boolean> getTerminateObservable() {
        return terminateSubject;
    }

    @Override
    public void onDetachedFromWindow() {
        // This emits before the superclass call, so streams using takeUntil complete first;
        // because the subject replays, a stream joined after this point also ends at once.
        terminateSubject.onNext(true);
        super.onDetachedFromWindow();
    }
}
