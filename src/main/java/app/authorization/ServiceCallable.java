/*
 * Performs a device authorization through manager.authApi and returns the resulting Service. The
 * manager's userId and clientInfo.deviceId are read when call runs, not at construction. A missing
 * user name in the answer is filled with the one the user typed.
 */
package app.authorization;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

/**
 * The callable of activateService(): authorizes the device for the picked service with the user's
 * activation. The service's details are refreshed first when it is known locally.
 */
public final class ServiceCallable implements Callable {
    public final AuthorizationManager manager;
    public final Service service;
    public final String index;
    public final String userName;
    public final String activationNumber;
    public final String clientNumber;

    public ServiceCallable(final AuthorizationManager manager, final Service service, final String index,
                           final String userName, final String activationNumber, final String clientNumber) {
        this.manager = manager;
        this.service = service;
        this.index = index;
        this.userName = userName;
        this.activationNumber = activationNumber;
        this.clientNumber = clientNumber;
    }

    @Override
    public Object call() {
        // A null service skips the refresh; false is passed as the force flag.
        if (service != null) {
            manager.authApi.updateService(service, false);
        }
        // index goes in authorize's last argument, naming which of the user's services to
        // authorize.
        final Service authorized = manager.authApi.authorize(manager.userId, userName, manager.clientInfo.deviceId,
                activationNumber, clientNumber, index);
        // An answer that names no user keeps the typed userName, so the returned service carries
        // it.
        if (android.text.TextUtils.isEmpty(authorized.userName)) {
            authorized.userName = userName;
        }
        return authorized;
    }
}
