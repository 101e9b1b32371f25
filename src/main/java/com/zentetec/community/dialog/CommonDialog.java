/*
 * Keeps the four texts from the constructor until onCreate, which inflates the layout, binds the
 * views, applies the texts and builds the click streams. Nothing touches a view earlier, so the
 * texts must be given at construction. Both stream getters return null until onCreate has run.
 * Clicks reach callers only through the two streams, since no click listener is set on the buttons
 * here.
 */
package com.zentetec.community.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.reactivex.Observable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.zentetec.traham.R;

/**
 * Message dialog with a title, a content text and confirm and cancel buttons. A null text hides
 * its view.
 */
public class CommonDialog extends BaseDialog {

    private String titleText;
    private String contentText;
    private String okText;
    private String cancelText;
    private Observable<Object> confirmObservable;
    private Observable<Object> cancelObservable;

    @BindView(R.id.title) TextView title;
    @BindView(R.id.content) TextView content;
    @BindView(R.id.ok) TextView ok;
    @BindView(R.id.cancel) TextView cancel;

    /**
     * 메시지 다이얼로그
     * @param context 컨텍스트.
     * @param title 제목.
     * @param content 내용.
     * @param okText 확인 버튼 글자.
     * @param cancelText 취소 버튼 글자.
     */
    public CommonDialog(Context context, String title, String content, String okText, String cancelText) {
        super(context);
        this.titleText = title;
        this.contentText = content;
        this.okText = okText;
        this.cancelText = cancelText;
    }

    /**
     * Click streams, valid after show. They are shared, so every subscriber gets a click before
     * the stream ends with the dialog.
     */
    public Observable<Object> getObservableConfirm() {
        return confirmObservable;
    }

    public Observable<Object> getObservableCancel() {
        return cancelObservable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        // Binding must come before the setText calls, which would otherwise find the view fields
        // still null.
        ButterKnife.bind(this);
        setText(title, titleText);
        setText(content, contentText);
        setText(ok, okText);
        setText(cancel, cancelText);
        // share lets any number of subscribers use the one click listener that RxView sets on the
        // button, and takeUntil ends the stream when getTerminateObservable emits. A subscriber
        // that joins late misses earlier clicks.
        confirmObservable = RxView.clicks(ok).takeUntil(getTerminateObservable()).share();
        cancelObservable = RxView.clicks(cancel).takeUntil(getTerminateObservable()).share();
    }

    /**
     * Only null hides the view. Any other text, even an empty one, is shown.
     */
    private void setText(TextView view, String text) {
        if (text == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
    }
}
