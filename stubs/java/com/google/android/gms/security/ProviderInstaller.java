// Stand-in for Google Play services' security provider installer (com.google.android.gms:play-services-basement):
// Play services are not on the test host. The app calls it only when TLS is missing, to have Play services
// install an up-to-date security provider; here the JVM's own TLS provider is the one in use, so there is
// nothing to install and the call returns.
package com.google.android.gms.security;

import android.content.Context;

public class ProviderInstaller {
    public static void installIfNeeded(Context context) {
    }
}
