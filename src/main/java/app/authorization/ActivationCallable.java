package app.authorization;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.functions.Consumer;

/**
 * Success of the automatic (token) authorization: the service becomes the selected one and, when
 * it is active, its storage location is confirmed before the result is delivered.
 */
public final class ActivationCallable implements Consumer {
    public final int kind;
    public final AuthorizationManager manager;

    public ActivationCallable(final int kind, final AuthorizationManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public void accept(final Object t) {
        final Service service = (Service) t;
        manager.busy = false;
        manager.selectedService = service;
        if (service.isActive()) {
            manager.confirmStorageLocation(true);
        } else {
            manager.hideProgress();
        }
    }
}
