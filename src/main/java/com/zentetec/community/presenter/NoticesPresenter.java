/*
 * Contract for loading the notice list in one request and returning it to the view.
 */
package com.zentetec.community.presenter;

import com.zentetec.community.network.api.model.Notice;

import java.util.ArrayList;

public interface NoticesPresenter {
    void requestGetNotices();

    interface NoticesView {
        void responseGetNotices(ArrayList<Notice> result);
    }
}
