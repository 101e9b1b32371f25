// Stand-in for the Facebook SDK (com.facebook).
package com.facebook;

import android.content.Intent;

/** Takes activity results; the stand-in opens no Facebook activity, so it takes none. */
public class CallbackManager {

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
