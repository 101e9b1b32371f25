/*
 * Shows one board's articles as a paged list and keeps it in step with events on the app-wide
 * RxBus. onCreateView binds the views, builds the presenter and takes boardId from the stored
 * board list at this page's pager position. It loads at once only if this page is the current one;
 * setUserVisibleHint loads other pages when they first become visible. Paging works by cursor:
 * loadArticles sends lastArticleId and sets mLoading, responseGetArticles appends and moves the
 * cursor, and the scroll listener asks for more near the end. Adapter clicks and bus events for
 * this board go through the presenter, whose responses change the articles list.
 */
package com.zentetec.community.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import okhttp3.ResponseBody;

import com.zentetec.community.activity.ArticleDetailActivity;
import com.zentetec.community.activity.BaseActivity;
import com.zentetec.community.activity.MainActivity;
import com.zentetec.community.activity.UserInfoActivity;
import com.zentetec.community.adapter.ArticleAdapter;
import com.zentetec.community.auth.UserPreferences;
import com.zentetec.community.dialog.ReportDialog;
import com.zentetec.community.network.api.model.Article;
import com.zentetec.community.network.api.model.ArticleRequest;
import com.zentetec.community.presenter.ArticlesPresenter;
import com.zentetec.community.presenter.ArticlesPresenterImpl;
import com.zentetec.community.util.AppUtils;
import com.zentetec.community.util.Constants;
import com.zentetec.community.util.SnackbarUtil;
import com.zentetec.community.event.ErrorHandler;
import com.zentetec.community.event.EventMessage;
import com.zentetec.community.event.EventType;
import com.zentetec.community.event.RxBus;
import com.zentetec.traham.R;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

