package app.dialogs;

import app.api.PublisherRepository;

import com.evsanor.pressreader.android.core.ServiceManager;

/**
 * What the service error handlers fall back on when a content call of a service fails: the
 * publisher data the screens show without the service, and the service manager that knows which
 * services remain. It is also the reachability of the content server the account screens read
 * (a ProviderResult).
 */
public final class ErrorFallbackHandler extends ProviderResult {
    public final PublisherRepository publisherRepository;
    public final ServiceManager serviceManager;

    public ErrorFallbackHandler(final PublisherRepository publisherRepository, final ServiceManager serviceManager) {
        this.publisherRepository = publisherRepository;
        this.serviceManager = serviceManager;
    }
}
