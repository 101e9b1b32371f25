/*
 * Lets the user write a message to one receiver. onCreate reads the receiver's id, name and photo
 * url from the intent extras, shows them, and caps the text field at 30 lines. Sending trims the
 * text and then either warns about an empty message or asks SendMessagePresenter to send it. On
 * success the screen posts REFRESH_MESSAGE_LIST, so MessageActivity reloads its list, and then
 * closes.
 */
package com.zentetec.community.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.ResponseBody;

import com.zentetec.community.presenter.SendMessagePresenter;
import com.zentetec.community.presenter.SendMessagePresenterImpl;
import com.zentetec.community.util.AppUtils;
import com.zentetec.community.util.SnackbarUtil;
import com.zentetec.community.event.EventType;
import com.zentetec.community.event.RxBus;
import com.zentetec.traham.R;

import java.util.concurrent.TimeUnit;

public class MessageWriteActivity extends BaseActivity implements SendMessagePresenter.SendMessageView {

    @BindView(R.id.receiver_social_photo)
    ImageView receiverSocialPhoto;

    @BindView(R.id.receiver_name)
    TextView receiverName;

    @BindView(R.id.edit_text)
    EditText editText;

    private SendMessagePresenter presenter;
    private String receiverPhotoUrl;
    private String receiverNameText;
    private long receiverId;

    private void initViews() {
        AppUtils.setSocialPhotoUrl(this, receiverSocialPhoto, receiverPhotoUrl);

        receiverName.setText(receiverNameText);

        editText.addTextChangedListener(new TextWatcher() {
            // Holds the whole text as it was just before the latest edit, so an edit that passes
            // the limit can be undone in full.
            private String previousText = "";

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                previousText = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Limit the message to 30 lines by restoring the previous text
                if (editText.getLineCount() > 30) {
                    // The edit is undone in full rather than trimmed, and the cursor is placed at
                    // the end of the restored text.
                    editText.setText(previousText);
                    editText.setSelection(editText.length());
                }
            }
        });
    }

    @OnClick(R.id.cancel)
    void cancel() {
        finish();
    }

    @OnClick(R.id.sending)
    void sending() {
        hideVirtualKeyboard(editText);

        String text = editText.getText().toString().trim();
        // Text made only of spaces or line breaks trims to empty, so it gets the snackbar instead
        // of a request.
        if (text.isEmpty()) {
            SnackbarUtil.showSnackbar(findViewById(android.R.id.content), getString(R.string.please_write_for_message));
        } else {
            presenter.requestSendMessage(receiverId, text);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_write);
        ButterKnife.bind(this);

        presenter = new SendMessagePresenterImpl(this, getTerminateObservable());
        // A missing extra leaves receiverId at 0 and the name and photo url null.
        receiverId = getIntent().getLongExtra("key_user_id", 0);
        receiverNameText = getIntent().getStringExtra("key_user_name");
        receiverPhotoUrl = getIntent().getStringExtra("key_user_social_photo_url");
        initViews();
    }

    @Override
    public void responseSendMessage(ResponseBody response) {
        SnackbarUtil.showSnackbar(findViewById(android.R.id.content),
                String.format(getString(R.string.sent_message_to_user)
                        , receiverNameText));
        RxBus.getInstance().sendEmptyMessage(EventType.REFRESH_MESSAGE_LIST);

        // The screen closes 800 ms later on the main thread, so the sent snackbar stays on screen
        // until then.
        io.reactivex.Observable.timer(800, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    finish();
                });
    }
}
