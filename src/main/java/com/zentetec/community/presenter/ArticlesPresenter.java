package com.zentetec.community.presenter;

import okhttp3.ResponseBody;

import com.zentetec.community.network.api.model.Article;

import java.util.ArrayList;

/**
 * The position arguments are the caller's list indexes; they go back in the response and are never
 * sent to the server.
 */
public interface ArticlesPresenter {
    void requestArticleLike(long articleId, long userId, int position);

    void requestArticleUnlike(long articleId, long userId, int position);

    void requestBlockArticle(long articleId, long userId, int position);

    void requestDeleteArticle(long articleId, long userId, int position);

    void requestGetArticle(long articleId, long userId, int position);

    void requestGetArticles(long categoryId, long userId, int page, boolean showLoading);

    /**
     * Report is the only call without position, and its failures reach the view through error
     * rather than the shared handler.
     */
    void requestReportArticle(long articleId, long userId);

    interface ArticlesView {
        void responseArticleLike(ResponseBody result, long articleId, long userId,int position);

        void responseArticleUnlike(ResponseBody result, long articleId, long userId,int position);

        void responseBlockArticle(ResponseBody result, int position);

        void responseDeleteArticle(ResponseBody result, int position);

        void responseGetArticle(Article result, int position);

        void responseGetArticles(ArrayList<Article> result);

        void responseGetArticlesFailed();

        void responseReportArticle(ResponseBody result);

        /**
         * Called only by the report request; every other failure goes to
         * BasePresenter.handleError.
         */
        void error(Throwable throwable);
    }
}
