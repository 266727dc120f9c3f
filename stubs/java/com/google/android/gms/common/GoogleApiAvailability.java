// Stand-in for Google Play services' availability helper (com.google.android.gms:play-services-base):
// Play services are not on the test host. It keeps the default notification channel the app names.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    /** The channel id notifications from Play services would use, once set. */
    public String defaultNotificationChannelId;

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    public void setDefaultNotificationChannelId(Context context, String channelId) {
        defaultNotificationChannelId = channelId;
    }
}
