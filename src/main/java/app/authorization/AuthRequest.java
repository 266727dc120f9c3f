package app.authorization;

import java.util.concurrent.Callable;

/**
 * The callable of authorize(): asks which services the user name and activation can be
 * authorized for (a map of service key to chooser label).
 */
public final class AuthRequest implements Callable {
    public final AuthorizationManager manager;
    public final String userName;
    public final String activationNumber;
    public final String clientNumber;

    public AuthRequest(final AuthorizationManager manager, final String userName,
                       final String activationNumber, final String clientNumber) {
        this.manager = manager;
        this.userName = userName;
        this.activationNumber = activationNumber;
        this.clientNumber = clientNumber;
    }

    @Override
    public Object call() {
        return manager.authApi.getAuthorizedServices(userName, activationNumber, clientNumber);
    }
}
