// Stand-in for Piano ID (io.piano.android:id), the sign-in service: the package is not served from
// Maven Central and the service is a network one. init() keeps the endpoint, the application id and
// the sign-in providers added with with(); nobody can sign in through it.
package io.piano.android.id;

import java.util.ArrayList;
import java.util.List;

public final class PianoId {
    private static PianoIdClient client;

    private PianoId() {
    }

    public static synchronized PianoIdClient init(String endpoint, String aid) {
        client = new PianoIdClient(endpoint, aid);
        return client;
    }

    public static synchronized PianoIdClient getClient() {
        return client;
    }

    /** A sign-in provider that Piano ID can offer (Google, Facebook). */
    public interface OAuthProvider {
        String getName();
    }

    public static final class PianoIdClient {
        public final String endpoint;
        public final String aid;
        public final List<OAuthProvider> providers = new ArrayList<>();

        PianoIdClient(String endpoint, String aid) {
            this.endpoint = endpoint;
            this.aid = aid;
        }

        public PianoIdClient with(OAuthProvider provider) {
            providers.add(provider);
            return this;
        }
    }
}
