/*
 * Loads the two storage keys from string resources once, on the first call to instance, and
 * returns the same values for the life of the process.
 */
package com.zentetec.community.crypto;

import android.content.Context;

import com.zentetec.traham.R;

/**
 * The storage credentials, read from the settings the app ships (res/values/settings.xml).
 */
public class CredentialStore {

    private static CredentialStore instance;

    private final String accessKey;
    private final String secretKey;

    private CredentialStore(Context context) {
        accessKey = context.getString(R.string.s3_access_key);
        secretKey = context.getString(R.string.s3_secret_key);
    }

    public static synchronized CredentialStore instance(Context context) {
        // Later calls ignore their context argument and return the first instance. synchronized
        // keeps two threads from both building it.
        if (instance == null) instance = new CredentialStore(context.getApplicationContext());
        return instance;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getSecretKey() {
        return secretKey;
    }
}
