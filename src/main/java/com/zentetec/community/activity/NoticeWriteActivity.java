/*
 * Screen for writing a new notice or editing an existing one. onCreate reads the intent, and when
 * key_is_update_notice is true it keeps the notice id and pre-fills the title and content.
 * upload() checks both fields, then asks the presenter to update or to save. The presenter answers
 * through responseSaveNotice or responseUpdateNotice, which close the screen and post an event on
 * RxBus for other screens to react to.
 */
package com.zentetec.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.ResponseBody;

import com.zentetec.community.event.EventType;
import com.zentetec.community.event.RxBus;
import com.zentetec.community.presenter.NoticeEditPresenter;
import com.zentetec.community.presenter.NoticeEditPresenterImpl;
import com.zentetec.community.util.SnackbarUtil;
import com.zentetec.traham.R;

public class NoticeWriteActivity extends BaseActivity implements NoticeEditPresenter.NoticeEditView {

    @OnClick(R.id.cancel)
    void cancel() {
        finish();
    }

    @OnClick(R.id.upload)
    void upload() {
        hideVirtualKeyboard(etTitle);

        String title = etTitle.getText().toString();
        // Only a truly empty title is rejected, so a title made of spaces is sent as it is. The
        // checks stop at the first missing field, so if title and content are both empty only the
        // title message is shown.
        if (title.isEmpty()) {
            SnackbarUtil.showSnackbar(findViewById(android.R.id.content), getString(R.string.please_input_notice_title));
            return;
        }

        String content = etContent.getText().toString();
        if (content.isEmpty()) {
            SnackbarUtil.showSnackbar(findViewById(android.R.id.content), getString(R.string.please_input_notice_content));
            return;
        }

        if (isUpdate) {
            presenter.requestUpdateNotice(noticeId, title, content);
        } else {
            presenter.requestSaveNotice(title, content);
        }
    }

    @BindView(R.id.upload)
    TextView upload;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;

    private NoticeEditPresenter presenter;
    /**
     * Set once in onCreate; in upload() it decides between the update request and the save
     * request.
     */
    private boolean          isUpdate;
    private long             noticeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_write);
        ButterKnife.bind(this);

        presenter = new NoticeEditPresenterImpl(this, getTerminateObservable());

        Intent intent = getIntent();
        isUpdate = intent.getBooleanExtra("key_is_update_notice", false);
        if (isUpdate) {
            noticeId = intent.getLongExtra("key_notice_id", 0);
            upload.setText(R.string.updating);
            etTitle.setText(intent.getStringExtra("key_notice_title"));
            etContent.setText(intent.getStringExtra("key_notice_content"));
            // Puts the cursor after the pre-filled content, so typing continues at its end.
            etContent.setSelection(etContent.length());
        }
    }

    @Override
    public void responseSaveNotice(ResponseBody apiResponse) {
        finish();

        RxBus.getInstance().sendEmptyMessage(EventType.ADDED_NOTICE);
    }

    @Override
    public void responseUpdateNotice(ResponseBody apiResponse) {
        finish();

        RxBus.getInstance().sendEmptyMessage(EventType.UPDATED_NOTICE);
    }
}
