/*
 * Contract for loading the ranking, which the view gets as a list of LoginResponse entries.
 */
package com.zentetec.community.presenter;

import com.zentetec.community.network.api.model.LoginResponse;

import java.util.ArrayList;

public interface RankingPresenter {
    void requestGetRanking();

    interface RankingView {
        void responseGetRanking(ArrayList<LoginResponse> result);
    }
}
