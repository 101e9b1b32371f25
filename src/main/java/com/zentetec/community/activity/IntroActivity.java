/*
 * Runs the intro screen. It restores the login from a stored session when one exists, waits a
 * fixed delay, fetches the board list, and after a full-screen ad moves on to MainActivity.
 * BoardLoginPresenterImpl makes the requests and answers through responseLogin, responseBoards and
 * error. These store results in UserPreferences or show an error dialog. Two fixed, read-only
 * entries are appended to the board list before it is stored. Either the ad's dismissal or an ad
 * error opens the main screen, while a request error ends the activity once its dialog is
 * confirmed.
 */
package com.zentetec.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import io.reactivex.Observable;

import butterknife.ButterKnife;

import com.facebook.ads.InterstitialAd;
import com.zentetec.community.ads.AdHelper;
import com.zentetec.community.ads.FrontAdCallback;
import com.zentetec.community.ads.FrontAdManager;
import com.zentetec.community.auth.UserPreferences;
import com.zentetec.community.network.api.model.Board;
import com.zentetec.community.network.api.model.LoginResponse;
import com.zentetec.community.presenter.BoardLoginPresenter;
import com.zentetec.community.presenter.BoardLoginPresenterImpl;
import com.zentetec.community.util.Constants;
import com.zentetec.traham.R;

import timber.log.Timber;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class IntroActivity extends BaseActivity implements BoardLoginPresenter.BoardLoginView {

    private BoardLoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this is not the root of its task, it closes at once, before any layout or requests.
        if (!isTaskRoot()) {
            finishDirect();
            return;
        }
        setContentView(R.layout.activity_intro);
        ButterKnife.bind(this);

        presenter = new BoardLoginPresenterImpl(this, getTerminateObservable());
        String sessionId = UserPreferences.instance().getSessionId(this);
        // A login is attempted only when a non-empty session id is saved. The board request below
        // runs either way.
        if (!TextUtils.isEmpty(sessionId)) {
            presenter.requestLogin(this);
        }
        // The timer emits once after INTRO_TIME_MS, and the board request is made on the main
        // thread.
        Observable.timer(Constants.INTRO_TIME_MS, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aLong -> presenter.requestBoards(getString(R.string.app_type)));
    }

    @Override
    public void responseBoards(ArrayList<Board> boards) {
        Timber.d("responseBoards - boards : " + boards.toString());
        // Both entries go after the server's boards, so they come last, and writable false marks
        // them read-only.
        Board board = new Board();
        board.id = Constants.HOMEPAGE_ID;
        board.name = getString(R.string.commercial_homepage);
        board.writable = false;
        boards.add(board);
        board = new Board();
        board.id = Constants.CAFE_ID;
        board.name = getString(R.string.cafe);
        board.writable = false;
        boards.add(board);
        UserPreferences.instance().setBoards(this, boards);

        // The ad is started only after the list is stored, so the main screen never opens before
        // the boards are saved.
        initFullAd();
    }

    private void initFullAd() {
        // Only the AdMob type is requested. onDismissed and onError both lead to goToMain, and the
        // other callbacks only log.
        FrontAdManager.instance().showFrontAD(this, getString(R.string.admob_key_full_ad), new Integer[]{AdHelper.AD_ADMOB}, new FrontAdCallback() {
            @Override
            public void onDismissed(int adType) {
                Timber.d("initFullAd - onDismissed - adType : " + adType);
                goToMain();
            }

            @Override
            public void onLoaded(int adType) {
                Timber.d("initFullAd - onLoaded - adType : " + adType);
            }

            @Override
            public void onAdClicked(int adType) {
                Timber.d("initFullAd - onAdClicked - adType : " + adType);
            }

            @Override
            public void onError(String message) {
                Timber.d("initFullAd - onError : " + message);
                goToMain();
            }

            @Override
            public void onFacebookAdCreated(InterstitialAd facebookAd) {
                Timber.d("initFullAd - onFacebookAdCreated");
            }
        });
    }

    private void goToMain() {
        startActivityWithAnimation(new Intent(this, MainActivity.class), R.anim.fade_in, R.anim.fade_out);
        // The intro closes as the main screen opens, so it is not left behind it.
        finishDirect();
    }

    @Override
    public void error(Throwable t) {
        String errorMessage = getString(R.string.server_or_network_error_occurred);
        // A refused connection or an unresolved host gets the network-check message, and every
        // other throwable gets the generic one.
        if (t instanceof ConnectException || t instanceof UnknownHostException) {
            errorMessage = getString(R.string.network_error_please_check_network_status);
        }
        showCommonDialog(errorMessage, null, getString(R.string.confirm), null);
        // The activity ends only after the user confirms the dialog.
        getObservableConfirm().subscribe(dialog -> finishDirect());
    }

    @Override
    public void responseLogin(LoginResponse response) {
        Timber.d(" : " + response.toString());
        UserPreferences.instance().setUserId(this, response.id);
        UserPreferences.instance().setUserName(this, response.name);
        UserPreferences.instance().setUserStatus(this, response.status);
        UserPreferences.instance().setUserCreatedAt(this, response.createdAt);
        UserPreferences.instance().setPushToken(this, response.pushToken);
        UserPreferences.instance().setUserPhotoUrl(this, response.socialPhotoUrl);
        UserPreferences.instance().setSessionId(this, response.xsessionId);
        UserPreferences.instance().setAdmin(this, response.admin);
        // A missing level stores empty strings, which overwrite any level saved earlier.
        if (response.level == null) {
            UserPreferences.instance().setLevelName(this, "");
            UserPreferences.instance().setLevelImageUrl(this, "");
        } else {
            UserPreferences.instance().setLevelName(this, response.level.name);
            UserPreferences.instance().setLevelImageUrl(this, response.level.image);
        }
    }
}
