// Stand-in for the Facebook SDK's entry point (com.facebook.android:facebook-core): its start talks to
// the Facebook servers, which tests may not reach. It only remembers that it was started.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static volatile boolean initialized;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
