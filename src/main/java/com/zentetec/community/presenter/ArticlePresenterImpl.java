/*
 * Runs the seven article requests through ApiClient. Each one shows the loading dialog and stops
 * with takeUntil once the terminate observable emits. On success it hides the dialog and hands the
 * result to the matching view method. Failures of detail and report also hide the dialog and go to
 * the view's own error methods; the other five go to BasePresenter.handleError.
 */
package com.zentetec.community.presenter;

import io.reactivex.Observable;

import com.zentetec.community.activity.BaseActivity;
import com.zentetec.community.network.ApiClient;

public class ArticlePresenterImpl extends BasePresenter implements ArticlePresenter {

    private ArticleView view;

    /**
     * The view must also be a BaseActivity; the cast throws ClassCastException otherwise.
     */
    public ArticlePresenterImpl(ArticleView view, Observable<Boolean> terminateObservable) {
        super((BaseActivity) view, terminateObservable);
        this.view = view;
    }

    /**
     * Like and unlike are separate calls, and the response body is handed on unread.
     */
    @Override
    public void requestArticleLike(long boardId, long articleId){
        activity.showLoadingDialog();
        ApiClient.getInstance().requestArticleLike(boardId, articleId)
                .takeUntil(terminateObservable)
                .subscribe(apiResponse -> {
                    activity.hideLoadingDialog();
                    view.responseArticleLike(apiResponse);
                }, error ->
                        super.handleError(error));
    }


    @Override
    public void requestArticleUnlike(long boardId, long articleId){
        activity.showLoadingDialog();
        ApiClient.getInstance().requestArticleUnlike(boardId, articleId)
                .takeUntil(terminateObservable)
                .subscribe(apiResponse -> {
                    activity.hideLoadingDialog();
                    view.responseArticleUnlike(apiResponse);
                }, error ->
                        super.handleError(error));
    }


    /**
     * The comment is named by boardId, articleId and commentId together, and the response body is
     * handed on unread.
     */
    @Override
    public void requestDeleteComment(long boardId, long articleId, long commentId){
        activity.showLoadingDialog();
        ApiClient.getInstance().requestDeleteComment(boardId, articleId, commentId)
                .takeUntil(terminateObservable)
                .subscribe(apiResponse -> {
                    activity.hideLoadingDialog();
                    view.responseDeleteComment(apiResponse);
                }, error ->
                        super.handleError(error));
    }

    /**
     * validCode is never sent to ApiClient; the lambda captures it, so a call made with validCode
     * 2 answers with its list and 2.
     */
    @Override
    public void requestGetArticleComments(long boardId, long articleId, long lastCommentId, int count, int validCode){
        activity.showLoadingDialog();
        ApiClient.getInstance().requestGetArticleComments(boardId, articleId, lastCommentId, count)
                .takeUntil(terminateObservable)
                .subscribe(articleComments -> {
                    activity.hideLoadingDialog();
                    view.responseGetArticleComments(articleComments, validCode);
                }, error ->
                        super.handleError(error));
    }

    @Override
    public void requestGetArticleDetail(long boardId, long articleId) {
        activity.showLoadingDialog();
        ApiClient.getInstance().requestGetArticleDetail(boardId, articleId)
                .takeUntil(terminateObservable)
                .subscribe(article -> {
                    activity.hideLoadingDialog();
                    view.responseGetArticleDetail(article);
                }, error -> {
                    activity.hideLoadingDialog();
                    view.errorArticleDetail(error);
                });
    }

    @Override
    public void requestReportArticle(long boardId, long articleId) {
        activity.showLoadingDialog();
        ApiClient.getInstance().requestReportArticle(boardId, articleId)
                .takeUntil(terminateObservable)
                .subscribe(apiResponse -> {
                    activity.hideLoadingDialog();
                    view.responseReportArticle(apiResponse);
                }, error -> {
                    activity.hideLoadingDialog();
                    view.errorReportArticle(error);
                });
    }

    @Override
    public void requestSaveComment(long boardId, long articleId, String content) {
        // content is sent as given, with no check for empty text here.
        activity.showLoadingDialog();
        ApiClient.getInstance().requestSaveComment(boardId, articleId, content)
                .takeUntil(terminateObservable)
                .subscribe(apiResponse -> {
                    activity.hideLoadingDialog();
                    view.responseSaveComment(apiResponse);
                }, error ->
                        super.handleError(error));
    }
}
