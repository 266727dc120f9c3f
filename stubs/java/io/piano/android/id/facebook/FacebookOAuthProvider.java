// Stand-in for Piano ID's Facebook sign-in provider (io.piano.android:id-oauth-facebook), not served from Maven
// Central; see io.piano.android.id.PianoId.
package io.piano.android.id.facebook;

import io.piano.android.id.PianoId;

public final class FacebookOAuthProvider implements PianoId.OAuthProvider {
    @Override
    public String getName() {
        return "facebook";
    }
}
