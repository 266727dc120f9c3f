package app.authorization;

import java.util.concurrent.Callable;

/**
 * Automatic authorization without a user id: the device alone is authorized for the current
 * account.
 */
public final class AuthCallable implements Callable {
    public final AuthorizationManager manager;

    public AuthCallable(final AuthorizationManager manager) {
        this.manager = manager;
    }

    @Override
    public Object call() {
        return manager.authApi.authorize(null, null, manager.clientInfo.deviceId, null, null, null);
    }
}
