/*
 * Declares the contract between an article-list screen and its presenter: each request method
 * starts one server call, and the matching method of the nested ArticlesView gets its outcome.
 * Calls on a single article take a list position that comes back unchanged with the response.
 */
package com.zentetec.community.presenter;

import okhttp3.ResponseBody;

import com.zentetec.community.network.api.model.Article;

import java.util.ArrayList;

public interface ArticlesPresenter {
    void requestArticleLike(long boardId, long articleId, int position);

    void requestArticleUnlike(long boardId, long articleId, int position);

    void requestBlockArticle(long boardId, long articleId, int position);

    void requestDeleteArticle(long boardId, long articleId, int position);

    void requestGetArticle(long boardId, long articleId, int position);

    /**
     * The caller drives paging by passing the id of the last article it holds and how many to
     * fetch; showLoading only decides whether the dialog opens.
     */
    void requestGetArticles(long boardId, long lastArticleId, int count, boolean showLoading);

    void requestReportArticle(long boardId, long articleId);

    interface ArticlesView {
        void responseArticleLike(ResponseBody result, long boardId, long articleId,int position);

        void responseArticleUnlike(ResponseBody result, long boardId, long articleId,int position);

        void responseBlockArticle(ResponseBody result, int position);

        void responseDeleteArticle(ResponseBody result, int position);

        void responseGetArticle(Article result, int position);

        void responseGetArticles(ArrayList<Article> result);

        /**
         * Gives the view a way to leave its waiting state after a page fetch fails.
         */
        void responseGetArticlesFailed();

        void responseReportArticle(ResponseBody result);

        void error(Throwable throwable);
    }
}
