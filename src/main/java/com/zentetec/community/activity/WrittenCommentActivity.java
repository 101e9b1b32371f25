/*
 * Lists the articles returned for the user id passed in key_user_id; WrittenCommentsPresenter
 * makes the requests and calls back into the response methods here. Pages are fetched with the id
 * of the last loaded article as a cursor. The scroll listener asks for more near the end of the
 * list, and swipe-to-refresh clears the list, rebuilds the adapter and starts again from the first
 * page. RxBus events refetch or delete single rows, and a delete or update sets needsRefresh so
 * REFRESH_ARTICLES is sent on destroy. Every bus and adapter subscription ends when BaseActivity's
 * terminate observable fires.
 */
package com.zentetec.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.ResponseBody;

import com.zentetec.community.adapter.ArticleAdapter;
import com.zentetec.community.event.ErrorHandler;
import com.zentetec.community.event.EventMessage;
import com.zentetec.community.event.EventType;
import com.zentetec.community.event.RxBus;
import com.zentetec.community.network.api.model.Article;
import com.zentetec.community.network.api.model.ArticleRequest;
import com.zentetec.community.presenter.WrittenCommentsPresenter;
import com.zentetec.community.presenter.WrittenCommentsPresenterImpl;
import com.zentetec.community.util.AppUtils;
import com.zentetec.community.util.Constants;
import com.zentetec.community.util.SnackbarUtil;
import com.zentetec.traham.R;

import java.util.ArrayList;

