/*
 * Sends new and edited articles through ApiClient. Each call shows the loading dialog, stops once
 * the terminate observable emits, and on success hides the dialog and passes the response to the
 * view. Failures of either call go to BasePresenter.handleError and never reach the view.
 */
package com.zentetec.community.presenter;

import io.reactivex.Observable;

import com.zentetec.community.activity.BaseActivity;
import com.zentetec.community.network.ApiClient;
import com.zentetec.community.network.api.model.ArticleFile;

import java.util.ArrayList;

public class ArticleSavePresenterImpl extends BasePresenter implements ArticleSavePresenter {

    private ArticleSaveView view;

    /**
     * The view must also be a BaseActivity; the cast throws ClassCastException otherwise.
     */
    public ArticleSavePresenterImpl(ArticleSaveView view, Observable<Boolean> terminateObservable) {
        super((BaseActivity) view, terminateObservable);
        this.view = view;
    }

    @Override
    public void requestSaveArticle(long boardId, String title, String content, ArrayList<ArticleFile> files) {
        activity.showLoadingDialog();
        // files is handed to ApiClient unchanged; no check of the list happens here.
        ApiClient.getInstance().requestSaveArticle(boardId, title, content, files)
                .takeUntil(terminateObservable)
                .subscribe(apiResponse -> {
                    activity.hideLoadingDialog();
                    view.responseSaveArticle(apiResponse);
                }, error ->
                        super.handleError(error));
    }

    @Override
    public void requestUpdateArticle(long boardId, long articleId, String title, String content, ArrayList<ArticleFile> files) {
        activity.showLoadingDialog();
        ApiClient.getInstance().requestUpdateArticle(boardId, articleId, title, content, files)
                .takeUntil(terminateObservable)
                .subscribe(apiResponse -> {
                    activity.hideLoadingDialog();
                    view.responseUpdateArticle(apiResponse);
                }, error ->
                        super.handleError(error));
    }

}
