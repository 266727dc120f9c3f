/*
 * Error callback for the chain built by AuthorizationManager.buildAuthorizeObservable. It passes
 * the failure to handleAuthorizationError together with a RetryHandler that holds the same user
 * name and activation number, and that method attaches the handler to Retry on the
 * connection-error dialog.
 */
package app.authorization;

public final class AuthFailureHandler implements io.reactivex.functions.Consumer {
    public final AuthorizationManager manager;
    public final String userName;
    public final String activationNumber;

    public AuthFailureHandler(
            final AuthorizationManager manager, final String userName,
            final String activationNumber
    ) {
        this.manager = manager;
        this.userName = userName;
        this.activationNumber = activationNumber;
    }

    @Override
    public void accept(final Object t) {
        final Throwable error = (Throwable) t;
        manager.handleAuthorizationError(error,
                new RetryHandler(manager, userName, activationNumber));
    }
}
