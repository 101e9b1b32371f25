/*
 * Runs the app's main screen: a pager with one page per stored board, a toolbar, and a navigation
 * drawer with account, settings and info entries. Sign-in goes through a dialog that hands off to
 * Kakao (session callback, then a profile request) or to Facebook (login callback, then a Graph
 * "me" request). Either path stores the social profile in UserPreferences and asks the
 * AccountPresenter to log in. The presenter answers through the AccountView methods near the end,
 * which save the returned account, switch the drawer between signed-in and signed-out views, and
 * broadcast refresh events. Other screens talk to this activity through RxBus events subscribed in
 * onCreate. Fragments register back-press and scroll-to-top listeners through the public setters.
 */
package com.zentetec.community.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.ResponseBody;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zentetec.community.auth.UserPreferences;
import com.zentetec.community.event.EventMessage;
import com.zentetec.community.event.EventType;
import com.zentetec.community.event.RxBus;
import com.zentetec.community.dialog.ProfileManagementDialog;
import com.zentetec.community.dialog.SigninDialog;
import com.zentetec.community.dialog.SignoutDialog;
import com.zentetec.community.dialog.WithdrawDialog;
import com.zentetec.community.presenter.AccountPresenter;
import com.zentetec.community.presenter.AccountPresenterImpl;
import com.zentetec.community.fragment.ArticleFragment;
import com.zentetec.community.fragment.CafeFragment;
import com.zentetec.community.fragment.HomepageFragment;
import com.zentetec.community.listener.OnBackPressedListener;
import com.zentetec.community.listener.OnScrollToTopListener;
import com.zentetec.community.network.api.model.ArticleRequest;
import com.zentetec.community.network.api.model.Board;
import com.zentetec.community.network.api.model.LoginResponse;
import com.zentetec.community.util.AppUtils;
import com.zentetec.community.util.Constants;
import com.zentetec.community.util.S3ImageUploader;
import com.zentetec.community.util.SnackbarUtil;
import com.zentetec.community.util.ViewPagerType;
import com.zentetec.community.view.CommunityViewPager;
import com.zentetec.traham.R;
import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.LoginButton;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.LogoutResponseCallback;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;
import com.kakao.usermgmt.response.MeV2Response;
import com.kakao.util.exception.KakaoException;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import timber.log.Timber;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.jsoup.Jsoup;

/**
 * The presenter created in onCreate is handed this activity and delivers login, logout, withdraw,
 * profile-change and error results to the AccountView methods near the end of this class.
 */
public class MainActivity extends BaseActivity implements AccountPresenter.AccountView {

