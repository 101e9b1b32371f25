/*
 * Contract for a screen listing the articles one user has written. Pages are fetched by user id,
 * last article id and count. Like, unlike, delete and single-article refresh act on one entry,
 * which is identified in the reply by its list position, and a separate failed callback lets the
 * view stop waiting after a page fetch fails.
 */
package com.zentetec.community.presenter;

import okhttp3.ResponseBody;

import com.zentetec.community.network.api.model.Article;

import java.util.ArrayList;

public interface WrittenArticlesPresenter {
    void requestArticleLike(long boardId, long articleId, int position);

    void requestArticleUnlike(long boardId, long articleId, int position);

    void requestDeleteArticle(long boardId, long articleId, int position);

    void requestGetArticle(long boardId, long articleId, int position);

    void requestGetWrittenArticles(long userId, long lastArticleId, int count, boolean showLoading);

    interface WrittenArticlesView {
        void responseArticleLike(ResponseBody result, long boardId, long articleId, int position);

        void responseArticleUnlike(ResponseBody result, long boardId, long articleId, int position);

        void responseDeleteArticle(ResponseBody result, int position);

        void responseGetArticle(Article result, int position);

        void responseGetWrittenArticles(ArrayList<Article> result);

        void responseGetWrittenArticlesFailed();
    }
}
