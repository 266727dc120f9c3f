package contentserver;

import java.net.BindException;

/** Starts the stand-in on the app's port, waiting while another build's tests on this machine hold it. */
public final class SharedPort {
    private SharedPort() {
    }

    public static ContentServer start() throws Exception {
        for (int i = 0; ; i++) {
            try {
                return ContentServer.start(ContentServer.DEFAULT_PORT);
            } catch (BindException e) {
                if (i >= 600) throw e;
                Thread.sleep(500);
            }
        }
    }
}
