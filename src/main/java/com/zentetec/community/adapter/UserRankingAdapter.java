/*
 * Shows a ranked list of users from a list of LoginResponse, with one row per user holding a rank
 * number, photo, name and level. A tap on a row's thumb travels from the bound ViewHolder.thumb()
 * into a PublishSubject as that row's position. onBindViewHolder stores that position as the tag
 * of thumbContainer, and callers receive it by subscribing to getThumbClickObservable.
 */
package com.zentetec.community.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentetec.community.network.api.model.LoginResponse;
import com.zentetec.community.util.AppUtils;
import com.zentetec.traham.R;

import java.util.ArrayList;

public class UserRankingAdapter extends RecyclerView.Adapter<UserRankingAdapter.ViewHolder> {

    /**
     * A PublishSubject emits a click only to observers subscribed at that moment, and earlier
     * clicks are not replayed.
     */
    private final PublishSubject<Integer> thumbClicks = PublishSubject.create();
    private Context context;
    private ArrayList<LoginResponse> users;

    public UserRankingAdapter(Context context, ArrayList<LoginResponse> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public Observable<Integer> getThumbClickObservable() {
        // hide() exposes the stream as a plain Observable, so callers can subscribe but cannot
        // push values into it.
        return thumbClicks.hide();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LoginResponse loginResponse = users.get(position);
        // The rank is the position plus one, so the first row shows "1".
        holder.ranking.setText((position + 1) + "");
        // This runs on every bind so a recycled row reports its new position when its thumb is
        // tapped.
        holder.thumbContainer.setTag(position);

        // A null photo URL is passed on as an empty string.
        AppUtils.setSocialPhotoUrl(context, holder.thumb, loginResponse.socialPhotoUrl == null ? "" : loginResponse.socialPhotoUrl);
        holder.name.setText(loginResponse.name);

        if (loginResponse.level != null) {
            holder.levelName.setText(loginResponse.level.name);
            AppUtils.setLevelImageUrl(context, holder.levelImage, loginResponse.level.image == null ? "" : loginResponse.level.image);
        } else {
            // A recycled row shows no earlier user's level.
            holder.levelName.setText("");
            AppUtils.clearImage(context, holder.levelImage);
        }

        // The background is reset to white first so a recycled row keeps no highlight. Only
        // positions 0, 1 and 2 then get their own colors.
        holder.rankingContainer.setBackgroundColor(Color.parseColor("#ffffff"));
        if (position == 0) {
            holder.rankingContainer.setBackgroundColor(Color.parseColor("#ffe240"));
        } else if (position == 1) {
            holder.rankingContainer.setBackgroundColor(Color.parseColor("#e2ecee"));
        } else if (position == 2) {
            holder.rankingContainer.setBackgroundColor(Color.parseColor("#eaa45c"));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_user_ranking, viewGroup, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ranking_container) View rankingContainer;
        @BindView(R.id.ranking) TextView ranking;
        @BindView(R.id.thumb_container) View thumbContainer;
        @BindView(R.id.thumb) ImageView thumb;
        @BindView(R.id.name) TextView name;
        @BindView(R.id.level_name) TextView levelName;
        @BindView(R.id.level_image) ImageView levelImage;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.thumb) void thumb() {
            // The tag is read back as the Integer position that onBindViewHolder set.
            thumbClicks.onNext((Integer) thumbContainer.getTag());
        }
    }
}
