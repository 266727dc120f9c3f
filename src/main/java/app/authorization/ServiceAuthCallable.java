/*
 * Callable that buildAuthorizeObservable runs on the io scheduler. When a service is given, it
 * first refreshes it with authApi.updateService and then returns authApi.authorize's result for
 * the manager's userId, the service's user name, the device id and the two stored strings. With a
 * null service, the update is skipped and a null user name is passed.
 */
package app.authorization;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.InvalidResponseException;

import java.util.concurrent.Callable;

public final class ServiceAuthCallable implements Callable {
    public final AuthorizationManager manager;
    public final Service service;
    public final String activationNumber;
    public final String clientNumber;

    public ServiceAuthCallable(
            final AuthorizationManager manager, final Service service,
            final String activationNumber, final String clientNumber
    ) {
        this.manager = manager;
        this.service = service;
        this.activationNumber = activationNumber;
        this.clientNumber = clientNumber;
    }

    @Override
    public Object call() throws InvalidResponseException {
        if (service != null) {
            manager.authApi.updateService(service, false);
        }
        return manager.authApi.authorize(manager.userId, service == null ? null : service.userName, manager.clientInfo.deviceId,
                activationNumber, clientNumber, null);
    }
}
