// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which needs Google Play
// services and a Firebase project: it cannot run under Robolectric. Events are kept in memory only.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** Events logged so far, in order: name, then its parameters. */
    public final List<Object[]> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(new Object[] {name, params});
    }
}
