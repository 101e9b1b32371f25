package com.zentetec.community.adapter;

import com.zentetec.community.CommunityApplication;
import com.kakao.auth.ApprovalType;
import com.kakao.auth.AuthType;
import com.kakao.auth.IApplicationConfig;
import com.kakao.auth.ISessionConfig;
import com.kakao.auth.KakaoAdapter;

/**
 * For the Kakao Login
 * KakaoAdapter is just an adapter which helps setting up the Kakao SDK.
 */
public class KakaoConfigAdapter extends KakaoAdapter {

    /**
     * Session Config is an configurable option for Session.
     * @return Session Config
     */
    @Override
    public ISessionConfig getSessionConfig() {
        // A new config is built on every call. Every value it returns is a constant.
        return new ISessionConfig() {
            @Override
            public AuthType[] getAuthTypes() {
                // Allows every login type the Kakao SDK offers.
                return new AuthType[] { AuthType.KAKAO_LOGIN_ALL };
            }

            @Override
            public boolean isUsingWebviewTimer() {
                return false;
            }

            @Override
            public boolean isSecureMode() {
                return false;
            }

            @Override
            public boolean isSaveFormData() {
                return true;
            }

            @Override
            public ApprovalType getApprovalType() {
                return ApprovalType.INDIVIDUAL;
            }
        };
    }

    /**
     * Global config for ApplicationContext.
     * @return Application Config
     */
    @Override
    public IApplicationConfig getApplicationConfig() {
        // The method reference implements IApplicationConfig and returns the application context
        // each time it is asked.
        return CommunityApplication::getCommunityApplicationContext;
    }
}
