/*
 * Shows an article's detail screen as a RecyclerView list in which every row inflates the same
 * layout and reveals one of six sections chosen by its rowType: body text, image, ad,
 * like/comment/read counts, a comment, or bottom spacing. onBindViewHolder hides all sections,
 * then calls the binder for that type. Binders that handle clicks store the row's position as the
 * tag of the clickable view. The holder's click handlers read that tag back and push the position
 * into one of four PublishSubjects, which callers reach through the Observable getters.
 */
package com.zentetec.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.zentetec.community.network.api.model.ArticleListItem;
import com.zentetec.community.auth.UserPreferences;
import com.zentetec.community.util.AppUtils;
import com.zentetec.community.util.Constants;
import com.zentetec.traham.R;
import timber.log.Timber;

import java.util.ArrayList;

public class ArticleDetailAdapter extends RecyclerView.Adapter<ArticleDetailAdapter.ViewHolder> {

    /**
     * These subjects carry row positions from clicks; a PublishSubject delivers only to observers
     * subscribed at the moment of the click.
     */
    private final PublishSubject<Integer> imageClickSubject = PublishSubject.create();

    private final PublishSubject<Integer> deleteCommentSubject = PublishSubject.create();

    private final PublishSubject<Integer> thumbClickSubject = PublishSubject.create();

    private final PublishSubject<Integer> commentThumbClickSubject = PublishSubject.create();

    private Context context;
    /**
     * The caller's list is kept by reference, not copied, so changes to it are what this adapter
     * shows and must be followed by a notify call to redraw.
     */
    private ArrayList<ArticleListItem> rows;
    private NativeAd nativeAd;
    private MediaView mediaView;

    public ArticleDetailAdapter(Context context, ArrayList<ArticleListItem> rows) {
        this.context = context;
        this.rows = rows;
    }

    // Reuses an already loaded AdMob banner, otherwise starts loading one.
    private void showNativeAd(ViewHolder holder) {
        // onBindViewHolder hides nativeAdContainer but never admobContainer, so admobContainer
        // stays visible once a banner has loaded into this holder and acts as the loaded mark; a
        // recycled holder with a loaded banner just shows the outer container again without a new
        // request.
        if (holder.admobContainer.getVisibility() == View.VISIBLE) {
            holder.nativeAdContainer.setVisibility(View.VISIBLE);
        }
        else {
            loadAdmobAd(holder);
        }
    }

    private void bindCounts(ViewHolder holder, ArticleListItem item) {
        holder.likeCommentReadInfoContainer.setVisibility(View.VISIBLE);
        holder.likeCount.setText(item.likeCount);
        holder.commentCount.setText(item.commentCount);
        holder.readCount.setText(item.readCount);
    }

    private void bindContent(ViewHolder holder, ArticleListItem item, int position) {
        holder.contentContainer.setVisibility(View.VISIBLE);

        holder.userSocialPhotoContainer.setTag(Integer.valueOf(position));
        // A row without a user gets an empty photo url and an empty name instead of failing.
        AppUtils.setSocialPhotoUrl(context, holder.userSocialPhoto, item.user == null ? "" : item.user.socialPhotoUrl);
        holder.userName.setText(item.user == null ? "" : item.user.name);
        holder.content.setText(item.content);
        holder.createdAt.setText(AppUtils.getDateTimeFormat(context, item.createdAt));

        // When the != test finds the two timestamps different, updatedAt is formatted into the
        // updated_before string; otherwise the text is blanked so a recycled holder doesn't keep
        // an earlier row's value.
        if (item.createdAt != item.updatedAt) {
            holder.updatedAt.setText(String.format(context.getString(R.string.updated_before), AppUtils.getDateTimeFormat(context, item.updatedAt)));
        }
        else {
            holder.updatedAt.setText("");
        }
    }

    private void bindBottomMargin(ViewHolder holder) {
        holder.bottomMarginContainer.setVisibility(View.VISIBLE);
    }

