/*
 * Contract between the search screen and its presenter. The view calls a request method, and each
 * call answers later on the matching method of SearchArticlesView. Like and unlike hand back the
 * board id, article id and position; delete and get hand back the position only. Search is the
 * only request with a failure callback, and the view needs it to stop waiting for a page.
 */
package com.zentetec.community.presenter;

import okhttp3.ResponseBody;

import com.zentetec.community.network.api.model.Article;
import com.zentetec.community.network.api.model.ArticleSummary;

import java.util.ArrayList;

/**
 * The position arguments are the caller's list indexes and are never sent to the server.
 */
public interface SearchArticlesPresenter {
    void requestArticleLike(long boardId, long articleId, int position);

    void requestArticleUnlike(long boardId, long articleId, int position);

    void requestDeleteArticle(long boardId, long articleId, int position);

    /**
     * position is returned with the result so the view knows which row to refresh.
     */
    void requestGetArticle(long boardId, long articleId, int position);

    /**
     * showLoading only decides whether the dialog is shown before the search starts.
     */
    void requestSearchArticles(String keyword, long lastArticleId, int count, boolean showLoading);

    /**
     * Callbacks the presenter invokes with each server result. Like, unlike and delete pass the
     * ResponseBody as it came, so the view decides how to read it.
     */
    interface SearchArticlesView {
        void responseArticleLike(ResponseBody result, long boardId, long articleId, int position);

        void responseArticleUnlike(ResponseBody result, long boardId, long articleId, int position);

        /**
         * Carries no ids, so the view must find the row by its index alone.
         */
        void responseDeleteArticle(ResponseBody result, int position);

        void responseGetArticle(Article result, int position);

        void responseSearchArticles(ArrayList<ArticleSummary> result);

        /**
         * Takes no arguments; it only tells the view that the last search request failed.
         */
        void responseSearchArticlesFailed();
    }
}
