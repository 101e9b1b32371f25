/*
 * Contract for the article screen: like, unlike, comment, report and detail requests, each
 * answered by a matching ArticleView method. Only the detail and report requests have their own
 * error callbacks on the view.
 */
package com.zentetec.community.presenter;

import okhttp3.ResponseBody;

import com.zentetec.community.network.api.model.Article;
import com.zentetec.community.network.api.model.ArticleComment;

import java.util.ArrayList;

public interface ArticlePresenter {

    void requestArticleLike(long boardId, long articleId);
    void requestArticleUnlike(long boardId, long articleId);
    void requestDeleteComment(long boardId, long articleId, long commentId);
    /**
     * lastCommentId and count go to the server. validCode is handed back unchanged as the second
     * argument of responseGetArticleComments.
     */
    void requestGetArticleComments(long boardId, long articleId, long lastCommentId, int count, int validCode);
    void requestGetArticleDetail(long boardId, long articleId);
    void requestReportArticle(long boardId, long articleId);
    void requestSaveComment(long boardId, long articleId, String content);

    interface ArticleView {
        void responseArticleLike(ResponseBody response);
        void responseArticleUnlike(ResponseBody response);
        void responseDeleteComment(ResponseBody response);
        /**
         * articleComments is the page fetched for the lastCommentId and count passed to
         * requestGetArticleComments.
         */
        void responseGetArticleComments(ArrayList<ArticleComment> articleComments, int validCode);
        void responseGetArticleDetail(Article article);
        void errorArticleDetail(Throwable error);
        void responseReportArticle(ResponseBody response);
        void errorReportArticle(Throwable error);
        void responseSaveComment(ResponseBody response);
    }
}
