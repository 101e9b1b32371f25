/*
 * Contract for saving a new notice or updating an existing one by id, with one view callback per
 * request that gets the raw response body.
 */
package com.zentetec.community.presenter;

import okhttp3.ResponseBody;

public interface NoticeEditPresenter {
    void requestSaveNotice(String title, String content);

    void requestUpdateNotice(long noticeId, String title, String content);

    interface NoticeEditView {
        void responseSaveNotice(ResponseBody result);

        void responseUpdateNotice(ResponseBody result);
    }
}
