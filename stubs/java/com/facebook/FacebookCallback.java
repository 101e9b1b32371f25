// Stand-in for the Facebook SDK (com.facebook).
package com.facebook;

/** Result of a Facebook operation. */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