import timber.log.Timber;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class ArticleFragment extends BaseFragment implements ArticlesPresenter.ArticlesView {
    /**
     * Built in onCreateView; every network request here goes through it, and its results come back
     * through the ArticlesView callbacks below.
     */
    private ArticlesPresenter mPresenter;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView articleRecyclerView;
    @BindView(R.id.empty)
    View empty;

    private ArticleAdapter mArticleAdapter;
    private ReportDialog mReportDialog;

    /**
     * Board shown by this page; each bus filter compares the event's board id against it so that
     * only this page's events act.
     */
    private long boardId;

    /**
     * Paging guard: true while a page request is in flight, and left true after a short page,
     * which ends paging until the next refresh.
     */
    private boolean mLoading;

    /**
     * Paging cursor sent with each request; 0 asks for the first page, and after a response it
     * holds the id of the last article in the list.
     */
    private long lastArticleId;
    /**
     * The list handed to the adapter in initAdapter; each change here is followed by a notify call
     * on the adapter.
     */
    private ArrayList<Article> articles = new ArrayList<>();

    /**
     * mRefreshed records that this page has loaded since creation or since the last
     * REFRESH_ARTICLES event. mViewCreated stops setUserVisibleHint, which can run before
     * onCreateView, from refreshing before the views and adapter exist.
     */
    private boolean mRefreshed;
    private boolean mViewCreated;

    /**
     * Subscribes to the adapter's five click streams, each ended by getTerminateObservable, then
     * attaches the adapter and the paging scroll listener; articleRecyclerView must already be
     * bound.
     */
    private void initAdapter() {
        mArticleAdapter = new ArticleAdapter(getContext(), articles, false);

        mArticleAdapter.getItemClickObservable()
            .takeUntil(getTerminateObservable())
            .subscribe(articlePosition -> {
                Timber.d("articleAdapter.getItemClickObservable() - articlePosition : " + String.valueOf(articlePosition));

                // ArticleDetailActivity를 종료한다. ==============================================
                RxBus.getInstance().sendEmptyMessage(EventType.FINISH_ARTICLE_DETAIL_ACTIVITY);

                Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
                intent.putExtra("key_board_id", boardId);
                // The click position is used directly as an index into articles, so adapter
                // positions must match this list one to one.
                intent.putExtra("key_article_id", articles.get(articlePosition).id);
                intent.putExtra("key_article_position", articlePosition);
                intent.putExtra("key_is_go_article_comment", false);
                intent.putExtra("key_is_my_search_article", false);
                startActivity(intent);
            }, ErrorHandler.ON_ERROR);

        mArticleAdapter.getImageClickObservable()
            .takeUntil(getTerminateObservable())
            .subscribe(articlePosition -> {
                Timber.d("articleAdapter.getImageClickObservable() - articlePosition : " + String.valueOf(articlePosition));

                // ArticleDetailActivity를 종료한다. ==============================================
                RxBus.getInstance().sendEmptyMessage(EventType.FINISH_ARTICLE_DETAIL_ACTIVITY);

                Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
                intent.putExtra("key_board_id", boardId);
                intent.putExtra("key_article_id", articles.get(articlePosition).id);
                intent.putExtra("key_article_position", articlePosition);
                intent.putExtra("key_is_go_article_comment", false);
                intent.putExtra("key_is_my_search_article", false);
                startActivity(intent);
            }, ErrorHandler.ON_ERROR);

        mArticleAdapter.getCommentClickObservable()
            .takeUntil(getTerminateObservable())
            .subscribe(articlePosition -> {
                Timber.d("articleAdapter.getCommentClickObservable() - articlePosition : " + String.valueOf(articlePosition));

                // ArticleDetailActivity를 종료한다. ==============================================
                RxBus.getInstance().sendEmptyMessage(EventType.FINISH_ARTICLE_DETAIL_ACTIVITY);

                Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
                intent.putExtra("key_board_id", boardId);
                intent.putExtra("key_article_id", articles.get(articlePosition).id);
                intent.putExtra("key_article_position", articlePosition);
                // Differs from the item and image clicks only in this flag being true.
                intent.putExtra("key_is_go_article_comment", true);
                intent.putExtra("key_is_my_search_article", false);
                startActivity(intent);
            }, ErrorHandler.ON_ERROR);

        mArticleAdapter.getThumbClickObservable()
            .takeUntil(getTerminateObservable())
            .subscribe(position -> {
                // UserInfoActivity를 종료한다. ==============================================
                RxBus.getInstance().sendEmptyMessage(EventType.FINISH_USER_INFO_ACTIVITY);

                // Thumb clicks open the author's profile; article.user and its level are
                // dereferenced below, so a null there throws.
                Article article = articles.get(position);

                Intent intent = new Intent(getContext(), UserInfoActivity.class);
                intent.putExtra("key_user_social_photo_url", article.user.socialPhotoUrl);
                intent.putExtra("key_user_name", article.user.name);
                intent.putExtra("key_user_level_name", article.user.level.name);
                intent.putExtra("key_user_level_image_url", article.user.level.image);
                intent.putExtra("key_user_id", article.user.id);
                intent.putExtra("key_user_created_at", article.user.createdAt);

                startActivityWithAnimation(intent, R.anim.zoom_in, R.anim.normal_fast);
            }, ErrorHandler.ON_ERROR);

        mArticleAdapter.getLikeClickObservable()
            .takeUntil(getTerminateObservable())
            .subscribe(articlePosition -> {
                Timber.d("articleAdapter.getLikeClickObservable() - articlePosition : " + String.valueOf(articlePosition));

                // Picks like or unlike from the row's current flag without changing it here. The
                // response sends UPDATE_ARTICLE for this board, which this fragment's own
                // subscription turns into a fresh fetch of the row.
                if (articles.get(articlePosition).liked)
                    mPresenter.requestArticleUnlike(boardId, articles.get(articlePosition).id, articlePosition);
                else
                    mPresenter.requestArticleLike(boardId, articles.get(articlePosition).id, articlePosition);
            }, ErrorHandler.ON_ERROR);

        articleRecyclerView.setAdapter(mArticleAdapter);
        // Added once per view, since initAdapter runs from onCreateView.
        articleRecyclerView.addOnScrollListener(mScrollListener);
    }

    private void refresh() {
        // Resetting the cursor and clearing the list together makes the next request start at the
        // top. The true flag has the presenter show the loading dialog.
        lastArticleId = 0;
        articles.clear();
        // Told at once, so rows shown until the response arrives don't index the old list.
        mArticleAdapter.notifyDataSetChanged();
        loadArticles(true);
    }

    /**
     * Keeps one report dialog at a time: a new one is built only when none exists or the last is
     * no longer showing, so REPORT_ARTICLE events that arrive while it is open are ignored. Cancel
     * only dismisses; confirm also sends the report.
     */
    private void showReportDialog(final ArticleRequest articleRequest) {
        if (mReportDialog == null || !mReportDialog.isShowing()) {
            mReportDialog = new ReportDialog(getContext(),
                    v -> mReportDialog.dismiss(),
                    v -> {
                        mReportDialog.dismiss();
                        mPresenter.requestReportArticle(articleRequest.getBoardId(), articleRequest.getArticleId());
                    });

            mReportDialog.show();
        }
    }

    /**
     * mLoading is set before the request so the scroll listener cannot start a second load for the
     * same cursor; responseGetArticles clears it on a full page and responseGetArticlesFailed on
     * failure.
     */
    private void loadArticles(boolean showLoading) {
        mLoading = true;
        mPresenter.requestGetArticles(boardId, lastArticleId, Constants.REQUEST_LIMIT_ARTICLE_COUNT, showLoading);
    }

    private void initSwipeRefresh() {
        swipeRefreshLayout.setColorSchemeResources(R.color.primary);
        // Pull distance, in pixels, needed to start a refresh.
        swipeRefreshLayout.setDistanceToTriggerSync(500);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The swipe spinner is hidden at once, leaving refresh's own loading indicator;
            // clearing the recycled view pool keeps old row views from being reused for the
            // reloaded list.
            swipeRefreshLayout.setRefreshing(false);
            articleRecyclerView.getRecycledViewPool().clear();
            refresh();
        });
    }

    @Override
    public void error(Throwable e) {
        Timber.d(e.getMessage());

        // Connection and unknown-host failures get the network message; every other error gets the
        // already-reported message.
        if (e instanceof ConnectException || e instanceof UnknownHostException)
            ((BaseActivity) getActivity()).showCommonDialog(getString(R.string.network_error_please_check_network_status), null, getString(R.string.confirm), null);
        else
            ((BaseActivity) getActivity()).showCommonDialog(getString(R.string.already_report_article), null, getString(R.string.confirm), null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_article, container, false);
        ButterKnife.bind(this, v);

        mPresenter = new ArticlesPresenterImpl(this, (BaseActivity) getActivity(), getTerminateObservable());

        // This page's index in the pager, read from the arguments; it selects the board, so
        // position 2 takes the third stored board.
        final int currentPagePosition = FragmentPagerItem.getPosition(getArguments());
        boardId = UserPreferences.instance().getBoards(getContext()).get(currentPagePosition).id;
        Timber.d("onCreateView - boardId : " + boardId);

        initSwipeRefresh();
        initAdapter();

        // Set before the first load so that later visibility hints may refresh; a page that is not
        // the current one stays empty until it is shown.
        mViewCreated = true;
        if (currentPagePosition == ((MainActivity) getActivity()).getCurrentPagePosition()) {
            refresh();
            mRefreshed = true;
        }

        RxBus.getInstance().asObservable()
            .takeUntil(getTerminateObservable())
            .filter(EventType.REFRESH_ARTICLES.asFilter())
            .subscribe(eventMessage -> {
                // Marks every page stale: the current page reloads now, and the others reload when
                // setUserVisibleHint next shows them.
                mRefreshed = false;
                if (currentPagePosition == ((MainActivity) getActivity()).getCurrentPagePosition()) {
                    refresh();
                    mRefreshed = true;
                }
            });

        RxBus.getInstance().asObservable()
            .takeUntil(getTerminateObservable())
            .filter(eventMessage -> eventMessage.what == EventType.POST_ARTICLE && ((ArticleRequest) eventMessage.obj).getBoardId() == boardId)
            .subscribe(eventMessage -> {
                // Only a post to this page's board triggers this; the list restarts from the first
                // page.
                SnackbarUtil.showSnackbar(getView(), getString(R.string.post_article_success));
                refresh();
            });

        RxBus.getInstance().asObservable()
                .takeUntil(getTerminateObservable())
                .filter(eventMessage -> eventMessage.what == EventType.UPDATE_ARTICLE && ((ArticleRequest) eventMessage.obj).isMySearchArticle() == false && ((ArticleRequest) eventMessage.obj).getBoardId() == boardId)
                .subscribe(eventMessage -> {
                    ArticleRequest articleRequest = (ArticleRequest) eventMessage.obj;
                    // Fetches this one article rather than a page, and responseGetArticle patches
                    // the row in place; like and unlike responses also end up here.
                    mPresenter.requestGetArticle(articleRequest.getBoardId(), articleRequest.getArticleId(), articleRequest.getArticlePosition());
                    if (articleRequest.isUpdateArticle())
                        SnackbarUtil.showSnackbar(getView(), getString(R.string.update_article_success));
                });

        RxBus.getInstance().asObservable()
                .takeUntil(getTerminateObservable())
                .filter(eventMessage -> eventMessage.what == EventType.MOVE_TOP_ARTICLES && ((ArticleRequest) eventMessage.obj).getBoardId() == boardId)
                .subscribe(eventMessage -> articleRecyclerView.scrollToPosition(0));

        RxBus.getInstance().asObservable()
                .takeUntil(getTerminateObservable())
                .filter(eventMessage -> eventMessage.what == EventType.DELETE_ARTICLE && ((ArticleRequest) eventMessage.obj).isMySearchArticle() == false && ((ArticleRequest) eventMessage.obj).getBoardId() == boardId)
                .subscribe(eventMessage -> {
                    ArticleRequest articleRequest = (ArticleRequest) eventMessage.obj;
                    // The row is removed only in responseDeleteArticle, after the presenter
                    // reports success, at the position carried in the event.
                    mPresenter.requestDeleteArticle(articleRequest.getBoardId(), articleRequest.getArticleId(), articleRequest.getArticlePosition());
                });

        RxBus.getInstance().asObservable()
                .takeUntil(getTerminateObservable())
                .filter(eventMessage -> eventMessage.what == EventType.REPORT_ARTICLE && ((ArticleRequest) eventMessage.obj).isMySearchArticle() == false && ((ArticleRequest) eventMessage.obj).getBoardId() == boardId)
                .subscribe(eventMessage -> {
                    showReportDialog((ArticleRequest) eventMessage.obj);
                });

        RxBus.getInstance().asObservable()
                .takeUntil(getTerminateObservable())
                .filter(eventMessage -> eventMessage.what == EventType.BLOCK_ARTICLE && ((ArticleRequest) eventMessage.obj).isMySearchArticle() == false && ((ArticleRequest) eventMessage.obj).getBoardId() == boardId)
                .subscribe(eventMessage -> {
                    ((BaseActivity) getActivity()).showCommonDialog(getString(R.string.do_you_want_to_block_this_article), null, getString(R.string.confirm), getString(R.string.cancel));
                    ((BaseActivity) getActivity()).getObservableConfirm().subscribe(value -> {
                        ((BaseActivity) getActivity()).hideCommonDialog();
                        ArticleRequest articleRequest = (ArticleRequest) eventMessage.obj;
                        // As with deletion, the row is removed only when responseBlockArticle
                        // reports success.
                        mPresenter.requestBlockArticle(articleRequest.getBoardId(), articleRequest.getArticleId(), articleRequest.getArticlePosition());
                    });
                });

        return v;
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView, while the fragment's view still exists.
        mArticleAdapter.onDestroy();

        super.onDestroyView();
    }

    @Override
    public void responseArticleLike(ResponseBody apiResponse, long boardId, long articleId, int articlePosition) {
        // Like results are not applied directly; the UPDATE_ARTICLE event for this board triggers
        // a fresh fetch of the row, and the isMySearchArticle false flag lets this fragment's own
        // filter accept it.
        ArticleRequest articleRequest = new ArticleRequest();
        articleRequest.setBoardId(boardId);
        articleRequest.setArticleId(articleId);
        articleRequest.setArticlePosition(articlePosition);
        articleRequest.setMySearchArticle(false);
        RxBus.getInstance().send(new EventMessage(EventType.UPDATE_ARTICLE, articleRequest));
    }

    @Override
    public void responseArticleUnlike(ResponseBody apiResponse, long boardId, long articleId, int articlePosition) {
        ArticleRequest articleRequest = new ArticleRequest();
        articleRequest.setBoardId(boardId);
        articleRequest.setArticleId(articleId);
        articleRequest.setArticlePosition(articlePosition);
        articleRequest.setMySearchArticle(false);
        RxBus.getInstance().send(new EventMessage(EventType.UPDATE_ARTICLE, articleRequest));
    }

    @Override
    public void responseBlockArticle(ResponseBody apiResponse, int articlePosition) {
        // Removes the row at the position sent with the request, then shows the empty view only if
        // the list is now empty; removing the only article leaves size 0 and shows it.
        articles.remove(articlePosition);
        mArticleAdapter.notifyDataSetChanged();
        if (articles.size() > 0)
            empty.setVisibility(View.GONE);
        else
            empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void responseDeleteArticle(ResponseBody apiResponse, int articlePosition) {
        // Same removal and empty-view handling as a block.
        articles.remove(articlePosition);
        mArticleAdapter.notifyDataSetChanged();
        if (articles.size() > 0)
            empty.setVisibility(View.GONE);
        else
            empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void responseGetArticle(Article article, int articlePosition) {
        Timber.d("responseGetArticle - article : " + article);
        // The list may have changed since the request, so the row is found again by the id.
        articlePosition = AppUtils.findArticlePosition(articles, article.id, articlePosition);
        // A negative result means there is no row to update, so nothing is changed or broadcast.
        if (articlePosition < 0) return;

        // Only these fields are copied onto the existing row; the rest of the fetched article is
        // ignored.
        articles.get(articlePosition).liked = article.liked;
        articles.get(articlePosition).likeCount = article.likeCount;
        articles.get(articlePosition).commentCount = article.commentCount;
        articles.get(articlePosition).readCount = article.readCount;
        articles.get(articlePosition).title = article.title;
        articles.get(articlePosition).createdAt = article.createdAt;
        articles.get(articlePosition).updatedAt = article.updatedAt;

        mArticleAdapter.notifyItemChanged(articlePosition);

        // The fresh counts are also broadcast as UPDATE_DETAIL_ARTICLE, without board or article
        // id.
        ArticleRequest articleRequest = new ArticleRequest();
        articleRequest.setLiked(articles.get(articlePosition).liked);
        articleRequest.setLikeCount(articles.get(articlePosition).likeCount);
        articleRequest.setCommentCount(articles.get(articlePosition).commentCount);
        articleRequest.setReadCount(articles.get(articlePosition).readCount);
        RxBus.getInstance().send(new EventMessage(EventType.UPDATE_DETAIL_ARTICLE, articleRequest));
    }

    @Override
    public void responseGetArticles(ArrayList<Article> articles) {
        // The parameter shadows the field: articles is the new page, this.articles the whole list.
        this.articles.addAll(articles);
        mArticleAdapter.notifyDataSetChanged();
        // A page shorter than REQUEST_LIMIT_ARTICLE_COUNT leaves mLoading true and ends paging; if
        // the limit were 20, a page of 12 would stop further scroll loads.
        if (articles.size() >= Constants.REQUEST_LIMIT_ARTICLE_COUNT) {
            mLoading = false;
        }
        if (this.articles.size() == 0)
            empty.setVisibility(View.VISIBLE);
        else {
            empty.setVisibility(View.GONE);
            // Moves the cursor to the last held article so the next request continues after it; an
            // empty first page leaves it at 0.
            lastArticleId = this.articles.get(this.articles.size() - 1).id;
        }
    }

    @Override
    public void responseGetArticlesFailed() {
        // A failed page is not the end of the list: scrolling may ask for it again.
        mLoading = false;
    }

    @Override
    public void responseReportArticle(ResponseBody apiResponse) {
        SnackbarUtil.showSnackbar(getView(), getString(R.string.report_article_success));
    }

    ///////////////////////////////////////////////////////////////////////////
    // Scroll Listener
    ///////////////////////////////////////////////////////////////////////////

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (!mLoading) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Loads the next page once the last visible row is within ten rows of the end:
                // with 40 items, row 31 or later starts it, since 31 > 30. The cast requires a
                // LinearLayoutManager on the list.
                if (lastVisibleItem > mArticleAdapter.getItemCount() - 10) {
                    loadArticles(false);
                }
            }
        }
    };

    ///////////////////////////////////////////////////////////////////////////
    // ViewPager Refresh
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Loads the first time the page becomes visible after its view exists, or after a
        // REFRESH_ARTICLES event has marked it stale; mRefreshed then stops repeat loads on later
        // swipes.
        if (isVisibleToUser && mViewCreated && !mRefreshed) {
            refresh();
            mRefreshed = true;
        }
    }
}
