/*
 * Carries out article-list requests for a view. Each method opens the activity's loading dialog,
 * calls the shared ApiClient instance, and on success closes the dialog before passing the server
 * result to the matching ArticlesView callback. Every call is cut off by
 * takeUntil(terminateObservable), so once that observable emits, no callback reaches the view.
 * Errors go to the inherited handleError, except for reporting, which closes the dialog itself and
 * hands the error to the view.
 */
package com.zentetec.community.presenter;

import io.reactivex.Observable;

import com.zentetec.community.activity.BaseActivity;
import com.zentetec.community.network.ApiClient;

public class ArticlesPresenterImpl extends BasePresenter implements ArticlesPresenter {
    /**
     * Gets every result; it is set only in the constructor.
     */
    private ArticlesView view;

    /**
     * The activity comes in separately from the view, so the view need not be the activity itself;
     * activity and terminateObservable go to BasePresenter.
     */
    public ArticlesPresenterImpl(ArticlesView view, BaseActivity activity, Observable<Boolean> terminateObservable) {
        super(activity, terminateObservable);
        this.view = view;
    }

    @Override
    public void requestArticleLike(long boardId, long articleId,int position) {
        activity.showLoadingDialog();
        // boardId, articleId and position go back to the view unchanged; takeUntil drops the result
        // once terminateObservable fires.
        ApiClient.getInstance().requestArticleLike(boardId, articleId)
                .takeUntil(terminateObservable)
                .subscribe(result -> {
                    // The dialog is closed before the view runs, so whatever the view does next
                    // happens with the dialog already gone.
                    activity.hideLoadingDialog();
                    view.responseArticleLike(result, boardId, articleId,position);
                }, throwable -> super.handleError(throwable));
    }

    @Override
    public void requestArticleUnlike(long boardId, long articleId,int position) {
        activity.showLoadingDialog();
        ApiClient.getInstance().requestArticleUnlike(boardId, articleId)
                .takeUntil(terminateObservable)
                .subscribe(result -> {
                    activity.hideLoadingDialog();
                    view.responseArticleUnlike(result, boardId, articleId,position);
                }, throwable -> super.handleError(throwable));
    }

    @Override
    public void requestBlockArticle(long boardId, long articleId, int position) {
        // Only the position is handed back here, not the ids, since the view reply takes just the
        // result and position.
        activity.showLoadingDialog();
        ApiClient.getInstance().requestBlockArticle(boardId, articleId)
                .takeUntil(terminateObservable)
                .subscribe(result -> {
                    activity.hideLoadingDialog();
                    view.responseBlockArticle(result, position);
                }, throwable -> super.handleError(throwable));
    }

    @Override
    public void requestDeleteArticle(long boardId, long articleId, int position) {
        // As with blocking, only the position returns with the result, so the view finds the entry
        // by index.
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
        // Fetches one article again, and responseGetArticle gets the parsed Article together with
        // its position.
        activity.showLoadingDialog();
        ApiClient.getInstance().requestGetArticle(boardId, articleId)
                .takeUntil(terminateObservable)
                .subscribe(result -> {
                    activity.hideLoadingDialog();
                    view.responseGetArticle(result, position);
                }, throwable -> super.handleError(throwable));
    }

    @Override
    public void requestGetArticles(long boardId, long lastArticleId, int count, boolean showLoading) {
        // When showLoading is false no dialog opens, yet the success path below still calls
        // hideLoadingDialog.
        if (showLoading) activity.showLoadingDialog();
        // lastArticleId and count go to the server unchanged; the presenter keeps no paging state.
        ApiClient.getInstance().requestGetArticles(boardId, lastArticleId, count)
                .takeUntil(terminateObservable)
                .subscribe(result -> {
                    activity.hideLoadingDialog();
                    view.responseGetArticles(result);
                }, throwable -> {
                    // The view stops waiting for the page, so a later scroll asks again.
                    view.responseGetArticlesFailed();
                    // The view hears of the failure first, then the shared handler runs; this
                    // lambda never closes the dialog itself.
                    super.handleError(throwable);
                });
    }

    @Override
    public void requestReportArticle(long boardId, long articleId) {
        // Unlike the other requests, a failed report skips handleError.
        activity.showLoadingDialog();
        ApiClient.getInstance().requestReportArticle(boardId, articleId)
                .takeUntil(terminateObservable)
                .subscribe(result -> {
                    activity.hideLoadingDialog();
                    view.responseReportArticle(result);
                }, throwable -> {
                    // Here the dialog is closed directly and the view decides how to show the
                    // error.
                    activity.hideLoadingDialog();
                    view.error(throwable);
                });
    }
}
