/*
 * Shows a list of articles as RecyclerView rows and turns row taps into position events, which
 * callers receive through the five Observable getters. onCreateViewHolder inflates a row and does
 * the per-holder setup once: the two option spinners, which act on the article whose position is
 * stored in the container's tag, and the tinted icons. onBindViewHolder fills the row from the
 * article at that position, re-tags the container, rewires the image, like, comment and thumbnail
 * clicks, and starts a banner ad load on every tenth row. Likes, comments and menu choices made
 * without a stored session post a sign-in popup event instead of acting. Delete, report and block
 * choices go out on RxBus, while the edit choice opens ArticleWriteActivity directly.
 */
package com.zentetec.community.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.zentetec.community.activity.ArticleWriteActivity;
import com.zentetec.community.event.EventMessage;
import com.zentetec.community.event.EventType;
import com.zentetec.community.event.RxBus;
import com.zentetec.community.util.AppUtils;
import com.zentetec.community.network.api.model.Article;
import com.zentetec.community.network.api.model.ArticleRequest;
import com.zentetec.community.auth.UserPreferences;
import com.zentetec.community.view.CommunitySpinner;
import com.zentetec.traham.R;

import java.util.ArrayList;

public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ViewHolder> {

    /**
     * Each subject emits the adapter position of the tapped row. PublishSubjects deliver only to
     * current subscribers, so taps made before someone subscribes are not replayed.
     */
    private final PublishSubject<Integer> itemClickSubject = PublishSubject.create();
    private final PublishSubject<Integer> imageClickSubject = PublishSubject.create();
    private final PublishSubject<Integer> commentClickSubject = PublishSubject.create();
    private final PublishSubject<Integer> thumbClickSubject = PublishSubject.create();
    private final PublishSubject<Integer> likeClickSubject = PublishSubject.create();

    private Context context;
    /**
     * Held by reference: getItemCount and every position lookup read this same list, so the
     * owner's changes show once it notifies the adapter.
     */
    private ArrayList<Article> articles;
    /**
     * Passed unchanged into every edit intent and every delete, report or block request built by
     * the option menus.
     */
    private boolean mySearch;

    private NativeAd nativeAd;
    private MediaView mediaView;

    public ArticleAdapter(Context context, ArrayList<Article> articles, boolean mySearch) {
        this.context = context;
        this.articles = articles;
        this.mySearch = mySearch;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Article article = articles.get(position);

        // Hidden on every bind because holders are recycled; otherwise a holder that showed an ad
        // for an earlier tenth row would keep it. loadAdmobAd shows it again only after an ad
        // loads.
        holder.admobContainer.setVisibility(View.GONE);

        holder.topMargin.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // The menu whose handler reports or blocks is shown only for articles that are not
        // editable.
        holder.othersOption.setVisibility(article.editable ? View.GONE : View.VISIBLE);
        // A missing user gives an empty photo url and an empty name rather than a null
        // dereference.
        AppUtils.setSocialPhotoUrl(context, holder.thumb, article.user == null ? "" : article.user.socialPhotoUrl);
        holder.name.setText(article.user == null ? "" : article.user.name);

        holder.createdAt.setText(AppUtils.getDateTimeFormat(context, article.createdAt));
        // The edit line is filled only when the two timestamps differ; otherwise it is set to
        // empty, so a recycled holder does not keep a previous row's edit time.
        if (article.createdAt != article.updatedAt) {
            holder.updatedAt.setText(String.format(context.getString(R.string.updated_before), AppUtils.getDateTimeFormat(context, article.updatedAt)));
        } else {
            holder.updatedAt.setText("");
        }
        holder.title.setText(article.title);

        // Only the first file is previewed. With a null or empty file list, an empty url is passed
        // instead.
        AppUtils.setImageUrl(context, holder.image, article.files == null || article.files.size() == 0 ? "" : article.files.get(0).name);

        // The badge counts the files beyond the first: 4 files show "+3", while 0 or 1 file hides
        // it.
        if (article.files != null && article.files.size() > 1) {
            holder.imageCount.setVisibility(View.VISIBLE);
            holder.imageCount.setText("+" + (article.files.size() - 1));
        } else {
            holder.imageCount.setVisibility(View.GONE);
        }

        holder.likeCount.setText(context.getString(R.string.like) + " " + article.likeCount);
        holder.commentCount.setText(context.getString(R.string.comment) + " " + article.commentCount);
        holder.readCount.setText(context.getString(R.string.read_count) + " " + article.readCount);

        // Only unlikeIcon's visibility follows the liked flag, and it is hidden for liked
        // articles.
        holder.unlikeIcon.setVisibility(article.liked ? View.GONE : View.VISIBLE);

        // Rewritten on each bind so that the spinner handlers and container() read the row this
        // holder shows now. Those listeners are created once per holder and cannot capture a bind
        // position.
        holder.container.setTag(position);
        // These lambdas are replaced on each bind, so the position they capture is always the
        // holder's current row.
        holder.image.setOnClickListener((view) -> imageClickSubject.onNext(position));
        // Without a stored session, the tap only posts DISPLAY_SIGNIN_POPUP and emits nothing on
        // likeClickSubject.
        holder.like.setOnClickListener((view) -> {
            if (TextUtils.isEmpty(UserPreferences.instance().getSessionId(context))) {
                RxBus.getInstance().sendEmptyMessage(EventType.DISPLAY_SIGNIN_POPUP);
            } else {
                likeClickSubject.onNext(position);
            }
        });
        holder.comment.setOnClickListener((view) -> {
            if (TextUtils.isEmpty(UserPreferences.instance().getSessionId(context))) {
                RxBus.getInstance().sendEmptyMessage(EventType.DISPLAY_SIGNIN_POPUP);
            } else {
                commentClickSubject.onNext(position);
            }
        });
        holder.thumb.setOnClickListener((view) -> {
            thumbClickSubject.onNext(position);
        });

        // Ads load on rows whose 1-based number is a multiple of ten, such as positions 9, 19 and
        // 29. Rebinding such a row starts a new load each time.
        if ((position + 1) % 10 == 0) {
            loadAdmobAd(holder);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches row views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_article, parent, false);
        ViewHolder holder = new ViewHolder(view);

        ArrayAdapter<CharSequence> myOptionAdapter = ArrayAdapter.createFromResource(context, R.array.my_article_option, R.layout.spinner_option);
        myOptionAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        // The admin check runs once, when the holder is created, so the chosen menu stays with the
        // holder for all later binds.
        ArrayAdapter<CharSequence> othersOptionAdapter = ArrayAdapter.createFromResource(context, UserPreferences.instance().isAdmin(context) ? R.array.others_article_option_for_admin : R.array.others_article_option, R.layout.spinner_option);
        othersOptionAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

        holder.myOption.setAdapter(myOptionAdapter);
        holder.myOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // the spinner reports a selection once when it is set up; that first call is ignored
            private boolean initialized;
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!initialized) {
                    initialized = true;
                } else {
                    // The session check comes before the chosen item is read, so without a session
                    // no menu entry takes effect.
                    if (TextUtils.isEmpty(UserPreferences.instance().getSessionId(context))) {
                        RxBus.getInstance().sendEmptyMessage(EventType.DISPLAY_SIGNIN_POPUP);
                        return;
                    }

                    // The row comes from the container tag set in onBindViewHolder, because this
                    // listener outlives any single bind.
                    int articlePosition = (int) holder.container.getTag();
                    timber.log.Timber.d("option's onItemSelected article position : " + articlePosition + ", item : " + adapterView.getItemAtPosition(i));

                    String content = (String) adapterView.getItemAtPosition(i);
                    // Items are matched by their displayed text against the updating and deleting
                    // strings; any other entry does nothing.
                    if (content.equals(context.getString(R.string.updating))) {
                        // Editing hands the board id, article id, position, title and mySearch
                        // flag to ArticleWriteActivity through intent extras.
                        Intent intent = new Intent(context, ArticleWriteActivity.class);
                        intent.putExtra("key_is_modify_article", true);
                        intent.putExtra("key_board_id", articles.get(articlePosition).board.id);
                        intent.putExtra("key_article_id", articles.get(articlePosition).id);
                        intent.putExtra("key_article_position", articlePosition);
                        intent.putExtra("key_article_content", articles.get(articlePosition).title);
                        intent.putExtra("key_is_my_search_article", mySearch);
                        context.startActivity(intent);
                    } else if (content.equals(context.getString(R.string.deleting))) {
                        ArticleRequest request = new ArticleRequest();
                        request.setBoardId(articles.get(articlePosition).board.id);
                        request.setArticleId(articles.get(articlePosition).id);
                        request.setArticlePosition(articlePosition);
                        request.setMySearchArticle(mySearch);
                        // Deletion is only requested here: the DELETE_ARTICLE event carries the
                        // request to whichever component handles it on RxBus.
                        RxBus.getInstance().send(new EventMessage(EventType.DELETE_ARTICLE, request));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        holder.othersOption.setAdapter(othersOptionAdapter);
        holder.othersOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // the spinner reports a selection once when it is set up; that first call is ignored
            private boolean initialized;

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!initialized) {
                    initialized = true;
                } else {
                    if (TextUtils.isEmpty(UserPreferences.instance().getSessionId(context))) {
                        RxBus.getInstance().sendEmptyMessage(EventType.DISPLAY_SIGNIN_POPUP);
                        return;
                    }

                    ArticleRequest request;

                    int articlePosition = (int) holder.container.getTag();
                    timber.log.Timber.d("option's onItemSelected article position : " + articlePosition + ", item : " + adapterView.getItemAtPosition(i));

                    String content = (String) adapterView.getItemAtPosition(i);
                    // The report and block branches build the same request and differ only in the
                    // event type they send.
                    if (content.equals(context.getString(R.string.reporting))) {
                        request = new ArticleRequest();
                        request.setBoardId(articles.get(articlePosition).board.id);
                        request.setArticleId(articles.get(articlePosition).id);
                        request.setArticlePosition(articlePosition);
                        request.setMySearchArticle(mySearch);
                        RxBus.getInstance().send(new EventMessage(EventType.REPORT_ARTICLE, request));
                    } else if (content.equals(context.getString(R.string.blocking))) {
                        request = new ArticleRequest();
                        request.setBoardId(articles.get(articlePosition).board.id);
                        request.setArticleId(articles.get(articlePosition).id);
                        request.setArticlePosition(articlePosition);
                        request.setMySearchArticle(mySearch);
                        RxBus.getInstance().send(new EventMessage(EventType.BLOCK_ARTICLE, request));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Icons are decoded and passed through AppUtils.getBitmap once per holder rather than on
        // every bind. The like icon takes three color components from integer resources.
        holder.optionIcon.setImageBitmap(AppUtils.getBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_option), 228));
        holder.likeIcon.setImageBitmap(AppUtils.getBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_heart), context.getResources().getInteger(R.integer.red), context.getResources().getInteger(R.integer.green), context.getResources().getInteger(R.integer.blue)));
        holder.unlikeIcon.setImageBitmap(AppUtils.getBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_heart), 200));
        holder.commentIcon.setImageBitmap(AppUtils.getBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_comment), 200));

        return holder;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so no separate ad rows are added; ads
        // appear inside article rows.
        return articles.size();
    }

    /**
     * hide() returns a read-only view, so subscribers cannot push values into the subject.
     */
    public Observable<Integer> getItemClickObservable() {
        return itemClickSubject.hide();
    }

    public Observable<Integer> getImageClickObservable() {
        return imageClickSubject.hide();
    }

    public Observable<Integer> getCommentClickObservable() {
        return commentClickSubject.hide();
    }

    public Observable<Integer> getThumbClickObservable() {
        return thumbClickSubject.hide();
    }

    public Observable<Integer> getLikeClickObservable() {
        return likeClickSubject.hide();
    }

    /**
     * An inner, non-static class, so container() can emit on the owning adapter's
     * itemClickSubject.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.article_container)
        View articleContainer;
        @BindView(R.id.top_margin)
        View topMargin;
        @BindView(R.id.container)
        View container;
        @BindView(R.id.thumb)
        ImageView thumb;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.created_at)
        TextView createdAt;
        @BindView(R.id.updated_at)
        TextView updatedAt;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.play)
        View play;
        @BindView(R.id.image_count)
        TextView imageCount;
        @BindView(R.id.like_count)
        TextView likeCount;
        @BindView(R.id.comment_count)
        TextView commentCount;
        @BindView(R.id.read_count)
        TextView readCount;
        @BindView(R.id.like)
        View like;
        @BindView(R.id.like_icon)
        ImageView likeIcon;
        @BindView(R.id.unlike_icon)
        ImageView unlikeIcon;
        @BindView(R.id.comment)
        View comment;
        @BindView(R.id.comment_icon)
        ImageView commentIcon;
        @BindView(R.id.my_option)
        CommunitySpinner myOption;
        @BindView(R.id.others_option)
        CommunitySpinner othersOption;
        @BindView(R.id.option_icon)
        ImageView optionIcon;
        @BindView(R.id.admob_container)
        View admobContainer;
        @BindView(R.id.admob_view)
        AdView admobView;

        ViewHolder(View view) {
            super(view);

            // Fills the annotated fields and wires container() to debounced clicks on the
            // container view.
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.container)
        void container() {
            // Emits the position stored in the tag by the latest bind.
            itemClickSubject.onNext((int)container.getTag());
        }
    }

    private void loadAdmobAd(ViewHolder holder) {
        // Initialization runs on every ad load, using the app id from the string resources.
        MobileAds.initialize(context, context.getString(R.string.admob_app_id));

        holder.admobView.loadAd(new AdRequest.Builder().build());
        // Each call replaces any listener left on this AdView by an earlier load for the same
        // holder.
        holder.admobView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                timber.log.Timber.d("loadAdmobAd - onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // A failure only logs the error code, and the container stays hidden as set in
                // onBindViewHolder.
                timber.log.Timber.d("loadAdmobAd - onAdFailedToLoad : " + i);
            }

            @Override
            public void onAdLeftApplication() {
                timber.log.Timber.d("loadAdmobAd - onAdLeftApplication");
            }

            @Override
            public void onAdLoaded() {
                timber.log.Timber.d("loadAdmobAd - onAdLoaded");

                // Shown only while the holder is still bound to a tenth row: it may have been
                // recycled for another row while the ad was loading.
                if (holder.getAdapterPosition() % 10 == 9) holder.admobContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                timber.log.Timber.d("loadAdmobAd - onAdOpened");
            }
        });
    }

    /**
     * Releases the native ad and the media view when they are present, then nulls them, so
     * repeated calls do nothing more.
     */
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (mediaView != null) {
            mediaView.destroy();
            mediaView = null;
        }
    }
}
