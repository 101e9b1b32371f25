// Stand-in for the Kakao SDK (com.kakao.auth).
package com.kakao.auth;

import android.content.Context;

/** Gives the application context. */
public interface IApplicationConfig {

    Context getApplicationContext();
}
