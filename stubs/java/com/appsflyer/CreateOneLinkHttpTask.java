// Stand-in for AppsFlyer's link task (com.appsflyer:af-android-sdk 6.13.0, not in the offline repository here; its
// OneLink service is a network service). Only the listener type the app implements.
package com.appsflyer;

public final class CreateOneLinkHttpTask {
    private CreateOneLinkHttpTask() {
    }

    /** Told the invite link, or why it could not be made. */
    public interface ResponseListener {
        void onResponse(String oneLinkUrl);

        void onResponseError(String error);
    }
}