    @BindView(R.id.title_bar) View titleBar;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.search_icon) ImageView searchIcon;
    @BindView(R.id.drawer_layout) DrawerLayout drawerLayout;
    @BindView(R.id.navigation_view) NavigationView navigationView;
    @BindView(R.id.tab) ViewGroup tab;
    @BindView(R.id.view_pager) CommunityViewPager viewPager;
    @BindView(R.id.write) View write;
    @BindView(R.id.write_icon) ImageView writeIcon;
    @BindView(R.id.user_photo) ImageView userPhoto;
    @BindView(R.id.user_name) TextView userName;
    @BindView(R.id.level_image) ImageView levelImage;
    @BindView(R.id.level_name) TextView levelName;
    @BindView(R.id.signout_icon) ImageView signoutIcon;
    @BindView(R.id.notification_container) View notificationContainer;
    @BindView(R.id.notification_toggle) CheckBox notificationToggle;
    @BindView(R.id.etiquette_setting) View etiquetteSetting;
    @BindView(R.id.notification_under_line) View notificationUnderLine;
    @BindView(R.id.signout_service_container) View signoutServiceContainer;
    @BindView(R.id.user_info) View userInfo;
    @BindView(R.id.signin) View signin;
    @BindView(R.id.kakao_login_button) LoginButton kakaoLoginButton;
    @BindView(R.id.lostark_server_waiting_info) View lostarkServerWaitingInfo;
    @BindView(R.id.messages) View messages;
    @BindView(R.id.title) View title;

    /**
     * Looked up with findViewById in initViews after the chosen tab layout has been inflated into
     * tab, not bound with the other views.
     */
    private SmartTabLayout tabLayout;
    /**
     * Created anew for each Facebook sign-in and null until the first one. onActivityResult
     * forwards results to it only when it is set.
     */
    private CallbackManager facebookCallbackManager;
    /**
     * Each dialog is kept so that its opening handler can check isShowing and avoid a second copy,
     * and so later callbacks can dismiss it.
     */
    private SigninDialog signinDialog;
    private SignoutDialog signoutDialog;
    private WithdrawDialog withdrawDialog;
    private ProfileManagementDialog profileDialog;
    private ActionBarDrawerToggle drawerToggle;
    private AccountPresenter presenter;
    private SessionCallback sessionCallback;
    /**
     * Loaded once in onCreate. The pager page at index i always shows boards.get(i). write(),
     * onBackPressed, the page listener and the tab listener all rely on that when they index this
     * list with a pager position.
     */
    private ArrayList<Board> boards;
    /**
     * Time of the last back press that only showed the exit hint. It starts at 0.
     */
    private long lastBackPressTime;
    /**
     * Set by the homepage and cafe fragments through the setters at the end. onBackPressed checks
     * these for null; the tab-click handler calls the scroll listeners directly.
     */
    protected OnBackPressedListener cafeBackListener;
    protected OnBackPressedListener homepageBackListener;
    protected OnScrollToTopListener cafeScrollListener;
    protected OnScrollToTopListener homepageScrollListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding right after setContentView fills every @BindView field before initViews and the
        // subscriptions below use them.
        ButterKnife.bind(this);

        // The presenter receives the same terminate observable that every subscription below uses
        // with takeUntil. Each of those subscriptions ends once that observable emits.
        presenter = new AccountPresenterImpl(this, getTerminateObservable());
        // Boards must be loaded before initViews, which sizes the pager and builds one page
        // per board.
        boards = UserPreferences.instance().getBoards(this);

        initViews();
        // Registered with the current Kakao session here and removed again in onDestroy.
        registerSessionCallback();

        // Redraws the drawer header from stored preferences on each UPDATE_PROFILE.
        // updateSignedInViews(true) and responseChangeProfile send that event, so login, a profile
        // change and the signed-in check at the end of onCreate all refresh the header.
        RxBus.getInstance().asObservable()
                .takeUntil(getTerminateObservable())
                .filter(EventType.UPDATE_PROFILE.asFilter())
                .subscribe(eventMessage -> {
                    AppUtils.setSocialPhotoUrl(this, userPhoto, UserPreferences.instance().getUserPhotoUrl(this));
                    userName.setText(UserPreferences.instance().getUserName(this));
                    levelName.setText(UserPreferences.instance().getLevelName(this));
                    AppUtils.setLevelImageUrl(this, levelImage, UserPreferences.instance().getLevelImageUrl(this));
                });

        // write() posts DISPLAY_SIGNIN_POPUP when there is no session. The hint is shown, then
        // signin() opens the dialog unless one is already showing.
        RxBus.getInstance().asObservable()
                .takeUntil(getTerminateObservable())
                .filter(EventType.DISPLAY_SIGNIN_POPUP.asFilter())
                .subscribe(eventMessage -> {
                    SnackbarUtil.showSnackbar(findViewById(android.R.id.content), getString(R.string.this_service_requires_signin));
                    signin();
                });

        RxBus.getInstance().asObservable()
                .takeUntil(getTerminateObservable())
                .filter(EventType.FILE_UPLOADING_STATUS.asFilter())
                .subscribe(eventMessage -> {
                    // Upload results are acted on only while the profile dialog is open; a result
                    // arriving after it has closed is ignored.
                    if (profileDialog != null && profileDialog.isShowing()) {
                        // The payload is unboxed through an Integer cast, so it must be an Integer
                        // status code.
                        int status = (int) eventMessage.obj;
                        // On success, the dialog's photo URL already points at the uploaded key
                        // set in submitProfileChange, so the change is sent with that URL and the
                        // stored push token. A status other than the three handled here leaves the
                        // dialog open.
                        if (status == S3ImageUploader.FILE_UPLOADING_STATUS_SUCCESS) {
                            // 프로필 사진 업로드 완료
                            profileDialog.dismiss();
                            presenter.requestChangeProfile(profileDialog.getNewNickName(), UserPreferences.instance().getPushToken(this), profileDialog.getUserPhotoUrl());
                        } else if (status == S3ImageUploader.FILE_UPLOADING_STATUS_FAIL) {
                            // 프로필 사진 업로드 실패
                            profileDialog.dismiss();
                            // The profile dialog is closed before the error appears, so retrying
                            // means opening profile management again.
                            showCommonDialog(getString(R.string.change_profile_failed), null, getString(R.string.confirm), null);
                        } else if (status == S3ImageUploader.FILE_UPLOADING_STATUS_FILE_NOT_FOUND) {
                            profileDialog.dismiss();
                            showCommonDialog(getString(R.string.file_not_found), null, getString(R.string.confirm), null);
                        }
                    }
                });

        // Works as a pair with HIDE_SMART_TAB_LAYOUT below. Showing the title bar and tabs also
        // re-enables swiping between pages. Hiding them disables swiping, so a page shown without
        // tabs cannot be left by swiping.
        RxBus.getInstance().asObservable()
                .takeUntil(getTerminateObservable())
                .filter(EventType.SHOW_SMART_TAB_LAYOUT.asFilter())
                .subscribe(eventMessage -> {
                    titleBar.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.VISIBLE);
                    viewPager.setPagingEnabled(true);
                });

        RxBus.getInstance().asObservable()
                .takeUntil(getTerminateObservable())
                .filter(EventType.HIDE_SMART_TAB_LAYOUT.asFilter())
                .subscribe(eventMessage -> {
                    titleBar.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.GONE);
                    viewPager.setPagingEnabled(false);
                });

        // The new push token is sent together with the stored nickname and photo URL.
        RxBus.getInstance().asObservable()
                .takeUntil(getTerminateObservable())
                .filter(EventType.REFRESH_PUSH_TOKEN.asFilter())
                .subscribe(eventMessage -> presenter.requestChangeProfile(UserPreferences.instance().getUserName(this), (String) eventMessage.obj, UserPreferences.instance().getUserPhotoUrl(this)));

        // A null or empty session id means signed out. When signed in, this sends UPDATE_PROFILE,
        // and the subscriber registered above is already in place to fill the header.
        updateSignedInViews(!TextUtils.isEmpty(UserPreferences.instance().getSessionId(this)));
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so that the current Kakao session no longer calls
        // requestKakaoProfile on this activity.
        Session.getCurrentSession().removeCallback(sessionCallback);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Subscribers to WEBVIEW_PAUSE and WEBVIEW_RESUME follow this activity's pause and resume
        // through these two events.
        RxBus.getInstance().sendEmptyMessage(EventType.WEBVIEW_PAUSE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RxBus.getInstance().sendEmptyMessage(EventType.WEBVIEW_RESUME);
    }

    /**
     * 메세지 수신 설정을 true 또는 false 로 변경합니다.
     *
     * @param isSubscribed 메세지 수신 설정 여부
     */
    private void setNotificationSubscribed(boolean isSubscribed) {
        // The topic is named by the app_id string resource, the same value initViews compares to
        // choose per-app views.
        if (isSubscribed) {
            FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.app_id));
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(getString(R.string.app_id));
        }
    }

    private void initViews() {

        // The toolbar must become the support action bar before getSupportActionBar is used. The
        // home button enabled here is what drawerToggle handles in onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Besides the default toggle behaviour, these overrides mark the user name view as
        // selected only while the drawer is open.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                userName.setSelected(false);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                userName.setSelected(true);
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);

        // Constants.VIEW_PAGER_TYPE is an ordinal into ViewPagerType. A value outside the enum's
        // range throws ArrayIndexOutOfBoundsException here.
        ViewPagerType viewPagerType = ViewPagerType.values()[Constants.VIEW_PAGER_TYPE];
        tab.addView(LayoutInflater.from(this).inflate(viewPagerType.layoutResId, tab, false));

        // A limit equal to the board count keeps every page's fragment alive once created, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(boards.size());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int page) {
                // The write button is shown only for boards marked writable. This is re-evaluated
                // on each page change.
                write.setVisibility(boards.get(page).writable ? View.VISIBLE : View.GONE);
            }
        });

        tabLayout = findViewById(R.id.view_pager_tab);
        FragmentPagerItems pages = new FragmentPagerItems(this);
        for (int i = 0; i < boards.size(); i++) {
            // Each board becomes one page titled with its name. The homepage and cafe ids get
            // their own fragment types, and every other id shares ArticleFragment. Pages are added
            // in list order, which keeps the page index equal to the board index.
            if (boards.get(i).id == Constants.HOMEPAGE_ID) pages.add(FragmentPagerItem.of(boards.get(i).name, HomepageFragment.class));
            else if (boards.get(i).id == Constants.CAFE_ID) pages.add(FragmentPagerItem.of(boards.get(i).name, CafeFragment.class));
            else pages.add(FragmentPagerItem.of(boards.get(i).name, ArticleFragment.class));
        }
        // setViewPager is called only after the adapter is set, so the tab strip has pages to
        // build its tabs from.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(Constants.DEFAULT_PAGE_INDEX);
        // Set directly because onPageSelected does not fire when the pager is already on the
        // default page, for example when the default index is 0. DEFAULT_PAGE_INDEX must be below
        // boards.size(), so an empty board list throws here.
        write.setVisibility(boards.get(Constants.DEFAULT_PAGE_INDEX).writable ? View.VISIBLE : View.GONE);
        tabLayout.setViewPager(viewPager);

        // Tapping the already selected tab scrolls that page to the top. Homepage and cafe use
        // their registered listeners, which must be set by then. Article boards get a
        // MOVE_TOP_ARTICLES event carrying the board id for subscribers to match. Taps on other
        // tabs only switch pages.
        tabLayout.setOnTabClickListener(position -> {
            Timber.d("smartTabLayout.setOnTabClickListener - position : " + position + ", viewPager.getCurrentItem() : " + viewPager.getCurrentItem());
            if (position == viewPager.getCurrentItem()) {
                if (boards.get(position).id == Constants.HOMEPAGE_ID) homepageScrollListener.scrollToTop();
                else if (boards.get(position).id == Constants.CAFE_ID) cafeScrollListener.scrollToTop();
                else {
                    ArticleRequest articleRequest = new ArticleRequest();
                    articleRequest.setBoardId(boards.get(position).id);
                    RxBus.getInstance().send(new EventMessage(EventType.MOVE_TOP_ARTICLES, articleRequest));
                }
            }
        });

        // The stored choice is applied before the listener is attached, so restoring the checkbox
        // neither writes the preference back nor changes the topic subscription.
        notificationToggle.setChecked(UserPreferences.instance().isEnabledNotification(this));
        notificationToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            UserPreferences.instance().setEnabledNotification(this, isChecked);
            setNotificationSubscribed(isChecked);
        });

        searchIcon.setImageBitmap(AppUtils.getBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_search), 255));
        writeIcon.setImageBitmap(AppUtils.getBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_pencil), 255));
        signoutIcon.setImageBitmap(AppUtils.getBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_logout), 255));

        // Per-app switches keyed on the app_id string. Only the lostark app shows the server
        // waiting entry, and three app ids hide the title view.
        if (getString(R.string.app_id).equals("lostark")) lostarkServerWaitingInfo.setVisibility(View.VISIBLE);
        if (getString(R.string.app_id).equals("lostark") || getString(R.string.app_id).equals("en_lostark") || getString(R.string.app_id).equals("traha"))
            title.setVisibility(View.GONE);
    }

    /**
     * 로그인 여부에 따라 UI의 가시성을 변경하고, 로그인 상태이면 프로필 갱신을 요청합니다.
     *
     * @param signedIn 로그인 여부
     */
    private void updateSignedInViews(boolean signedIn) {
        // Called with true at start-up when a session exists and after login, and with false after
        // logout or withdraw.
        userInfo.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        signin.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        notificationContainer.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        etiquetteSetting.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        notificationUnderLine.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        signoutServiceContainer.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        messages.setVisibility(signedIn ? View.VISIBLE : View.GONE);

        if (signedIn) {
            RxBus.getInstance().sendEmptyMessage(EventType.UPDATE_PROFILE);
        }
    }

    private void registerSessionCallback() {
        // 콜백 등록
        sessionCallback = new SessionCallback();
        Session.getCurrentSession().addCallback(sessionCallback);
    }

    /**
     * 세션 콜백 클래스
     */
    private class SessionCallback implements ISessionCallback {
        /**
         * Runs when the Kakao session opens after the login button flow. It fetches the Kakao
         * profile, which in turn starts the app login. A failed open is only logged, so the user
         * sees no message.
         */
        @Override
        public void onSessionOpened() {
            Timber.d("onSessionOpened - 세션 오픈됨");
            requestKakaoProfile();
        }

        @Override
        public void onSessionOpenFailed(KakaoException exception) {
            if (exception != null) {
                Timber.d("onSessionOpenFailed - " + exception.getMessage());
            }
        }
    }

    private void requestKakaoProfile() {
        // Only the nickname and the two image properties are requested. Of the images, only the
        // thumbnail path is stored, as the photo URL.
        ArrayList<String> propertyKeys = new ArrayList<String>();
        propertyKeys.add("properties.nickname");
        propertyKeys.add("properties.profile_image");
        propertyKeys.add("properties.thumbnail_image");

        UserManagement.getInstance().me(propertyKeys, new MeV2ResponseCallback() {
            @Override
            public void onSessionClosed(ErrorResult errorResult) {
                Timber.d("onSessionClosed - " + errorResult);
            }

            @Override
            public void onFailure(ErrorResult errorResult) {
                Timber.d("onFailure - errorResult : " + errorResult);
            }

            @Override
            public void onSuccess(MeV2Response response) {
                Timber.d("onSuccess - " + response);

                // Five values are saved before requestLogin runs: the Kakao access token, the
                // nickname, the thumbnail path, the KAKAO social type and the numeric id as a
                // string. So the login request starts only after this profile is stored. A failed
                // or closed-session profile request is only logged, and no login follows.
                UserPreferences.instance().setAccessToken(MainActivity.this, Session.getCurrentSession().getAccessToken());
                UserPreferences.instance().setUserName(MainActivity.this, response.getNickname());
                UserPreferences.instance().setUserPhotoUrl(MainActivity.this, response.getThumbnailImagePath());
                UserPreferences.instance().setSocialType(MainActivity.this, "KAKAO");
                UserPreferences.instance().setSocialUserId(MainActivity.this, String.valueOf(response.getId()));

                presenter.requestLogin(MainActivity.this);
            }
        });
    }

    /**
     * 카카오 로그아웃 요청을 합니다.
     */
    private void requestKakaoLogout() {
        // Used by logout and withdraw. Completion is only logged, and the callers clear local
        // state without waiting for it.
        UserManagement.getInstance().requestLogout(new LogoutResponseCallback() {
            @Override
            public void onCompleteLogout() {
                Timber.d("kakaoSignout");
            }
        });
    }

    /**
     * 페이스북 로그인을 요청합니다.
     */
    private void signInWithFacebook() {
        // A fresh CallbackManager per attempt. The login result comes back through
        // onActivityResult, which forwards it here, so registering the callback just after
        // starting login still catches it.
        facebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
        LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        (object, response) -> {
                            // A Graph error does nothing. On success the picture URL, id and name
                            // are read, stored with the Facebook token and the FACEBOOK type, and
                            // then login is requested.
                            if (response.getError() == null) {
                                Timber.d("User Info : " + object.toString());

                                try {
                                    String userPhotoUrl = object.getJSONObject("picture").getJSONObject("data").getString("url");
                                    Timber.d("User photo url : " + userPhotoUrl);

                                    String id = object.getString("id");
                                    String name = object.getString("name");

                                    Timber.d("ID : " + id + ", Name : " + name);

                                    UserPreferences.instance().setAccessToken(MainActivity.this, loginResult.getAccessToken().getToken());
                                    UserPreferences.instance().setUserName(MainActivity.this, name);
                                    UserPreferences.instance().setUserPhotoUrl(MainActivity.this, userPhotoUrl);
                                    UserPreferences.instance().setSocialType(MainActivity.this, "FACEBOOK");
                                    UserPreferences.instance().setSocialUserId(MainActivity.this, id);

                                    presenter.requestLogin(MainActivity.this);
                                } catch (JSONException e) {
                                    // A missing picture, id or name key aborts before anything is
                                    // stored, so no login request is made.
                                    Timber.e("Facebook Signin - JSONException : " + e.getMessage());
                                }
                            }
                        });

                Bundle params = new Bundle();
                // The picture is requested at 150 by 150, and its data.url becomes the stored
                // photo URL. Email is requested but never read.
                params.putString("fields", "id,name,email,picture.width(150).height(150)");
                request.setParameters(params);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        });
    }

    /**
     * 페이스북 로그아웃 요청을 합니다.
     */
    private void signOutFacebook() {
        Timber.d("facebookSignout");
        LoginManager.getInstance().logOut();
    }

    @OnClick(R.id.signin) void signin() {
        // At most one sign-in dialog is open at a time. A new one is built only when none exists
        // or the last one is closed, and the subscriptions below attach to that new instance.
        if (signinDialog == null || !signinDialog.isShowing()) {
            signinDialog = new SigninDialog(MainActivity.this);
            signinDialog.show();

            // Both social buttons pass through checkSigninAgreement first, so the dialog stays
            // open until terms and personal info are both checked.
            signinDialog.getObservableKakaoSignin().subscribe((v) -> {
                if (checkSigninAgreement(signinDialog)) {
                    signinDialog.dismiss();
                    kakaoLoginButton.callOnClick();     // 카카오 로그인 버튼 클릭으로 로그인 수행
                }
            });

            signinDialog.getObservableFacebookSignin().subscribe((v) -> {
                if (checkSigninAgreement(signinDialog)) {
                    signinDialog.dismiss();
                    signInWithFacebook();
                }
            });

            signinDialog.getObservableTermsViewing().subscribe((v) -> terms());
            signinDialog.getObservablePersonalInfoViewing().subscribe((v) -> personalInfo());

            closeDrawer();
        }
    }

    @OnClick(R.id.signout) void signout() {
        if (signoutDialog == null || !signoutDialog.isShowing()) {
            // The first listener cancels. The second dismisses the dialog and asks the presenter
            // to log out, and the result arrives in responseLogout.
            signoutDialog = new SignoutDialog(MainActivity.this, v -> signoutDialog.dismiss(), v -> {
                signoutDialog.dismiss();
                presenter.requestLogout();
            });
            signoutDialog.show();
            closeDrawer();
        }
    }

    @OnClick(R.id.withdraw) void withdraw() {
        if (withdrawDialog == null || !withdrawDialog.isShowing()) {
            // Same two-button pattern as signout. A confirmed withdrawal is answered in
            // responseWithdraw.
            withdrawDialog = new WithdrawDialog(MainActivity.this, v -> withdrawDialog.dismiss(), v -> {
                withdrawDialog.dismiss();
                presenter.requestWithdraw();
            });
            withdrawDialog.show();
            closeDrawer();
        }
    }

    @OnClick(R.id.user_photo) void userPhoto() {
        RxBus.getInstance().sendEmptyMessage(EventType.FINISH_USER_INFO_ACTIVITY);

        // The profile screen gets everything it shows from stored preferences through these
        // extras, not from the views in this activity.
        Intent intent = new Intent(this, UserInfoActivity.class);
        intent.putExtra("key_user_social_photo_url", UserPreferences.instance().getUserPhotoUrl(this));
        intent.putExtra("key_user_name", UserPreferences.instance().getUserName(this));
        intent.putExtra("key_user_level_name", UserPreferences.instance().getLevelName(this));
        intent.putExtra("key_user_level_image_url", UserPreferences.instance().getLevelImageUrl(this));
        intent.putExtra("key_user_id", UserPreferences.instance().getUserId(this));
        intent.putExtra("key_user_created_at", UserPreferences.instance().getUserCreatedAt(this));
        startActivityWithAnimation(intent, R.anim.zoom_in, R.anim.normal_fast);
    }

    @OnClick(R.id.messages) void messages() {
        // Entries that open another screen close the drawer 500 ms later, while entries that open
        // a dialog close it at once.
        startActivity(new Intent(this, MessageActivity.class));
        closeDrawerAfterDelay();
    }

    @OnClick(R.id.etiquette_setting) void etiquetteSetting() {
        startActivity(new Intent(this, EtiquetteSettingActivity.class));
        closeDrawerAfterDelay();
    }

    @OnClick(R.id.user_ranking) void userRanking() {
        startActivity(new Intent(this, UserRankingActivity.class));
        closeDrawerAfterDelay();
    }

    @OnClick(R.id.profile_management) void profileManagement() {
        if (profileDialog == null || !profileDialog.isShowing()) {
            // The current header name seeds the nickname field. Confirm runs submitProfileChange,
            // which may keep the dialog open while a photo uploads.
            profileDialog = new ProfileManagementDialog(MainActivity.this, userName.getText().toString(), v -> profileDialog.dismiss(), v -> submitProfileChange());
            profileDialog.show();
            closeDrawer();
        }
    }

    @OnClick(R.id.written_articles_viewing) void writtenArticlesViewing() {
        Intent intent = new Intent(this, WrittenArticleActivity.class);
        intent.putExtra("key_user_id", UserPreferences.instance().getUserId(this));
        startActivity(intent);
        closeDrawerAfterDelay();
    }

    @OnClick(R.id.written_comments_viewing) void writtenCommentsViewing() {
        Intent intent = new Intent(this, WrittenCommentActivity.class);
        intent.putExtra("key_user_id", UserPreferences.instance().getUserId(this));
        startActivity(intent);
        closeDrawerAfterDelay();
    }

    @OnClick(R.id.notice) void notice() {
        startActivity(new Intent(this, NoticeActivity.class));
        closeDrawerAfterDelay();
    }

    @OnClick(R.id.version_info) void versionInfo() {
        startActivity(new Intent(this, VersionInfoActivity.class));
        closeDrawerAfterDelay();
    }

    @OnClick(R.id.terms) void terms() {
        startActivity(new Intent(this, TermsActivity.class));
        closeDrawerAfterDelay();
    }

    @OnClick(R.id.personal_info) void personalInfo() {
        startActivity(new Intent(this, PersonalInfoActivity.class));
        closeDrawerAfterDelay();
    }

    @OnClick(R.id.contact_us) void contactUs() {
        String receiver = "support@community.example";
        String subject = "[" + getString(R.string.app_name) + "] " + getString(R.string.contact_us);
        String content = "";

        // Subject and body are percent-encoded with Uri.encode. For example, a subject of "[App]
        // Contact" becomes "%5BApp%5D%20Contact", and the empty body becomes an empty value.
        String uriText = "mailto:" + receiver + "?&" +
                "subject=" + Uri.encode(subject) + "&" +
                "body=" + Uri.encode(content);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data = Uri.parse(uriText);

        intent.setData(data);

        // A chooser asks the user which mail app to use each time.
        startActivity(Intent.createChooser(intent, getString(R.string.contact_us)));
        closeDrawer();
    }

    @OnClick(R.id.lostark_server_waiting_info) void lostarkServerWaitingInfo() {
        // The task shows and hides the loading dialog itself. The drawer closes right away.
        new LostarkServerWaitingInfoTask().execute(null, null, null);
        closeDrawer();
    }

    /**
     * 로스트아크 서버 대기 인원 정보를 가져옵니다.
     */
    private class LostarkServerWaitingInfoTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog();
        }

        /**
         * Runs off the main thread. It returns the joined text of all elements with the status
         * class on the fetched page, or null when the request fails.
         */
        @Override
        protected String doInBackground(String... params) {
            String s = null;

            try {
                s = Jsoup.connect("http://loaq.kr/").get().select(".status").text();
                Timber.d("LostarkServerWaitingInfoAsyncTask - lostarkServerWaitingInfo : " + s);
            } catch (IOException e) {
                Timber.e("LostarkServerWaitingInfoAsyncTask - IOException : " + e.getMessage());
            }

            return s;
        }

        @Override
        protected void onPostExecute(String s) {
            // A failed fetch (null) and a page with no status text (empty) both show the failure
            // snackbar. Otherwise the scraped text becomes the dialog message.
            hideLoadingDialog();
            if (TextUtils.isEmpty(s)) SnackbarUtil.showSnackbar(findViewById(android.R.id.content), getString(R.string.failed_to_get_lostark_server_waiting_info));
            else showCommonDialog(s, null, getString(R.string.confirm), null);
        }
    }

    @OnClick(R.id.write) void write() {
        // An empty session id means not signed in. The request goes through RxBus so the
        // DISPLAY_SIGNIN_POPUP subscriber in onCreate shows the hint and the sign-in dialog.
        // Otherwise the new article targets the board of the current page.
        if (TextUtils.isEmpty(UserPreferences.instance().getSessionId(this))) {
            RxBus.getInstance().sendEmptyMessage(EventType.DISPLAY_SIGNIN_POPUP);         // 로그인 팝업 표시 요청
        } else {
            Intent intent = new Intent(this, ArticleWriteActivity.class);
            intent.putExtra("key_board_id", boards.get(viewPager.getCurrentItem()).id);
            startActivity(intent);
        }
    }

    @OnClick(R.id.search) void search() {
        startActivity(new Intent(this, SearchArticleActivity.class));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the drawer toggle in step with configuration changes. onPostCreate below syncs its
        // icon with the drawer state after restore.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button press to open or close the drawer.
        if (drawerToggle.onOptionsItemSelected(item)) return true;
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Next it lets the homepage or cafe page go back in its
        // own history. Only then does the double-press exit run.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            if (boards.get(viewPager.getCurrentItem()).id == Constants.HOMEPAGE_ID && homepageBackListener != null && homepageBackListener.canGoBack()) {
                // Homepage(HomepageFragment) 에서 뒤로 갈 수 있으면 뒤로 이동
                homepageBackListener.goBack();
            } else if (boards.get(viewPager.getCurrentItem()).id == Constants.CAFE_ID && cafeBackListener != null && cafeBackListener.canGoBack()) {
                // Cafe(CafeFragment) 에서 뒤로 갈 수 있으면 뒤로 이동
                cafeBackListener.goBack();
            } else {
                // Worked example, if the interval were 2000 ms. A first press at 10000 with
                // lastBackPressTime 0 gives a gap of 10000, so it only shows the hint. A press at
                // 11500 gives 1500 and finishes the activity. A press at 12500 instead gives 2500,
                // which restarts the window.
                long currentTime = System.currentTimeMillis();
                long gapTime = currentTime - lastBackPressTime;

                // A negative gap, possible if the clock moved backwards, counts as outside the
                // window.
                if (0 <= gapTime && gapTime <= Constants.FINISH_INTERVAL_TIME_MS) {
                    finishDirect();
                } else {
                    lastBackPressTime = currentTime;
                    SnackbarUtil.showSnackbar(findViewById(android.R.id.content), getString(R.string.exit_to_press_back));
                }
            }
        }
    }

    /**
     * 서명용 약관동의를 체크합니다.
     *
     * @param signinDialog 서명용 약관
     * @return 체크 여부
     */
    private boolean checkSigninAgreement(SigninDialog signinDialog) {
        // Terms are checked before personal info, so only the first missing agreement is reported.
        // The method returns true only when both are checked.
        if (!signinDialog.isCheckedTerms()) {
            SnackbarUtil.showSnackbar(findViewById(android.R.id.content), getString(R.string.please_agree_terms));
        } else if (!signinDialog.isCheckedPersonal()) {
            SnackbarUtil.showSnackbar(findViewById(android.R.id.content), getString(R.string.please_agree_personal_info));
        } else return true;
        return false;
    }

    private void submitProfileChange() {
        // An empty nickname stops here and leaves the dialog open.
        if (TextUtils.isEmpty(profileDialog.getNewNickName())) {
            SnackbarUtil.showSnackbar(findViewById(android.R.id.content), getString(R.string.please_input_nickname));
        } else {
            String userPhotoFilePath = profileDialog.getUserPhotoFilePath();
            // With a new local photo, the upload has to finish first. The FILE_UPLOADING_STATUS
            // subscriber in onCreate sends the profile change once the uploader reports success.
            if (!TextUtils.isEmpty(userPhotoFilePath)) {
                File file = new File(userPhotoFilePath);
                ArrayList<String> localAbsolutePaths = new ArrayList<>();
                localAbsolutePaths.add(userPhotoFilePath);
                String fileName = file.getName();
                // For "/pics/cat.photo.jpg", getName gives "cat.photo.jpg" and the last dot is at
                // index 9, so the extension is "jpg" and the name becomes "profile.jpg". A name
                // with no dot, such as "image", gives lastIndexOf -1, substring(0) keeps the whole
                // name, and the result is "profile.image".
                fileName = "profile." + fileName.substring(fileName.lastIndexOf(".") + 1);
                String s3Key = AppUtils.getAmazonS3ContentsDir(this) + fileName;           // Amazon S3 Profile Location
                ArrayList<String> s3Keys = new ArrayList<>();
                s3Keys.add(s3Key);

                // The final URL, the S3 base plus the key, is stored on the dialog before
                // uploading because the upload status subscriber reads it back from there.
                profileDialog.setUserPhotoUrl(Constants.getAmazonS3Url(this) + s3Key);
                showLoadingDialog();
                new S3ImageUploader(this, localAbsolutePaths, s3Keys).upload();
            } else {
                // Without a new photo, the dialog's existing photo URL is sent unchanged.
                presenter.requestChangeProfile(profileDialog.getNewNickName(), UserPreferences.instance().getPushToken(MainActivity.this), profileDialog.getUserPhotoUrl());
            }
        }
    }

    // 500ms 뒤에 드로어를 닫습니다.
    private void closeDrawerAfterDelay() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            // This acts only if the drawer is open when called. The timer result is observed on
            // the main thread, where the drawer can be closed.
            io.reactivex.Observable.timer(500L, TimeUnit.MILLISECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(l -> drawerLayout.closeDrawer(GravityCompat.START));
        }
    }

    private void closeDrawer() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Kakao session sees each result first. If it handles the result, nothing else sees
        // it, including super.
        if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)) {
            return;
        }

        // 이미지 다중 선택에서 반환되었을 때
        if (requestCode == 21793) {
            // A pick that returns no data ends here, also skipping super. Otherwise the first
            // selected path becomes the profile photo, so profileDialog must still exist.
            if (data == null) return;
            ArrayList filePathList = (ArrayList) data.getSerializableExtra("intent_img_list_select");
            Timber.d("onActivityResult - filePathList : " + filePathList);
            profileDialog.setUserPhoto((String) filePathList.get(0));
        } else {
            // Any other result goes to Facebook once a Facebook sign-in has created the callback
            // manager.
            if (facebookCallbackManager != null) facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void responseLogin(LoginResponse loginResponse) {
        Timber.d("responseLogin - user : " + loginResponse.toString());

        // The stored session id saved below is what write() and onCreate later check to decide
        // whether the user is signed in.
        hideLoadingDialog();                    // signin

        UserPreferences.instance().setUserId(MainActivity.this, loginResponse.id);
        UserPreferences.instance().setUserName(MainActivity.this, loginResponse.name);
        UserPreferences.instance().setUserStatus(MainActivity.this, loginResponse.status);
        UserPreferences.instance().setUserCreatedAt(MainActivity.this, loginResponse.createdAt);
        UserPreferences.instance().setPushToken(MainActivity.this, loginResponse.pushToken);
        UserPreferences.instance().setUserPhotoUrl(MainActivity.this, loginResponse.socialPhotoUrl);
        UserPreferences.instance().setSessionId(MainActivity.this, loginResponse.xsessionId);
        UserPreferences.instance().setAdmin(MainActivity.this, loginResponse.admin);
        // A user with no level gets empty strings, so the header does not keep a previous user's
        // level.
        if (loginResponse.level == null) {
            UserPreferences.instance().setLevelName(MainActivity.this, "");
            UserPreferences.instance().setLevelImageUrl(MainActivity.this, "");
        } else {
            UserPreferences.instance().setLevelName(MainActivity.this, loginResponse.level.name);
            UserPreferences.instance().setLevelImageUrl(MainActivity.this, loginResponse.level.image);
        }

        // This sends UPDATE_PROFILE, so the header redraws from the values just stored. The topic
        // subscription then follows the user's saved notification choice.
        updateSignedInViews(true);

        RxBus.getInstance().sendEmptyMessage(EventType.REFRESH_ARTICLES);
        setNotificationSubscribed(UserPreferences.instance().isEnabledNotification(this));

        SnackbarUtil.showSnackbar(findViewById(android.R.id.content), getString(R.string.signed_in));
    }

    @Override
    public void responseLogout(ResponseBody apiResponse) {
        hideLoadingDialog();                    // signout
        // requestLogout is called only from the signout dialog's confirm listener, so
        // signoutDialog is set whenever this runs.
        signoutDialog.dismiss();

        requestKakaoLogout();
        signOutFacebook();

        // An empty session id marks the user signed out for every later check. The notification
        // preference itself is kept and only the topic subscription is dropped, so signing in
        // again restores it.
        UserPreferences.instance().setSessionId(MainActivity.this, "");
        UserPreferences.instance().setAdmin(MainActivity.this, false);
        updateSignedInViews(false);

        RxBus.getInstance().sendEmptyMessage(EventType.REFRESH_ARTICLES);
        setNotificationSubscribed(false);

        SnackbarUtil.showSnackbar(findViewById(android.R.id.content), getString(R.string.signed_out));
    }

    @Override
    public void responseWithdraw(ResponseBody apiResponse) {
        // Same clean-up as responseLogout: both social logouts and the cleared session id. The
        // withdraw dialog was already closed by its confirm listener.
        hideLoadingDialog();        // withdraw

        requestKakaoLogout();
        signOutFacebook();

        UserPreferences.instance().setSessionId(MainActivity.this, "");
        UserPreferences.instance().setAdmin(MainActivity.this, false);
        updateSignedInViews(false);

        RxBus.getInstance().sendEmptyMessage(EventType.REFRESH_ARTICLES);
        setNotificationSubscribed(false);

        SnackbarUtil.showSnackbar(findViewById(android.R.id.content), getString(R.string.now_is_withdraw));
    }

    @Override
    public void responseChangeProfile(LoginResponse loginResponse) {
        Timber.d("responseChangeProfile - user : " + loginResponse.toString());

        hideLoadingDialog();            // change_profile
        // The dialog may already be closed, for example after the upload status subscriber
        // dismissed it. Dismiss is skipped only when no dialog was ever created.
        if (profileDialog != null) profileDialog.dismiss();

        // Stores the returned account the same way responseLogin does, including the session id
        // and push token. UPDATE_PROFILE below redraws the header from these values.
        UserPreferences.instance().setUserId(MainActivity.this, loginResponse.id);
        UserPreferences.instance().setUserName(MainActivity.this, loginResponse.name);
        UserPreferences.instance().setUserStatus(MainActivity.this, loginResponse.status);
        UserPreferences.instance().setUserCreatedAt(MainActivity.this, loginResponse.createdAt);
        UserPreferences.instance().setPushToken(MainActivity.this, loginResponse.pushToken);
        UserPreferences.instance().setUserPhotoUrl(MainActivity.this, loginResponse.socialPhotoUrl);
        UserPreferences.instance().setSessionId(MainActivity.this, loginResponse.xsessionId);
        UserPreferences.instance().setAdmin(MainActivity.this, loginResponse.admin);
        if (loginResponse.level == null) {
            UserPreferences.instance().setLevelName(MainActivity.this, "");
            UserPreferences.instance().setLevelImageUrl(MainActivity.this, "");
        } else {
            UserPreferences.instance().setLevelName(MainActivity.this, loginResponse.level.name);
            UserPreferences.instance().setLevelImageUrl(MainActivity.this, loginResponse.level.image);
        }

        SnackbarUtil.showSnackbar(findViewById(android.R.id.content), getString(R.string.change_profile_success));
        RxBus.getInstance().sendEmptyMessage(EventType.UPDATE_PROFILE);
        RxBus.getInstance().sendEmptyMessage(EventType.REFRESH_ARTICLES);
    }

    @Override
    public void error(Throwable throwable) {
        Timber.d(throwable.getMessage());
        // Connection and unknown-host failures get the network message. An HTTP error with the
        // duplicate-nickname code gets the nickname message. Anything else gets the generic
        // message.
        if (throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
            showCommonDialog(getString(R.string.network_error_please_check_network_status), null, getString(R.string.confirm), null);
        } else if (throwable instanceof retrofit2.HttpException && ((retrofit2.HttpException) throwable).code() == Constants.NETWORK_ERROR_CODE_ALREADY_EXISTS_NICKNAME) {
            showCommonDialog(getString(R.string.already_using_nickname), null, getString(R.string.confirm), null);
        } else {
            showCommonDialog(getString(R.string.server_or_network_error_occurred), null, getString(R.string.confirm), null);
        }
    }

    public int getCurrentPagePosition() {
        // Returns 0 before the views are bound, so early callers get the first page.
        return viewPager == null ? 0 : viewPager.getCurrentItem();
    }


    /**
     * Fragments call these setters so back presses and taps on the current tab reach the homepage
     * and cafe pages. Each call replaces the previous listener.
     */
    public void setOnBackPressedListenerForHomepage(OnBackPressedListener onBackPressedListener) {
        this.homepageBackListener = onBackPressedListener;
    }

    public void setOnBackPressedListenerForCafe(OnBackPressedListener onBackPressedListener) {
        this.cafeBackListener = onBackPressedListener;
    }

    public void setOnScrollToTopListenerForHomepage(OnScrollToTopListener onScrollToTopListener) {
        this.homepageScrollListener = onScrollToTopListener;
    }

    public void setOnScrollToTopListenerForCafe(OnScrollToTopListener onScrollToTopListener) {
        this.cafeScrollListener = onScrollToTopListener;
    }

}
