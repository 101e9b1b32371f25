/*
 * Shows a user's profile from values passed in the launching Intent. onCreate binds the views,
 * reads the id, name, photo URL, level and join-time extras, and fills the screen. The id, name
 * and photo URL stay in fields so the click handlers can forward them to the photo viewer, the
 * message writer and the written-article or written-comment lists. The overridden finish handles
 * the close button and a FINISH_USER_INFO_ACTIVITY event on the RxBus, which lets another screen
 * close an open profile before opening a new one.
 */
package com.zentetec.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentetec.community.auth.UserPreferences;
import com.zentetec.community.util.AppUtils;
import com.zentetec.community.util.SnackbarUtil;
import com.zentetec.community.event.EventType;
import com.zentetec.community.event.RxBus;
import com.zentetec.traham.R;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.user_photo)
    ImageView userPhoto;
    @BindView(R.id.user_name)
    TextView tvUserName;
    @BindView(R.id.level_image)
    ImageView levelImage;
    @BindView(R.id.level_name)
    TextView levelName;
    @BindView(R.id.created_at)
    TextView createdAt;
    @BindView(R.id.message_sending)
    View messageSending;

    private String socialPhotoUrl;
    private String userName;
    private long userId;

    @OnClick(R.id.close)
    void close() {
        finish();
    }

    @OnClick(R.id.user_photo)
    void userPhoto(){
        // TextUtils.isEmpty treats both a missing extra (null) and an empty string as no photo, so
        // the viewer opens only with a non-empty URL.
        if(TextUtils.isEmpty(socialPhotoUrl)) {
            SnackbarUtil.showSnackbar(findViewById(android.R.id.content), getString(R.string.no_registered_photo));
        } else {
            Intent intent = new Intent(this, ImageViewActivity.class);
            intent.putExtra("key_image_url", socialPhotoUrl);
            startActivityWithAnimation(intent, R.anim.slide_up_in, R.anim.normal);
        }
    }

    @OnClick(R.id.message_sending)
    void messageSending() {
        // Forwards the values read in onCreate under the same key names this screen reads its own
        // extras with.
        Intent intent = new Intent(this, MessageWriteActivity.class);
        intent.putExtra("key_user_id", userId);
        intent.putExtra("key_user_name", userName);
        intent.putExtra("key_user_social_photo_url", socialPhotoUrl);
        startActivity(intent);
    }

    @OnClick(R.id.written_articles_viewing)
    void writtenArticlesViewing() {
        RxBus.getInstance().sendEmptyMessage(EventType.FINISH_WRITTEN_ARTICLE_ACTIVITY);
        Intent intent = new Intent(this, WrittenArticleActivity.class);
        intent.putExtra("key_user_id", userId);
        startActivity(intent);
    }

    @OnClick(R.id.written_comments_viewing)
    void writtenCommentsViewing() {
        RxBus.getInstance().sendEmptyMessage(EventType.FINISH_WRITTEN_ARTICLE_ACTIVITY);
        Intent intent = new Intent(this, WrittenCommentActivity.class);
        intent.putExtra("key_user_id", userId);
        startActivity(intent);
    }

    @Override
    public void finish() {
        // Overriding finish gives the close button and the bus subscription the same exit
        // animation.
        finishWithTransition(R.anim.normal_fast, R.anim.zoom_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Binding must follow setContentView, because the lookups search the layout it inflates.
        ButterKnife.bind(this);

        // A missing id defaults to 0, and a missing created-at value also defaults to 0 before it
        // is formatted.
        userId = getIntent().getLongExtra("key_user_id", 0);
        userName = getIntent().getStringExtra("key_user_name");
        socialPhotoUrl = getIntent().getStringExtra("key_user_social_photo_url");
        AppUtils.setSocialPhotoUrl(this, userPhoto, socialPhotoUrl);
        tvUserName.setText(userName);
        tvUserName.setSelected(true);
        levelName.setText(getIntent().getStringExtra("key_user_level_name"));
        AppUtils.setLevelImageUrl(this, levelImage, getIntent().getStringExtra("key_user_level_image_url"));
        createdAt.setText(AppUtils.getDateFormat(this, getIntent().getLongExtra("key_user_created_at", 0)));

        // No messaging to oneself
        if(userId == UserPreferences.instance().getUserId(this)) {
            messageSending.setVisibility(View.GONE);
        }

        // takeUntil ends the subscription once the activity's terminate observable emits, so a
        // finished screen stops reacting to later events.
        RxBus.getInstance().asObservable()
                .takeUntil(getTerminateObservable())
                .filter(EventType.FINISH_USER_INFO_ACTIVITY.asFilter())
                .subscribe(v -> finish());
    }
}
