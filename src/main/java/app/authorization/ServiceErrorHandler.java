package app.authorization;

import io.reactivex.functions.Consumer;

/**
 * Error hook of activateService: the failure is logged under the service key it was for; the
 * error consumer of the chain shows it.
 */
public final class ServiceErrorHandler implements Consumer {
    public final AuthorizationManager manager;
    public final String index;

    public ServiceErrorHandler(final AuthorizationManager manager, final String index) {
        this.manager = manager;
        this.index = index;
    }

    @Override
    public void accept(final Object t) {
        manager.busy = false;
        timber.log.Timber.tag("ActivateService").e((Throwable) t, "Service %s", index);
    }
}