public class WrittenCommentActivity extends BaseActivity
        implements WrittenCommentsPresenter.WrittenCommentsView {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView myArticleRecyclerView;
    @BindView(R.id.empty)
    View empty;

    private WrittenCommentsPresenter presenter;
    /**
     * The single list shown by whichever adapter setupAdapter last built. It is changed in place,
     * and the adapter is then notified or rebuilt.
     */
    private ArrayList<Article> articles = new ArrayList<>();
    private ArticleAdapter articleAdapter;
    /**
     * userId is read from key_user_id and is 0 when absent. lastArticleId is the paging cursor: 0
     * for the first page, otherwise the id of the last article loaded.
     */
    private long userId, lastArticleId;
    /**
     * needsRefresh is set by a delete or an article update and checked in onDestroy. loadingMore
     * stops the scroll listener from requesting while a page is in flight or after the last page.
     */
    private boolean needsRefresh, loadingMore;

    @OnClick(R.id.back)
    void back() {
        // Bound to the back view by the generated binder; finish is BaseActivity's, so the screen
        // slides out.
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_written_comment);

        // Must follow setContentView, because the views are looked up in the inflated layout.
        ButterKnife.bind(this);

        presenter = new WrittenCommentsPresenterImpl(this, getTerminateObservable());

        userId = getIntent().getLongExtra("key_user_id", 0L);

        // setupAdapter needs the bound RecyclerView, and requestComments needs the presenter and
        // the adapter that will show the result, so this order is required.
        setupAdapter();
        setupRefresh();
        requestComments(true);

        // UPDATE_ARTICLE refetches that one article so responseGetArticle can patch its row. Likes
        // made on this screen come back through this same path, since responseArticleLike and
        // responseArticleUnlike send this event.
        RxBus.getInstance().asObservable()
                .takeUntil(getTerminateObservable())
                .filter(EventType.UPDATE_ARTICLE.asFilter())
                .subscribe(eventMessage -> {
                    ArticleRequest articleRequest = (ArticleRequest)eventMessage.obj;
                    presenter.requestGetArticle(
                            articleRequest.getBoardId(),
                            articleRequest.getArticleId(),
                            articleRequest.getArticlePosition());

                    if (articleRequest.isUpdateArticle())
                        SnackbarUtil.showSnackbar(
                                findViewById(android.R.id.content),
                                getString(R.string.update_article_success));

                });

        RxBus.getInstance().asObservable()
                .takeUntil(getTerminateObservable())
                .filter(EventType.DELETE_ARTICLE.asFilter())
                .subscribe(eventMessage -> {
                    ArticleRequest articleRequest = (ArticleRequest)eventMessage.obj;
                    // responseDeleteArticle later removes the row at the position carried in this
                    // event.
                    presenter.requestDeleteArticle(
                            articleRequest.getBoardId(),
                            articleRequest.getArticleId(),
                            articleRequest.getArticlePosition());
                });

        RxBus.getInstance().asObservable()
                .takeUntil(getTerminateObservable())
                .filter(EventType.FINISH_WRITTEN_ARTICLE_ACTIVITY.asFilter())
                .subscribe(eventMessage -> {
                    finish();
                });

    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, so the adapter is released and REFRESH_ARTICLES sent while
        // subscriptions tied to the terminate signal are still open.
        articleAdapter.onDestroy();

        if (needsRefresh)
            RxBus.getInstance().sendEmptyMessage(EventType.REFRESH_ARTICLES);

        super.onDestroy();
    }

    @Override
    public void responseArticleLike(final ResponseBody response,
                                    final long boardId, final long articleId, final int articlePosition) {

        // No row is changed here. The UPDATE_ARTICLE event makes the subscriber in onCreate
        // refetch the article, so the liked state and count come from a fresh fetch.
        ArticleRequest articleRequest = new ArticleRequest();
        articleRequest.setBoardId(boardId);
        articleRequest.setArticleId(articleId);
        articleRequest.setArticlePosition(articlePosition);
        articleRequest.setMySearchArticle(true);

        RxBus.getInstance().send(new EventMessage(EventType.UPDATE_ARTICLE, articleRequest));
    }

    @Override
    public void responseArticleUnlike(final ResponseBody response,
                                      final long boardId, final long articleId, final int articlePosition) {

        // Same round trip as responseArticleLike.
        ArticleRequest articleRequest = new ArticleRequest();
        articleRequest.setBoardId(boardId);
        articleRequest.setArticleId(articleId);
        articleRequest.setArticlePosition(articlePosition);
        articleRequest.setMySearchArticle(true);

        RxBus.getInstance().send(new EventMessage(EventType.UPDATE_ARTICLE, articleRequest));
    }

    @Override
    public void responseDeleteArticle(final ResponseBody response, final int articlePosition) {
        // The row at the given position is removed; afterwards the empty view shows only when no
        // article remains.
        articles.remove(articlePosition);
        articleAdapter.notifyDataSetChanged();

        if (articles.size() > 0)
            empty.setVisibility(View.GONE);
        else
            empty.setVisibility(View.VISIBLE);

        needsRefresh = true;
    }

    @Override
    public void responseGetArticle(final Article article, int articlePosition) {
        timber.log.Timber.d("responseGetArticle - article : " + article);
        // The list may have changed since the request, so the row is found again by the id.
        articlePosition = AppUtils.findArticlePosition(articles, article.id, articlePosition);
        if (articlePosition < 0) return;

        // Only these fields are copied onto the stored entry. Its id, board and user stay as
        // loaded, and the click handlers read them.
        articles.get(articlePosition).liked = article.liked;
        articles.get(articlePosition).likeCount = article.likeCount;
        articles.get(articlePosition).commentCount = article.commentCount;
        articles.get(articlePosition).readCount = article.readCount;

        articles.get(articlePosition).title = article.title;

        articles.get(articlePosition).createdAt = article.createdAt;
        articles.get(articlePosition).updatedAt = article.updatedAt;
        // Only the changed row is redrawn.
        articleAdapter.notifyItemChanged(articlePosition);

        // The new like and count values go out as UPDATE_DETAIL_ARTICLE for listeners of that
        // event.
        ArticleRequest articleRequest = new ArticleRequest();
        articleRequest.setLiked(articles.get(articlePosition).liked);
        articleRequest.setLikeCount(articles.get(articlePosition).likeCount);
        articleRequest.setCommentCount(articles.get(articlePosition).commentCount);
        articleRequest.setReadCount(articles.get(articlePosition).readCount);

        RxBus.getInstance().send(new EventMessage(EventType.UPDATE_DETAIL_ARTICLE, articleRequest));

        needsRefresh = true;
    }

    @Override
    public void responseGetWrittenComments(final ArrayList<Article> _articles) {
        // Pages are appended; reload empties the list first, so a refresh starts from nothing.
        articles.addAll(_articles);

        articleAdapter.notifyDataSetChanged();

        // A full page reopens paging, while a shorter one leaves loadingMore true, which stops
        // paging until reload. With a limit of 20, a page of 20 allows another request and a page
        // of 7 ends the list.
        if (_articles.size() >= Constants.REQUEST_LIMIT_ARTICLE_COUNT)
            loadingMore = false;

        if (articles.size() == 0)
            empty.setVisibility(View.VISIBLE);
        else {
            empty.setVisibility(View.GONE);
            // The last element's id becomes the cursor for the next requestComments(false); an
            // empty total leaves the cursor unchanged.
            lastArticleId = articles.get(articles.size() - 1).id;
        }
    }

    @Override
    public void responseGetWrittenCommentsFailed() {
        // A failed page is not the end of the list: scrolling may ask for it again.
        loadingMore = false;
    }

    private void setupAdapter() {
        // A refresh replaces the adapter, so the old one releases its ads first.
        if (articleAdapter != null) articleAdapter.onDestroy();
        articleAdapter = new ArticleAdapter(this, articles, true);

        // Item and image clicks build the same intent, and a comment click differs only in
        // key_is_go_article_comment being true. Each first sends FINISH_ARTICLE_DETAIL_ACTIVITY,
        // then starts ArticleDetailActivity with BaseActivity's slide transition.
        articleAdapter.getItemClickObservable()
                .takeUntil(getTerminateObservable())
                .subscribe(articlePosition -> {
                    timber.log.Timber.d("articleAdapter.getItemClickObservable() - articlePosition : "
                            + String.valueOf(articlePosition));

                    RxBus.getInstance().sendEmptyMessage(EventType.FINISH_ARTICLE_DETAIL_ACTIVITY);

                    Intent intent = new Intent(this, ArticleDetailActivity.class);
                    intent.putExtra("key_board_id", articles.get(articlePosition).board.id);
                    intent.putExtra("key_article_id", articles.get(articlePosition).id);
                    intent.putExtra("key_article_position", articlePosition);
                    intent.putExtra("key_is_go_article_comment", false);
                    intent.putExtra("key_is_my_search_article", true);

                    startActivity(intent);

                }, ErrorHandler.ON_ERROR);

        articleAdapter.getImageClickObservable()
                .takeUntil(getTerminateObservable())
                .subscribe(articlePosition -> {
                    timber.log.Timber.d("articleAdapter.getImageClickObservable() - articlePosition : "
                            + String.valueOf(articlePosition));

                    RxBus.getInstance().sendEmptyMessage(EventType.FINISH_ARTICLE_DETAIL_ACTIVITY);

                    Intent intent = new Intent(this, ArticleDetailActivity.class);
                    intent.putExtra("key_board_id", articles.get(articlePosition).board.id);
                    intent.putExtra("key_article_id", articles.get(articlePosition).id);
                    intent.putExtra("key_article_position", articlePosition);
                    intent.putExtra("key_is_go_article_comment", false);
                    intent.putExtra("key_is_my_search_article", true);

                    startActivity(intent);

                }, ErrorHandler.ON_ERROR);

        articleAdapter.getCommentClickObservable()
                .takeUntil(getTerminateObservable())
                .subscribe(articlePosition -> {
                    timber.log.Timber.d("articleAdapter.getCommentClickObservable() - articlePosition : "
                            + String.valueOf(articlePosition));

                    RxBus.getInstance().sendEmptyMessage(EventType.FINISH_ARTICLE_DETAIL_ACTIVITY);

                    Intent intent = new Intent(this, ArticleDetailActivity.class);
                    intent.putExtra("key_board_id", articles.get(articlePosition).board.id);
                    intent.putExtra("key_article_id", articles.get(articlePosition).id);
                    intent.putExtra("key_article_position", articlePosition);
                    intent.putExtra("key_is_go_article_comment", true);
                    intent.putExtra("key_is_my_search_article", true);

                    startActivity(intent);

                }, ErrorHandler.ON_ERROR);

        // Sends FINISH_USER_INFO_ACTIVITY, then opens UserInfoActivity with a zoom animation
        // instead of the default slide, passing the author's fields as extras.
        articleAdapter.getThumbClickObservable()
                .takeUntil(getTerminateObservable())
                .subscribe(articlePosition -> {
                    RxBus.getInstance().sendEmptyMessage(EventType.FINISH_USER_INFO_ACTIVITY);

                    Article article = articles.get(articlePosition);
                    Intent intent = new Intent(this, UserInfoActivity.class);

                    intent.putExtra("key_user_social_photo_url", article.user.socialPhotoUrl);
                    intent.putExtra("key_user_name", article.user.name);
                    intent.putExtra("key_user_level_name", article.user.level.name);
                    intent.putExtra("key_user_level_image_url", article.user.level.image);
                    intent.putExtra("key_user_id", article.user.id);
                    intent.putExtra("key_user_created_at", article.user.createdAt);

                    startActivityWithAnimation(intent, R.anim.zoom_in, R.anim.normal_fast);
                }, ErrorHandler.ON_ERROR);

        articleAdapter.getLikeClickObservable()
                .takeUntil(getTerminateObservable())
                .subscribe(articlePosition -> {
                    timber.log.Timber.d("articleAdapter.getLikeClickObservable() - articlePosition : "
                            + String.valueOf(articlePosition));

                    // The current liked flag chooses unlike or like; the result returns through
                    // responseArticleLike or responseArticleUnlike.
                    if (articles.get(articlePosition).liked)
                        presenter.requestArticleUnlike(articles.get(articlePosition).board.id,
                                articles.get(articlePosition).id,
                                articlePosition);
                    else
                        presenter.requestArticleLike(articles.get(articlePosition).board.id,
                                articles.get(articlePosition).id,
                                articlePosition);
                }, ErrorHandler.ON_ERROR);

        myArticleRecyclerView.setAdapter(articleAdapter);
        // Removed first so that a refresh does not register the listener twice.
        myArticleRecyclerView.removeOnScrollListener(scrollListener);
        myArticleRecyclerView.addOnScrollListener(scrollListener);
    }

    private void setupRefresh() {
        swipeRefreshLayout.setColorSchemeResources(R.color.primary);
        // The pull distance is in pixels.
        swipeRefreshLayout.setDistanceToTriggerSync(500);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The spinner stops at once instead of when the first page arrives.
            swipeRefreshLayout.setRefreshing(false);
            // Refresh
            reload();
        });
    }

    private void reload() {
        // Cursor and list are reset before the new adapter is built and the first page requested,
        // so the result replaces the old rows instead of extending them.
        lastArticleId = 0;
        articles.clear();
        setupAdapter();
        requestComments(true);
    }

    /**
     * Created as an instance field during construction, so it already exists when onCreate runs
     * setupAdapter. It requests the next page once the last visible row is within the final 10 of
     * the adapter: with 30 rows, position 21 passes 21 > 20.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The RecyclerView must use a LinearLayoutManager, or this cast fails.
            if (!loadingMore &&
                    ((LinearLayoutManager) recyclerView.getLayoutManager())
                            .findLastVisibleItemPosition() >
                            articleAdapter.getItemCount() - 10) {
                requestComments(false);
            }
        }
    };

    private void requestComments(final boolean fromStart) {
        // Set before the request so scrolling during it does not ask again; it is cleared by a
        // full page or a failure.
        loadingMore = true;
        presenter.requestGetWrittenComments(userId, lastArticleId, Constants.REQUEST_LIMIT_ARTICLE_COUNT, fromStart);
    }
}
