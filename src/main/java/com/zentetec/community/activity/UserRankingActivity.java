/*
 * Lists users by ranking. onCreate binds the recycler view, builds the adapter over the users list
 * and sends a ranking request through RankingPresenterImpl, and responseGetRanking appends the
 * users it is given. Tapping a user's thumbnail first posts FINISH_USER_INFO_ACTIVITY, which makes
 * any open UserInfoActivity finish. It then opens UserInfoActivity with that user's fields as
 * extras.
 */
package com.zentetec.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentetec.community.adapter.UserRankingAdapter;
import com.zentetec.community.network.api.model.LoginResponse;
import com.zentetec.community.presenter.RankingPresenter;
import com.zentetec.community.presenter.RankingPresenterImpl;
import com.zentetec.community.event.ErrorHandler;
import com.zentetec.community.event.EventType;
import com.zentetec.community.event.RxBus;
import com.zentetec.traham.R;

import java.util.ArrayList;

import com.orhanobut.logger.Logger;

public class UserRankingActivity extends BaseActivity implements RankingPresenter.RankingView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private UserRankingAdapter adapter;
    /**
     * Thumbnail clicks index into this list, so emitted positions refer to its order.
     */
    private ArrayList<LoginResponse> users = new ArrayList<>();

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_ranking);
        ButterKnife.bind(this);

        // initViews runs before the request so that the adapter exists by the time
        // responseGetRanking notifies it.
        initViews();

        new RankingPresenterImpl(this, getTerminateObservable()).requestGetRanking();
    }

    private void initViews(){
        adapter = new UserRankingAdapter(this, users);
        adapter.getThumbClickObservable()
                .takeUntil(getTerminateObservable())
                .subscribe(position -> {
                    RxBus.getInstance().sendEmptyMessage(EventType.FINISH_USER_INFO_ACTIVITY);
                    // The emitted position indexes users; it is not a user id.
                    LoginResponse user = users.get(position);
                    Intent intent = new Intent(this, UserInfoActivity.class);
                    intent.putExtra("key_user_social_photo_url", user.socialPhotoUrl);
                    intent.putExtra("key_user_name", user.name);
                    intent.putExtra("key_user_level_name", user.level.name);
                    intent.putExtra("key_user_level_image_url", user.level.image);
                    // These extra keys match the ones UserInfoActivity reads in onCreate.
                    intent.putExtra("key_user_id", user.id);
                    intent.putExtra("key_user_created_at", user.createdAt);
                    startActivityWithAnimation(intent, R.anim.zoom_in, R.anim.normal_fast);
                }, ErrorHandler.ON_ERROR);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void responseGetRanking(ArrayList<LoginResponse> userList) {
        Logger.d("responseGetRanking - users : " + userList.toString());
        // Each call appends, so a second response adds to the rows already shown rather than
        // replacing them.
        users.addAll(userList);
        adapter.notifyDataSetChanged();

    }
}
