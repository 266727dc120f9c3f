package app.authorization;

import io.reactivex.functions.Consumer;

/**
 * Error consumer of activateService: the error is shown, and its Retry activates the same service
 * again with the same credentials.
 */
public final class ServiceResultHandler implements Consumer {
    public final AuthorizationManager manager;
    public final String userName;
    public final String activationNumber;
    public final String clientNumber;
    public final String index;

    public ServiceResultHandler(final AuthorizationManager manager, final String userName,
                                final String activationNumber, final String clientNumber, final String index) {
        this.manager = manager;
        this.userName = userName;
        this.activationNumber = activationNumber;
        this.clientNumber = clientNumber;
        this.index = index;
    }

    @Override
    public void accept(final Object t) {
        manager.handleAuthorizationError((Throwable) t,
                () -> manager.activateService(userName, activationNumber, clientNumber, index));
    }
}
