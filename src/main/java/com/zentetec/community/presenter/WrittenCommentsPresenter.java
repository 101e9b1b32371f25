package com.zentetec.community.presenter;

import okhttp3.ResponseBody;

import com.zentetec.community.network.api.model.Article;

import java.util.ArrayList;

/**
 * The position arguments are the caller's list indexes; they go back in the response and are never
 * sent to the server.
 */
public interface WrittenCommentsPresenter {
    void requestArticleLike(long articleId, long userId, int position);

    void requestArticleUnlike(long articleId, long userId, int position);

    void requestDeleteArticle(long articleId, long userId,int position);

    void requestGetArticle(long articleId, long userId, int position);

    /**
     * The written comments arrive as Article objects, the same type the article calls use.
     */
    void requestGetWrittenComments(long categoryId, long userId, int page, boolean showLoading);

    interface WrittenCommentsView {
        void responseArticleLike(ResponseBody result, long articleId, long userId,int position);

        void responseArticleUnlike(ResponseBody result, long articleId, long userId,int position);

        void responseDeleteArticle(ResponseBody result,int position);

        void responseGetArticle(Article result, int position);

        void responseGetWrittenComments(ArrayList<Article> result);

        void responseGetWrittenCommentsFailed();
    }
}
