package app.authorization;

import io.reactivex.functions.Action;

/**
 * The retry action of a failed service verification: runs verifyService again with the same user
 * name and activation number.
 */
public final class RetryHandler implements Action {
    public final AuthorizationManager manager;
    public final String userName;
    public final String activationNumber;

    public RetryHandler(
            final AuthorizationManager manager, final String userName,
            final String activationNumber
    ) {
        this.manager = manager;
        this.userName = userName;
        this.activationNumber = activationNumber;
    }

    @Override
    public void run() {
        manager.verifyService(userName, activationNumber);
    }
}
