/*
 * Serves a user's written-articles list through the shared ApiClient. Each call opens the loading
 * dialog and is cut off once terminateObservable emits. On success the dialog closes before the
 * matching WrittenArticlesView callback gets the result, with position and ids passed through
 * untouched; errors go to the inherited handleError. A failed page fetch also tells the view
 * first.
 */
package com.zentetec.community.presenter;

import io.reactivex.Observable;

import com.zentetec.community.activity.BaseActivity;
import com.zentetec.community.network.ApiClient;

public class WrittenArticlesPresenterImpl extends BasePresenter implements WrittenArticlesPresenter {
    private WrittenArticlesView view;

    public WrittenArticlesPresenterImpl(WrittenArticlesView view, Observable<Boolean> terminateObservable) {
        // The view must itself be a BaseActivity, or this cast throws when the presenter is built.
        super((BaseActivity) view, terminateObservable);
        this.view = view;
    }

    @Override
    public void requestArticleLike(long boardId, long articleId, int position) {
        activity.showLoadingDialog();
        // boardId, articleId and position go back to the view unchanged; takeUntil drops the result
        // once terminateObservable fires.
        ApiClient.getInstance().requestArticleLike(boardId, articleId)
                .takeUntil(terminateObservable)
                .subscribe(result -> {
                    activity.hideLoadingDialog();
                    view.responseArticleLike(result, boardId, articleId, position);
                }, throwable -> super.handleError(throwable));
    }

    @Override
    public void requestArticleUnlike(long boardId, long articleId, int position) {
        // Mirrors the like request, and both ids and the position return to the view with the
        // response.
        activity.showLoadingDialog();
        ApiClient.getInstance().requestArticleUnlike(boardId, articleId)
                .takeUntil(terminateObservable)
                .subscribe(result -> {
                    activity.hideLoadingDialog();
                    view.responseArticleUnlike(result, boardId, articleId, position);
                }, throwable -> super.handleError(throwable));
    }

    @Override
    public void requestDeleteArticle(long boardId, long articleId, int position) {
        // Only the position returns with the result, so the view locates the entry by index.
        activity.showLoadingDialog();
        ApiClient.getInstance().requestDeleteArticle(boardId, articleId)
                .takeUntil(terminateObservable)
                .subscribe(result -> {
                    activity.hideLoadingDialog();
                    view.responseDeleteArticle(result, position);
                }, throwable -> super.handleError(throwable));
    }

    @Override
    public void requestGetArticle(long boardId, long articleId, int position) {
        // Fetches one article again, and the parsed Article comes back with its list position.
        activity.showLoadingDialog();
        ApiClient.getInstance().requestGetArticle(boardId, articleId)
                .takeUntil(terminateObservable)
                .subscribe(result -> {
                    activity.hideLoadingDialog();
                    view.responseGetArticle(result, position);
                }, throwable -> super.handleError(throwable));
    }

    @Override
    public void requestGetWrittenArticles(long userId, long lastArticleId, int count, boolean showLoading) {
        // The user id, not a board id, selects the list; when showLoading is false no dialog
        // opens, yet success still calls hideLoadingDialog.
        if (showLoading) activity.showLoadingDialog();
        // lastArticleId and count go to the server unchanged; the presenter keeps no paging state.
        ApiClient.getInstance().requestGetWrittenArticles(userId, lastArticleId, count)
                .takeUntil(terminateObservable)
                .subscribe(result -> {
                    activity.hideLoadingDialog();
                    view.responseGetWrittenArticles(result);
                }, throwable -> {
                    // The view stops waiting for the page, so a later scroll asks again.
                    view.responseGetWrittenArticlesFailed();
                    // The view is told of the failure before the shared handler runs; this lambda
                    // never closes the dialog itself.
                    super.handleError(throwable);
                });
    }
}
