/*
 * Shared base for the presenters. It holds the activity used for dialogs and the observable that
 * ends request streams, and turns request errors into a common dialog.
 */
package com.zentetec.community.presenter;

import io.reactivex.Observable;

import com.zentetec.community.activity.BaseActivity;
import com.zentetec.traham.R;

import timber.log.Timber;

import java.net.ConnectException;
import java.net.UnknownHostException;

class BasePresenter {

    // 액티비티.
    protected BaseActivity activity;

    /**
     * Presenters pass this to takeUntil, so each request stream ends once it emits.
     */
    protected Observable<Boolean> terminateObservable;

    /**
     * BasePresenter 설정.
     * @param activity 액티비티.
     */
    BasePresenter(BaseActivity activity, Observable<Boolean> terminateObservable) {
        this.activity = activity;
        this.terminateObservable = terminateObservable;
    }

    void logMessage(String message) {
        Timber.d(message);
    }


    void handleError(Throwable error) {
        Timber.d(error.getMessage());
        // A refused connection or unknown host gets the network-status message, and any other
        // Throwable gets the server-or-network message; both dialogs have only a confirm button.
        if (error instanceof ConnectException || error instanceof UnknownHostException) {
            activity.showCommonDialog(activity.getString(R.string.network_error_please_check_network_status), null, activity.getString(R.string.confirm), null);
        } else {
            activity.showCommonDialog(activity.getString(R.string.server_or_network_error_occurred), null, activity.getString(R.string.confirm), null);
        }
    }
}
