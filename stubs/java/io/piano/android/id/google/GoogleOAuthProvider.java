// Stand-in for Piano ID's Google sign-in provider (io.piano.android:id-oauth-google), not served from Maven
// Central; see io.piano.android.id.PianoId.
package io.piano.android.id.google;

import io.piano.android.id.PianoId;

public final class GoogleOAuthProvider implements PianoId.OAuthProvider {
    @Override
    public String getName() {
        return "google";
    }
}
