// Stand-in for the Kakao SDK (com.kakao.usermgmt).
package com.kakao.usermgmt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.kakao.auth.Session;

/** A click opens the current Kakao session. */
public class LoginButton extends View {

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Draws nothing, unlike the SDK button, which shows a Kakao login image.
     */
    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(v -> Session.getCurrentSession().open());
    }
}
