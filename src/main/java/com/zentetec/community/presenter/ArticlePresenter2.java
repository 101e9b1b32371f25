package com.zentetec.community.presenter;

import okhttp3.ResponseBody;

import com.zentetec.community.network.api.model.Article;
import com.zentetec.community.network.api.model.ArticleSummary;

import java.util.ArrayList;

/**
 * The position arguments are the caller's list indexes and are never sent to the server.
 */
public interface ArticlePresenter2 {
    void requestArticleLike(long articleId, long userId, int position);

    void requestArticleUnlike(long articleId, long userId, int position);

    void requestDeleteArticle(long articleId, long userId, int position);

    /**
     * position is returned with the result so the view knows which row to refresh.
     */
    void requestGetArticle(long articleId, long userId, int position);

    /**
     * showLoading only decides whether the dialog is shown before the search starts.
     */
    void requestSearchArticles(String keyword, long userId, int page, boolean showLoading);

    interface ArticleView {
        void responseArticleLike(ResponseBody result, long articleId, long userId, int position);

        void responseArticleUnlike(ResponseBody result, long articleId, long userId, int position);

        void responseDeleteArticle(ResponseBody result, int position);

        void responseGetArticle(Article result, int position);

        void responseSearchArticles(ArrayList<ArticleSummary> result);

        void responseSearchArticlesFailed();
    }
}
