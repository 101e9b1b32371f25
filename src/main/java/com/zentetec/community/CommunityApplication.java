/*
 * Caches the running Application instance in a static field during onCreate, installs MultiDex
 * when the base context is attached, and initializes the Kakao SDK with a config adapter. The
 * static accessor returns that cached instance, and it throws IllegalStateException before
 * onCreate has run or after onTerminate has cleared it.
 */
package com.zentetec.community;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.zentetec.community.adapter.KakaoConfigAdapter;
import com.kakao.auth.KakaoSDK;

/**
 * 상위 애플리케이션 컨텍스트 반환
 */
public class CommunityApplication extends Application {

    /**
     * Volatile so that a write made on the main thread is seen by readers on other threads.
     */
    private static volatile CommunityApplication communityContext;

    /** MultiDex 설치 */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before any code loads classes from the secondary dex
        // files.
        MultiDex.install(this);
    }

    /**
     * ApplicationContext 생성시 강제적으로 ApplicationContext 캐싱
     */
    @Override
    public void onCreate() {
        super.onCreate();
        communityContext = this;
        /** Kakao init */
        KakaoSDK.init(new KakaoConfigAdapter());
    }

    /**
     * ApplicationContext 파괴시 강제적으로 ApplicationContext 캐싱 해제
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        communityContext = null;
    }

    /**
     * 상위 애플리케이션 컨텍스트 반환
     *
     */
    public static CommunityApplication getCommunityApplicationContext() {
        if (communityContext == null) {
            throw new IllegalStateException("this application does not inherit getCommunityApplicationContext");
        }
        return communityContext;
    }
}
