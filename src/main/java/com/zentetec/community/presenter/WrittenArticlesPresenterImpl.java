package com.zentetec.community.presenter;

import io.reactivex.Observable;

import com.zentetec.community.activity.BaseActivity;
import com.zentetec.community.network.ApiClient;

public class WrittenArticlesPresenterImpl extends BasePresenter implements WrittenArticlesPresenter {
    private WrittenArticlesView view;

    /**
     * The view must itself be a BaseActivity because the constructor casts it; any other view type
     * throws ClassCastException here.
     */
    public WrittenArticlesPresenterImpl(WrittenArticlesView view, Observable<Boolean> terminateObservable) {
        super((BaseActivity) view, terminateObservable);
        this.view = view;
    }

    @Override
    public void requestArticleLike(long articleId, long userId, int position) {
        activity.showLoadingDialog();
        // articleId, userId and position go back to the view unchanged; takeUntil drops the result
        // once terminateObservable fires.
        ApiClient.getInstance().requestArticleLike(articleId, userId)
                .takeUntil(terminateObservable)
                .subscribe(result -> {
                    activity.hideLoadingDialog();
                    view.responseArticleLike(result, articleId, userId, position);
                }, throwable -> super.handleError(throwable));
    }

    @Override
    public void requestArticleUnlike(long articleId, long userId, int position) {
        activity.showLoadingDialog();
        ApiClient.getInstance().requestArticleUnlike(articleId, userId)
                .takeUntil(terminateObservable)
                .subscribe(result -> {
                    activity.hideLoadingDialog();
                    view.responseArticleUnlike(result, articleId, userId, position);
                }, throwable -> super.handleError(throwable));
    }

    @Override
    public void requestDeleteArticle(long articleId, long userId, int position) {
        activity.showLoadingDialog();
        // Only position is handed back on delete, not the ids.
        ApiClient.getInstance().requestDeleteArticle(articleId, userId)
                .takeUntil(terminateObservable)
                .subscribe(result -> {
                    activity.hideLoadingDialog();
                    view.responseDeleteArticle(result, position);
                }, throwable -> super.handleError(throwable));
    }

    @Override
    public void requestGetArticle(long articleId, long userId, int position) {
        activity.showLoadingDialog();
        ApiClient.getInstance().requestGetArticle(articleId, userId)
                .takeUntil(terminateObservable)
                .subscribe(result -> {
                    activity.hideLoadingDialog();
                    view.responseGetArticle(result, position);
                }, throwable -> super.handleError(throwable));
    }

    @Override
    public void requestGetWrittenArticles(long categoryId, long userId, int page, boolean showLoading) {
        if (showLoading) activity.showLoadingDialog();
        // The page number goes to the server unchanged; the presenter keeps no paging state.
        ApiClient.getInstance().requestGetWrittenArticles(categoryId, userId, page)
                .takeUntil(terminateObservable)
                .subscribe(result -> {
                    // This runs even when showLoading was false, so hideLoadingDialog must cope
                    // with no dialog showing.
                    activity.hideLoadingDialog();
                    view.responseGetWrittenArticles(result);
                }, throwable -> {
                    // The view stops waiting for the page, so a later scroll asks again.
                    view.responseGetWrittenArticlesFailed();
                    super.handleError(throwable);
                });
    }
}
