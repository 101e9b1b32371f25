/*
 * Shows one user's own articles in a paged list that reloads on a pull-down and grows as the user
 * scrolls near its end. onCreate reads the user id, builds the presenter, adapter and swipe
 * handler, requests the first page, and subscribes to bus events that update an article, delete
 * one or close the screen. Every subscription stops at the activity's terminate observable.
 * Requests go out through the presenter, and results come back through the response methods, which
 * edit the articles list and notify the adapter. lastArticleId and loading carry paging state
 * between requests, and needsRefresh decides whether other list screens are told to reload on
 * destroy.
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
import com.zentetec.community.network.api.model.Article;
import com.zentetec.community.network.api.model.ArticleRequest;
import com.zentetec.community.presenter.WrittenArticlesPresenter;
import com.zentetec.community.presenter.WrittenArticlesPresenterImpl;
import com.zentetec.community.util.AppUtils;
import com.zentetec.community.util.Constants;
import com.zentetec.community.util.SnackbarUtil;
import com.zentetec.community.event.ErrorHandler;
import com.zentetec.community.event.EventMessage;
import com.zentetec.community.event.EventType;
import com.zentetec.community.event.RxBus;
import com.zentetec.traham.R;
import timber.log.Timber;

import java.util.ArrayList;

public class WrittenArticleActivity extends BaseActivity implements WrittenArticlesPresenter.WrittenArticlesView {

    private WrittenArticlesPresenter presenter;

    private ArticleAdapter articleAdapter;
    /**
     * Passed to every adapter this screen creates and cleared in place on refresh, so the
     * reference never changes; the click handlers index into it with the row positions the adapter
     * reports.
     */
    private ArrayList<Article> articles = new ArrayList<>();
    /**
     * Set when an article here is deleted or refetched. On destroy it tells other list screens to
     * reload.
     */
    private boolean needsRefresh;
    /**
     * Owner of the listed articles, read from the key_user_id extra; 0 when the extra is absent.
     */
    private long userId;
    /**
     * Paging cursor sent with each page request; it is 0 on create and after refresh, when the
     * list starts empty.
     */
    private long lastArticleId;
    /**
     * True while a page is being requested. It is cleared when a full page of 20 or more arrives
     * or the request fails, so after a short page no further pages are requested.
     */
    private boolean loading;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView myArticleRecyclerView;
    @BindView(R.id.empty)
    View empty;

    /**
     * Requests the next page once the last visible row is within ten of the end. For example, with
     * 40 items the threshold is 30, so row 31 becoming visible loads more. While loading is true
     * the check is skipped, so a burst of scroll events sends only one request.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (!loading) {
                // The RecyclerView's layout manager must be a LinearLayoutManager; any other type
                // throws ClassCastException here.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                if (lastVisibleItemPosition > articleAdapter.getItemCount() - 10) {
                    loadArticles(false);
                }
            }
        }
    };

    /**
     * The generated binder attaches this to the back view and calls it on click.
     */
    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_written_article);

        // Must run before setUpAdapter and setUpSwipeRefresh, which use the bound views.
        ButterKnife.bind(this);

        //presenter
        presenter = new WrittenArticlesPresenterImpl(this, getTerminateObservable());

        Intent intent = getIntent();
        // Defaults to 0 when the launching intent carries no user id.
        userId = intent.getLongExtra("key_user_id", 0L);

        setUpAdapter();
        setUpSwipeRefresh();
        // First page, with the loading indicator; lastArticleId is still 0 at this point.
        loadArticles(true);

        // Each UPDATE_ARTICLE event refetches that article through the presenter, including the
        // events this screen sends after a like or unlike. The snackbar appears only when the
        // request has isUpdateArticle set.
        RxBus.getInstance().asObservable()
                .takeUntil(getTerminateObservable())
                .filter(EventType.UPDATE_ARTICLE.asFilter())
                .subscribe(eventMessage -> {
                    // The event payload must be an ArticleRequest; any other object throws
                    // ClassCastException in this subscriber.
                    ArticleRequest articleRequest = (ArticleRequest) eventMessage.obj;
                    presenter.requestGetArticle(articleRequest.getBoardId(), articleRequest.getArticleId(), articleRequest.getArticlePosition());
                    if (articleRequest.isUpdateArticle()) {
                        SnackbarUtil.showSnackbar(findViewById(android.R.id.content), getString(R.string.update_article_success));
                    }
                });

        // Asks the presenter to delete; the row leaves the list only when responseDeleteArticle is
        // called.
        RxBus.getInstance().asObservable()
                .takeUntil(getTerminateObservable())
                .filter(EventType.DELETE_ARTICLE.asFilter())
                .subscribe(eventMessage -> {
                    ArticleRequest articleRequest = (ArticleRequest) eventMessage.obj;
                    presenter.requestDeleteArticle(articleRequest.getBoardId(), articleRequest.getArticleId(), articleRequest.getArticlePosition());
                });

        // Lets another screen close this one through the bus.
        RxBus.getInstance().asObservable()
                .takeUntil(getTerminateObservable())
                .filter(EventType.FINISH_WRITTEN_ARTICLE_ACTIVITY.asFilter())
                .subscribe(eventMessage -> {
                    finish();
                });
    }

    @Override
    protected void onDestroy() {
        // Releases the current adapter; adapters replaced by a refresh were already released in
        // setUpAdapter.
        articleAdapter.onDestroy();
        if (needsRefresh) {
            RxBus.getInstance().sendEmptyMessage(EventType.REFRESH_ARTICLES);
        }
        super.onDestroy();
    }

    /**
     * showLoading is true for the first load and for pull-to-refresh.
     */
    private void loadArticles(boolean showLoading) {
        // Set before the request so the scroll listener stops asking for pages until a response
        // clears it.
        loading = true;
        // The count is the same constant that responseGetWrittenArticles compares a page against
        // to decide whether more pages follow.
        presenter.requestGetWrittenArticles(userId, lastArticleId, Constants.REQUEST_LIMIT_ARTICLE_COUNT, showLoading);
    }

    private void setUpAdapter() {
        // ArticleAdapter
        // A refresh replaces the adapter, so the old one releases its ads first.
        if (articleAdapter != null) articleAdapter.onDestroy();
        // The click streams below report row positions, and each handler reads articles at that
        // position.
        articleAdapter = new ArticleAdapter(this, articles,true);

        articleAdapter.getItemClickObservable()
                .takeUntil(getTerminateObservable())
                .subscribe(articlePosition -> {
                    Timber.d("articleAdapter.getItemClickObservable() - articlePosition : " + String.valueOf(articlePosition));

                    // Asks any open detail screen to finish before a new one is started.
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
                    Timber.d("articleAdapter.getImageClickObservable() - articlePosition : " + String.valueOf(articlePosition));

                    RxBus.getInstance().sendEmptyMessage(EventType.FINISH_ARTICLE_DETAIL_ACTIVITY);

                    Intent intent = new Intent(this, ArticleDetailActivity.class);
                    intent.putExtra("key_board_id", articles.get(articlePosition).board.id);
                    intent.putExtra("key_article_id", articles.get(articlePosition).id);
                    intent.putExtra("key_article_position", articlePosition);
                    intent.putExtra("key_is_go_article_comment", false);
                    intent.putExtra("key_is_my_search_article", true);
                    startActivity(intent);
                }, ErrorHandler.ON_ERROR);

        // Same launch as an item click, except that key_is_go_article_comment is true.
        articleAdapter.getCommentClickObservable()
                .takeUntil(getTerminateObservable())
                .subscribe(articlePosition -> {
                    Timber.d("articleAdapter.getCommentClickObservable() - articlePosition : " + String.valueOf(articlePosition));

                    RxBus.getInstance().sendEmptyMessage(EventType.FINISH_ARTICLE_DETAIL_ACTIVITY);

                    Intent intent = new Intent(this, ArticleDetailActivity.class);
                    intent.putExtra("key_board_id", articles.get(articlePosition).board.id);
                    intent.putExtra("key_article_id", articles.get(articlePosition).id);
                    intent.putExtra("key_article_position", articlePosition);
                    intent.putExtra("key_is_go_article_comment", true);
                    intent.putExtra("key_is_my_search_article", true);
                    startActivity(intent);
                }, ErrorHandler.ON_ERROR);

        // Opens the author's profile and passes the user fields already held on the article; any
        // open profile screen is asked to finish first.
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

                    //start activity
                    startActivityWithAnimation(intent, R.anim.zoom_in, R.anim.normal_fast);
                }, ErrorHandler.ON_ERROR);

        articleAdapter.getLikeClickObservable()
                .takeUntil(getTerminateObservable())
                .subscribe(articlePosition -> {
                    Timber.d("articleAdapter.getLikeClickObservable() - articlePosition : " + String.valueOf(articlePosition));

                    // A liked article is unliked and an unliked one is liked. The list is not
                    // changed here; the response becomes an UPDATE_ARTICLE event, whose refetch
                    // updates the row.
                    if (articles.get(articlePosition).liked) {
                        //unLike article
                        presenter.requestArticleUnlike(articles.get(articlePosition).board.id, articles.get(articlePosition).id, articlePosition);
                    } else {
                        //like article
                        presenter.requestArticleLike(articles.get(articlePosition).board.id, articles.get(articlePosition).id, articlePosition);
                    }
                }, ErrorHandler.ON_ERROR);

        myArticleRecyclerView.setAdapter(articleAdapter);

        // Removed first so that a refresh does not register the listener twice.
        myArticleRecyclerView.removeOnScrollListener(scrollListener);
        myArticleRecyclerView.addOnScrollListener(scrollListener);
    }

    private void setUpSwipeRefresh() {
        swipeRefreshLayout.setColorSchemeResources(R.color.primary);
        // A pull of 500 pixels is needed before a refresh triggers.
        swipeRefreshLayout.setDistanceToTriggerSync(500);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The swipe spinner is hidden at once because the reload is requested with showLoading
            // set to true.
            swipeRefreshLayout.setRefreshing(false);
            refreshArticles();
        });
    }

    private void refreshArticles() {
        // The cursor and the list are reset before the adapter is rebuilt, so the first page after
        // a refresh starts from an empty list.
        lastArticleId = 0L;
        articles.clear();

        // Creates a new adapter over the cleared list, with its own click streams.
        setUpAdapter();
        loadArticles(true);
    }

    @Override
    public void responseArticleLike(ResponseBody response, long boardId, long articleId, int articlePosition) {
        // The like result is not applied directly. It becomes an UPDATE_ARTICLE event, and this
        // activity's own subscriber turns that event into a refetch of the article.
        ArticleRequest articleRequest = new ArticleRequest();
        articleRequest.setBoardId(boardId);
        articleRequest.setArticleId(articleId);
        articleRequest.setArticlePosition(articlePosition);
        articleRequest.setMySearchArticle(true);

        RxBus.getInstance().send(new EventMessage(EventType.UPDATE_ARTICLE, articleRequest));
    }

    @Override
    public void responseArticleUnlike(ResponseBody response, long boardId, long articleId, int articlePosition) {
        // Same round trip as responseArticleLike: an event that causes the article to be
        // refetched.
        ArticleRequest articleRequest = new ArticleRequest();
        articleRequest.setBoardId(boardId);
        articleRequest.setArticleId(articleId);
        articleRequest.setArticlePosition(articlePosition);
        articleRequest.setMySearchArticle(true);

        RxBus.getInstance().send(new EventMessage(EventType.UPDATE_ARTICLE, articleRequest));
    }

    @Override
    public void responseDeleteArticle(ResponseBody response, int articlePosition) {
        // Removes the row at the position captured when the delete was requested;
        // notifyDataSetChanged then redraws every row, because later positions have shifted.
        articles.remove(articlePosition);
        articleAdapter.notifyDataSetChanged();
        // The empty view follows the size after removal, so deleting the only article shows it.
        if (articles.size() > 0) {
            empty.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.VISIBLE);
        }
        needsRefresh = true;
    }

    @Override
    public void responseGetArticle(Article article, int articlePosition) {
        Timber.d("responseGetArticle - article : " + article);
        // The list may have changed since the request, so the row is found again by the id.
        articlePosition = AppUtils.findArticlePosition(articles, article.id, articlePosition);
        // A negative result means no row matched, and the response is dropped. Otherwise only the
        // like state, the counters, the title and the timestamps are copied from the fetched
        // article.
        if (articlePosition < 0) return;

        //set data to articles
        articles.get(articlePosition).liked = article.liked;
        articles.get(articlePosition).likeCount = article.likeCount;
        articles.get(articlePosition).commentCount = article.commentCount;
        articles.get(articlePosition).readCount = article.readCount;
        articles.get(articlePosition).title = article.title;
        articles.get(articlePosition).createdAt = article.createdAt;
        articles.get(articlePosition).updatedAt = article.updatedAt;

        // Redraws only the updated row, not the whole list.
        articleAdapter.notifyItemChanged(articlePosition);

        // Sends the new like state and counts to any open detail screen so that it matches this
        // list; board, article id and position are not set on this request.
        ArticleRequest articleRequest = new ArticleRequest();
        articleRequest.setLiked(articles.get(articlePosition).liked);
        articleRequest.setLikeCount(articles.get(articlePosition).likeCount);
        articleRequest.setCommentCount(articles.get(articlePosition).commentCount);
        articleRequest.setReadCount(articles.get(articlePosition).readCount);

        RxBus.getInstance().send(new EventMessage(EventType.UPDATE_DETAIL_ARTICLE, articleRequest));
        needsRefresh = true;
    }

    @Override
    public void responseGetWrittenArticles(ArrayList<Article> articles) {
        // Appends to the accumulated list; the parameter shadows the field and holds only this
        // page.
        this.articles.addAll(articles);
        articleAdapter.notifyDataSetChanged();
        // Compares the size of this page, not of the whole list, with the request limit.
        if (articles.size() >= Constants.REQUEST_LIMIT_ARTICLE_COUNT) {
            loading = false;
        }

        // Checks the accumulated list, so the empty view appears only when no page so far has
        // returned any article.
        if (this.articles.size() == 0) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
            // The next page's cursor is the id of the last article now held; for example, if the
            // list ends with id 812, the next request passes 812.
            lastArticleId = this.articles.get(this.articles.size() - 1).id;
        }
    }

    @Override
    public void responseGetWrittenArticlesFailed() {
        // A failed page is not the end of the list: scrolling may ask for it again.
        loading = false;
    }
}
