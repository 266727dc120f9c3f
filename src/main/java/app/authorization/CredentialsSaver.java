/*
 * doOnError hook in buildAuthorizeObservable. When service authorization fails and no service is
 * active, it passes the captured service's activation number and client number to
 * authApi.saveCredentials. A failure in that call is reported and swallowed, so the original error
 * still reaches the subscriber unchanged.
 */
package app.authorization;

import com.evsanor.pressreader.android.core.Service;

import logging.Logger;

public final class CredentialsSaver implements io.reactivex.functions.Consumer {
    public final AuthorizationManager manager;
    public final Service service;

    public CredentialsSaver(final AuthorizationManager manager, final Service service) {
        this.manager = manager;
        this.service = service;
    }

    @Override
    public void accept(final Object t) {
        final Throwable error = (Throwable) t;
        final String activationNumber = service.activationNumber;
        final String clientNumber = service.getClientNumber();
        if (manager.serviceManager.getActiveServices().isEmpty()) {
            try {
                manager.authApi.saveCredentials(activationNumber, clientNumber);
            } catch (final Exception ex) {
                Logger.report(ex);
            }
        }
    }
}
