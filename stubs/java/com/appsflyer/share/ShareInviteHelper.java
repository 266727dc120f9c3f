// Stand-in for AppsFlyer's invite helper (com.appsflyer:af-android-sdk 6.13.0, not in the offline repository here;
// its OneLink service is a network service): hands out a link generator that builds the long link locally.
package com.appsflyer.share;

import android.content.Context;

public final class ShareInviteHelper {
    private ShareInviteHelper() {
    }

    public static LinkGenerator generateInviteUrl(Context context) {
        return new LinkGenerator();
    }
}
