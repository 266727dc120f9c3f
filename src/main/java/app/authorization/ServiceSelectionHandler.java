package app.authorization;

import java.util.List;

/**
 * Activates the service picked in the service chooser; keys holds the authorized-service keys in
 * the order the chooser lists them.
 */
public final class ServiceSelectionHandler {
    public final AuthorizationManager manager;
    public final String userName;
    public final String activationNumber;
    public final String clientNumber;
    public final List<String> keys;

    public ServiceSelectionHandler(
            final AuthorizationManager manager, final String userName,
            final String activationNumber, final String clientNumber, final List<String> keys
    ) {
        this.manager = manager;
        this.userName = userName;
        this.activationNumber = activationNumber;
        this.clientNumber = clientNumber;
        this.keys = keys;
    }

    public void onServiceSelected(final int position) {
        manager.activateService(userName, activationNumber, clientNumber, keys.get(position));
    }
}
