/*
 * Contract for writing articles: create a new one, or update an existing one named by articleId,
 * with title, content and attached files; each call is answered by its own ArticleSaveView method.
 */
package com.zentetec.community.presenter;

import okhttp3.ResponseBody;

import com.zentetec.community.network.api.model.ArticleFile;

import java.util.ArrayList;

public interface ArticleSavePresenter {

    void requestSaveArticle(long boardId, String title, String content, ArrayList<ArticleFile> files);
    void requestUpdateArticle(long boardId, long articleId, String title, String content, ArrayList<ArticleFile> files);

    interface ArticleSaveView {
        void responseSaveArticle(ResponseBody response);
        void responseUpdateArticle(ResponseBody response);
    }
}
