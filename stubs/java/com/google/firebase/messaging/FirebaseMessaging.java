// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which needs Google
// Play services and the push service: it cannot run under Robolectric. Topic subscriptions are kept
// in memory only; no message ever arrives.
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    /** The topics subscribed to so far. */
    public final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }
}