    private void bindImage(ViewHolder holder, ArticleListItem item, int position) {
        holder.imageContainer.setTag(Integer.valueOf(position));
        holder.imageContainer.setVisibility(View.VISIBLE);
        // item.file is dereferenced without a check, so image rows must carry a file.
        AppUtils.setImageUrl(context, holder.image, item.file.name);
    }

    private void loadAdmobAd(ViewHolder holder) {
        // Runs on every ad load, with the app id taken from resources.
        MobileAds.initialize(context, context.getString(R.string.admob_app_id));

        AdRequest adRequest = new AdRequest.Builder().build();
        holder.admobView.loadAd(adRequest);
        // Failures are only logged, so both ad containers stay hidden and the next bind of this
        // holder tries to load again.
        holder.admobView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Timber.d("loadAdmobAd - onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Timber.d("loadAdmobAd - onAdFailedToLoad : " + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                Timber.d("loadAdmobAd - onAdLeftApplication");
            }

            @Override
            public void onAdLoaded() {
                Timber.d("loadAdmobAd - onAdLoaded");
                // Showing admobContainer is what sends a later bind of this holder down the reuse
                // branch in showNativeAd.
                holder.admobContainer.setVisibility(View.VISIBLE);
                holder.nativeAdContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                Timber.d("loadAdmobAd - onAdOpened");
            }
        });
    }

    private void bindComment(ViewHolder holder, ArticleListItem item, int position) {
        // The position tag lets deleteComment report which row was tapped.
        holder.commentDelete.setTag(Integer.valueOf(position));
        holder.commentContainer.setVisibility(View.VISIBLE);
        holder.commentUserSocialPhotoContainer.setTag(Integer.valueOf(position));
        // Hidden first on every bind so a recycled holder never keeps the button from an earlier
        // comment. Example: a non-empty session and a comment whose user id equals the stored user
        // id, say both 7, shows it; with no session it stays hidden even if the ids match.
        holder.commentDelete.setVisibility(View.GONE);

        // The comment views are filled only when both the comment and its user are present.
        if (item.comment != null && item.comment.user != null) {
            AppUtils.setSocialPhotoUrl(context, holder.commentUserSocialPhoto, item.comment.user.socialPhotoUrl);
            holder.commentUserName.setText(item.comment.user.name);
            holder.commentContent.setText(item.comment.content);
            holder.commentUpdatedAt.setText(AppUtils.getDateTimeFormat(context, item.comment.updatedAt));

            if (!TextUtils.isEmpty(UserPreferences.instance().getSessionId(context)) && item.comment.user.id == UserPreferences.instance().getUserId(context)) {
                holder.commentDelete.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Releases each ad object that is set and nulls it, so a second call does nothing.
     */
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }

        if (mediaView != null) {
            mediaView.destroy();
            mediaView = null;
        }
    }

    public Observable<Integer> getCommentThumbClickObservable() {
        // hide() returns an Observable that can't be cast back to the subject, so subscribers
        // cannot emit into it.
        return commentThumbClickSubject.hide();
    }

    @Override
    public int getItemCount() {
        // Ads, counts and spacing are entries too, so the count includes every section row.
        return rows.size();
    }

    public Observable<Integer> getThumbClickObservable() {
        return thumbClickSubject.hide();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are reused across row types, so every section is hidden before the matching one
        // is shown; a rowType outside these six leaves the row with nothing visible.
        holder.contentContainer.setVisibility(View.GONE);
        holder.imageContainer.setVisibility(View.GONE);
        holder.nativeAdContainer.setVisibility(View.GONE);
        holder.likeCommentReadInfoContainer.setVisibility(View.GONE);
        holder.commentContainer.setVisibility(View.GONE);
        holder.bottomMarginContainer.setVisibility(View.GONE);

        // Each row shows only the section that matches its row type.
        ArticleListItem item = rows.get(position);
        if (item.rowType == Constants.ARTICLE_DETAIL_CONTENT_ROW) {
            bindContent(holder, item, position);
        }
        else if (item.rowType == Constants.ARTICLE_DETAIL_IMAGE_ROW) {
            bindImage(holder, item, position);
        }
        else if (item.rowType == Constants.ARTICLE_DETAIL_NATIVE_AD_ROW) {
            showNativeAd(holder);
        }
        else if (item.rowType == Constants.ARTICLE_DETAIL_LIKE_COMMENT_READ_INFO_ROW) {
            bindCounts(holder, item);
        }
        else if (item.rowType == Constants.ARTICLE_DETAIL_COMMENT_ROW) {
            bindComment(holder, item, position);
        }
        else if (item.rowType == Constants.ARTICLE_DETAIL_BOTTOM_MARGIN_ROW) {
            bindBottomMargin(holder);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every row inflates the one layout that holds all six sections, and
        // attachToRoot is false because RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_article_detail, parent, false);
        return new ViewHolder(view);
    }

    public Observable<Integer> onItemClickDeleteCommentObservable() {
        return deleteCommentSubject.hide();
    }

    public Observable<Integer> onItemClickImageObservable() {
        return imageClickSubject.hide();
    }

    /**
     * Inner rather than static, so the click handlers can reach the adapter's subjects.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.content_container)
        View contentContainer;

        @BindView(R.id.user_social_photo_container)
        View userSocialPhotoContainer;

        @BindView(R.id.user_social_photo)
        ImageView userSocialPhoto;

        @BindView(R.id.user_name)
        TextView userName;

        @BindView(R.id.created_at)
        TextView createdAt;

        @BindView(R.id.updated_at)
        TextView updatedAt;

        @BindView(R.id.content)
        TextView content;

        @BindView(R.id.image_container)
        View imageContainer;

        @BindView(R.id.image)
        ImageView image;

        @BindView(R.id.native_ad_container)
        View nativeAdContainer;

        @BindView(R.id.admob_container)
        View admobContainer;

        @BindView(R.id.admob_view)
        AdView admobView;

        @BindView(R.id.like_comment_read_info_container)
        View likeCommentReadInfoContainer;

        @BindView(R.id.like_count)
        TextView likeCount;

        @BindView(R.id.comment_count)
        TextView commentCount;

        @BindView(R.id.read_count)
        TextView readCount;

        @BindView(R.id.comment_container)
        View commentContainer;

        @BindView(R.id.comment_user_social_photo_container)
        View commentUserSocialPhotoContainer;

        @BindView(R.id.comment_user_social_photo)
        ImageView commentUserSocialPhoto;

        @BindView(R.id.comment_user_name)
        TextView commentUserName;

        @BindView(R.id.comment_content)
        TextView commentContent;

        @BindView(R.id.comment_updated_at)
        TextView commentUpdatedAt;

        @BindView(R.id.comment_delete)
        View commentDelete;

        @BindView(R.id.bottom_margin_container)
        View bottomMarginContainer;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields and attaches the @OnClick handlers below; any id missing
            // from row_article_detail makes this throw.
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.comment_user_social_photo_container)
        void commentUserSocialPhotoContainer() {
            // The cast unboxes the Integer position that bindComment stored as the tag.
            commentThumbClickSubject.onNext((int)commentUserSocialPhotoContainer.getTag());
        }

        @OnClick(R.id.comment_delete)
        void deleteComment() {
            deleteCommentSubject.onNext((int)commentDelete.getTag());
        }

        @OnClick(R.id.image_container)
        void imageContainer() {
            // Emits the position that bindImage stored on this container.
            imageClickSubject.onNext((int)imageContainer.getTag());
        }

        @OnClick(R.id.user_social_photo_container)
        void userSocialPhotoContainer() {
            thumbClickSubject.onNext((int)userSocialPhotoContainer.getTag());
        }
    }
}
