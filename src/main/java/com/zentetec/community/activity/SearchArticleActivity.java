/*
 * Searches articles by a keyword and shows the results as a paged list. search() or a
 * pull-to-refresh calls restartSearch, which resets the cursor, empties the shared articles list,
 * rebuilds the adapter and asks the presenter for the first page. responseSearchArticles appends
 * the results, and the scroll listener requests more pages keyed by lastArticleId while the
 * loading flag allows it. Clicks in the list open detail or user screens, while like, update and
 * delete results arrive through presenter callbacks and RxBus events that patch single rows.
 * articlesChanged records any such change so that onDestroy can ask other lists to refresh.
 */
package com.zentetec.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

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
import com.zentetec.community.network.api.model.ArticleSummary;
import com.zentetec.community.presenter.SearchArticlesPresenter;
import com.zentetec.community.presenter.SearchArticlesPresenterImpl;
import com.zentetec.community.util.AppUtils;
import com.zentetec.community.util.Constants;
import com.zentetec.community.util.SnackbarUtil;
import com.zentetec.traham.R;

import java.util.ArrayList;

public class SearchArticleActivity extends BaseActivity implements SearchArticlesPresenter.SearchArticlesView {

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @OnClick(R.id.search)
    void search() {
        hideVirtualKeyboard(searchEdit);

        // The word is trimmed before the checks, so " a " counts as one character. With "a" the
        // second check shows the two-character message; with "ab" a new search starts.
        searchWord = searchEdit.getText().toString().trim();

        if (TextUtils.isEmpty(searchWord)) {
            SnackbarUtil.showSnackbar(findViewById(android.R.id.content), getString(R.string.please_search_word));
        } else if (searchWord.length() < 2) {
            SnackbarUtil.showSnackbar(findViewById(android.R.id.content), getString(R.string.please_input_at_least_two_characters_search_word));
        } else {
            restartSearch();
        }
    }

