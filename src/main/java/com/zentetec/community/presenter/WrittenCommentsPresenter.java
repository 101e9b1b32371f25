/*
 * Contract for a screen listing the comments one user has written, with rows typed as Article.
 * Pages are fetched by user id, a last id named lastArticleId and a count. Like, unlike, delete
 * and single refresh act on one row, identified in the reply by its list position, and a failed
 * callback ends the wait after a page error.
 */
package com.zentetec.community.presenter;

import okhttp3.ResponseBody;

import com.zentetec.community.network.api.model.Article;

import java.util.ArrayList;

public interface WrittenCommentsPresenter {
    void requestArticleLike(long boardId, long articleId, int position);

    void requestArticleUnlike(long boardId, long articleId, int position);

    void requestDeleteArticle(long boardId, long articleId,int position);

    void requestGetArticle(long boardId, long articleId, int position);

    void requestGetWrittenComments(long userId, long lastArticleId, int count, boolean showLoading);

    interface WrittenCommentsView {
        void responseArticleLike(ResponseBody result, long boardId, long articleId,int position);

        void responseArticleUnlike(ResponseBody result, long boardId, long articleId,int position);

        void responseDeleteArticle(ResponseBody result,int position);

        void responseGetArticle(Article result, int position);

        void responseGetWrittenComments(ArrayList<Article> result);

        void responseGetWrittenCommentsFailed();
    }
}