    @BindView(R.id.search_edit)
    EditText               searchEdit;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout     swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView           searchRecyclerView;
    @BindView(R.id.empty)
    View                   empty;
    private ArticleAdapter  adapter;
    private SearchArticlesPresenter presenter;
    /**
     * Owned by this activity and handed to every adapter it creates, so clearing or appending here
     * changes what the adapter shows after a notify call.
     */
    private ArrayList<Article> articles = new ArrayList<>();
    private String             searchWord;
    /**
     * Id of the last article shown, sent as the paging cursor; restartSearch sets it back to 0 for
     * the first page.
     */
    private long               lastArticleId;
    /**
     * True while a page request is pending or after the last page came back short; the scroll
     * listener loads nothing while it is set.
     */
    private boolean            loading;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (!loading) {
                LinearLayoutManager llm            = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Example: with 40 rows, reaching position 31 or beyond asks for the next page;
                // with fewer than 10 rows, any visible row does.
                int                 visibleItemPos = llm.findLastVisibleItemPosition();

                // load the next page once the list is scrolled close to its end
                if (visibleItemPos > adapter.getItemCount() - 10) {
                    loadArticles(false);
                }
            }
        }
    };
    /**
     * Set when a row is deleted or refreshed here, so that other article lists are told to reload
     * when this screen closes.
     */
    private boolean articlesChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_article);
        ButterKnife.bind(this);

        presenter = new SearchArticlesPresenterImpl(this, getTerminateObservable());

        setupAdapter();
        setupRefresh();
        setupSearchEditor();

        // UPDATE_ARTICLE events lead to a fresh fetch of that article, and the answer arrives in
        // responseGetArticle. This includes the events this activity posts itself after a like or
        // unlike. takeUntil ends the subscription when the terminate observable fires.
        RxBus.getInstance().asObservable().takeUntil(getTerminateObservable()).filter(EventType.UPDATE_ARTICLE.asFilter()).subscribe(eventData -> {
            ArticleRequest articleRequest = (ArticleRequest) eventData.obj;
            presenter.requestGetArticle(articleRequest.getBoardId(), articleRequest.getArticleId(), articleRequest.getArticlePosition());
            if (articleRequest.isUpdateArticle()) {
                SnackbarUtil.showSnackbar(findViewById(android.R.id.content), getString(R.string.update_article_success));
            }
        });
        // Asks for the delete at the posted position; on success, responseDeleteArticle drops the
        // row.
        RxBus.getInstance().asObservable().takeUntil(getTerminateObservable()).filter(EventType.DELETE_ARTICLE.asFilter()).subscribe(eventData -> {
            ArticleRequest articleRequest = (ArticleRequest) eventData.obj;
            presenter.requestDeleteArticle(articleRequest.getBoardId(), articleRequest.getArticleId(), articleRequest.getArticlePosition());
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the current adapter; setupAdapter does the same for each adapter it replaces.
        adapter.onDestroy();

        if (articlesChanged) {
            RxBus.getInstance().sendEmptyMessage(EventType.REFRESH_ARTICLES);
        }

        super.onDestroy();
    }

    @Override
    public void responseArticleLike(ResponseBody apiResponse, long boardId, long articleId, int articlePosition) {
        // The local row is not changed here. This activity's own UPDATE_ARTICLE subscriber in
        // onCreate picks up the event and refetches the article, so the like state and count come
        // back from the server.
        ArticleRequest articleRequest = new ArticleRequest();
        articleRequest.setBoardId(boardId);
        articleRequest.setArticleId(articleId);
        articleRequest.setArticlePosition(articlePosition);
        articleRequest.setMySearchArticle(true);

        RxBus.getInstance().send(new EventMessage(EventType.UPDATE_ARTICLE, articleRequest));
    }

    @Override
    public void responseArticleUnlike(ResponseBody apiResponse, long boardId, long articleId, int articlePosition) {
        // Follows the same path as a like: the refetch triggered by UPDATE_ARTICLE brings back the
        // new state.
        ArticleRequest articleRequest = new ArticleRequest();
        articleRequest.setBoardId(boardId);
        articleRequest.setArticleId(articleId);
        articleRequest.setArticlePosition(articlePosition);
        articleRequest.setMySearchArticle(true);

        RxBus.getInstance().send(new EventMessage(EventType.UPDATE_ARTICLE, articleRequest));
    }

    @Override
    public void responseDeleteArticle(ResponseBody apiResponse, int articlePosition) {
        // articlePosition comes from the delete event and is used as an index unchanged, so it
        // must still match the row; remove(int) throws for an index outside the list.
        articles.remove(articlePosition);
        adapter.notifyDataSetChanged();

        if (articles.size() > 0) {
            empty.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.VISIBLE);
        }

        articlesChanged = true;
    }

    @Override
    public void responseGetArticle(Article article, int articlePosition) {
        timber.log.Timber.d("responseGetArticle - article : " + article);
        // The list may have changed since the request, so the row is found again by the id.
        articlePosition = AppUtils.findArticlePosition(articles, article.id, articlePosition);
        if (articlePosition < 0) return;

        // Only these seven fields are copied into the existing row, which keeps the same list
        // entry object and its other fields, such as board and user.
        articles.get(articlePosition).liked = article.liked;
        articles.get(articlePosition).likeCount = article.likeCount;
        articles.get(articlePosition).commentCount = article.commentCount;
        articles.get(articlePosition).readCount = article.readCount;
        articles.get(articlePosition).title = article.title;
        articles.get(articlePosition).createdAt = article.createdAt;
        articles.get(articlePosition).updatedAt = article.updatedAt;

        adapter.notifyItemChanged(articlePosition);

        // The refreshed counts are also posted as UPDATE_DETAIL_ARTICLE for whichever screen
        // listens for them.
        ArticleRequest articleRequest = new ArticleRequest();
        articleRequest.setLiked(articles.get(articlePosition).liked);
        articleRequest.setLikeCount(articles.get(articlePosition).likeCount);
        articleRequest.setCommentCount(articles.get(articlePosition).commentCount);
        articleRequest.setReadCount(articles.get(articlePosition).readCount);

        RxBus.getInstance().send(new EventMessage(EventType.UPDATE_DETAIL_ARTICLE, articleRequest));

        articlesChanged = true;
    }

    @Override
    public void responseSearchArticles(ArrayList<ArticleSummary> boardArticles) {
        timber.log.Timber.d("responseSearchArticles - boardArticles : " + boardArticles);

        int articlesCount = 0;
        // Results arrive grouped in ArticleSummary entries; each group's articles are appended in
        // order and counted together. Example: groups of 12 and 8 articles add 20 rows.
        for (ArticleSummary boardArticle : boardArticles) {
            articles.addAll(boardArticle.articles);
            adapter.notifyDataSetChanged();

            articlesCount += boardArticle.articles.size();
        }

        // only a full page allows loading further results
        if (articlesCount >= Constants.REQUEST_LIMIT_ARTICLE_COUNT) {
            loading = false;
        }

        // lastArticleId is taken from the last row after appending, so the next page starts after
        // it; an empty list keeps the previous value.
        if (articles.size() == 0) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
            lastArticleId = articles.get(articles.size() - 1).id;
        }
    }

    @Override
    public void responseSearchArticlesFailed() {
        // A failed page is not the end of the list: scrolling may ask for it again.
        loading = false;
    }

    private void loadArticles(boolean firstLoad) {
        // Set before any request and cleared by responseSearchArticles on a full page, or when
        // the request fails.
        loading = true;
        // searchWord is null before the first search, so a pull-to-refresh at that point lands
        // here. The list is emptied and the empty view shown, while loading stays true so
        // scrolling asks for nothing.
        if (TextUtils.isEmpty(searchWord)) {
            timber.log.Timber.d("requestSearchArticles - searchWord is empty - return");

            articles.clear();
            adapter.notifyDataSetChanged();
            if (articles.size() > 0) {
                empty.setVisibility(View.GONE);
            } else {
                empty.setVisibility(View.VISIBLE);
            }

            return;
        }
        // firstLoad is passed through to the presenter; restartSearch sends true and scroll loads
        // send false.
        presenter.requestSearchArticles(searchWord, lastArticleId, Constants.REQUEST_LIMIT_ARTICLE_COUNT, firstLoad);
    }

    private void setupAdapter() {
        // A new search or a refresh replaces the adapter, so the old one releases its ads first.
        if (adapter != null) adapter.onDestroy();
        adapter = new ArticleAdapter(this, articles, true);
        // takeUntil ends each click stream below when the activity terminates. The articlePosition
        // in each stream indexes the shared articles list.
        adapter.getItemClickObservable()
               .takeUntil(getTerminateObservable())
               .subscribe(articlePosition -> {
                           timber.log.Timber.d("articleListAdapter.getItemClickObservable() - articlePosition : " + articlePosition);

                           RxBus.getInstance().sendEmptyMessage(EventType.FINISH_ARTICLE_DETAIL_ACTIVITY);

                           Intent intent = new Intent(SearchArticleActivity.this, ArticleDetailActivity.class);

                           intent.putExtra("key_board_id", articles.get(articlePosition).board.id);
                           intent.putExtra("key_article_id", articles.get(articlePosition).id);
                           intent.putExtra("key_article_position", articlePosition);
                           // Row clicks and image clicks open the same detail screen with this
                           // flag false; only the comment click below sets it to true.
                           intent.putExtra("key_is_go_article_comment", false);
                           intent.putExtra("key_is_my_search_article", true);
                           startActivity(intent);
                       }
                      , ErrorHandler.ON_ERROR
               );
        adapter.getImageClickObservable()
               .takeUntil(getTerminateObservable())
               .subscribe(articlePosition -> {
                           timber.log.Timber.d("articleListAdapter.getImageClickObservable() - articlePosition : " + articlePosition);

                           RxBus.getInstance().sendEmptyMessage(EventType.FINISH_ARTICLE_DETAIL_ACTIVITY);

                           Intent intent = new Intent(SearchArticleActivity.this, ArticleDetailActivity.class);

                           intent.putExtra("key_board_id", articles.get(articlePosition).board.id);
                           intent.putExtra("key_article_id", articles.get(articlePosition).id);
                           intent.putExtra("key_article_position", articlePosition);
                           intent.putExtra("key_is_go_article_comment", false);
                           intent.putExtra("key_is_my_search_article", true);
                           startActivity(intent);
                       }
                      , ErrorHandler.ON_ERROR
               );
        adapter.getCommentClickObservable()
               .takeUntil(getTerminateObservable())
               .subscribe(articlePosition -> {
                          timber.log.Timber.d("articleListAdapter.getCommentClickObservable() - articlePosition : " + articlePosition);

                           RxBus.getInstance().sendEmptyMessage(EventType.FINISH_ARTICLE_DETAIL_ACTIVITY);

                          Intent intent = new Intent(SearchArticleActivity.this, ArticleDetailActivity.class);

                          intent.putExtra("key_board_id", articles.get(articlePosition).board.id);
                          intent.putExtra("key_article_id", articles.get(articlePosition).id);
                          intent.putExtra("key_article_position", articlePosition);
                          // Differs from the row and image handlers only in this flag being true.
                          intent.putExtra("key_is_go_article_comment", true);
                          intent.putExtra("key_is_my_search_article", true);
                          startActivity(intent);
                      }
                      , ErrorHandler.ON_ERROR
               );
        adapter.getThumbClickObservable()
               .takeUntil(getTerminateObservable())
               .subscribe(articlePosition -> {
                           RxBus.getInstance().sendEmptyMessage(EventType.FINISH_USER_INFO_ACTIVITY);

                           Article article = articles.get(articlePosition);

                           Intent intent = new Intent(SearchArticleActivity.this, UserInfoActivity.class);
                           intent.putExtra("key_user_social_photo_url", article.user.socialPhotoUrl);
                           intent.putExtra("key_user_name", article.user.name);
                           intent.putExtra("key_user_level_name", article.user.level.name);
                           intent.putExtra("key_user_level_image_url", article.user.level.image);
                           intent.putExtra("key_user_id", article.user.id);
                           intent.putExtra("key_user_created_at", article.user.createdAt);
                           // Opens with the zoom_in animation instead of the plain startActivity
                           // used for the detail screens.
                           startActivityWithAnimation(intent, R.anim.zoom_in, R.anim.normal_fast);
                       }
                      , ErrorHandler.ON_ERROR
               );
        adapter.getLikeClickObservable()
               .takeUntil(getTerminateObservable())
               .subscribe(articlePosition -> {
                           timber.log.Timber.d("articleAdapter.getLikeClickObservable() - articlePosition : " + articlePosition);

                           // The current liked value picks the request, so a click toggles it: a
                           // liked row sends unlike, and any other row sends like.
                           if (articles.get(articlePosition).liked) {
                               presenter.requestArticleUnlike(articles.get(articlePosition).board.id, articles.get(articlePosition).id, articlePosition);
                           } else {
                               presenter.requestArticleLike(articles.get(articlePosition).board.id, articles.get(articlePosition).id, articlePosition);
                           }
                       }
                      , ErrorHandler.ON_ERROR
               );

        // The recycler view is pointed at the new adapter each time setupAdapter runs, which
        // replaces the one released above.
        searchRecyclerView.setAdapter(adapter);
        // Removed first so that a new search does not register the listener twice.
        searchRecyclerView.removeOnScrollListener(scrollListener);
        searchRecyclerView.addOnScrollListener(scrollListener);
    }

    private void setupRefresh() {
        swipeRefreshLayout.setColorSchemeResources(R.color.primary);
        // The user has to pull 500 pixels before a refresh fires.
        swipeRefreshLayout.setDistanceToTriggerSync(500);

        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The spinner is hidden at once; the search shows its results through the list, not
            // the spinner.
            swipeRefreshLayout.setRefreshing(false);
            restartSearch();
        });
    }

    private void setupSearchEditor() {
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            switch (actionId) {
                case EditorInfo.IME_ACTION_SEARCH:
                    search();
                    break;
            }

            // Returning true for every action consumes it, and only the search key starts a
            // search; other actions do nothing.
            return true;
        });
    }

    private void restartSearch() {
        // Order matters: the cursor and the list are reset before the adapter is rebuilt, so the
        // first page is requested from the start and appended to an empty list.
        lastArticleId = 0;
        articles.clear();
        setupAdapter();
        loadArticles(true);
    }
}
