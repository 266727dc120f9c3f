package app.library;

import com.evsanor.pressreader.android.core.Service;

import app.rx.functions.RxAction;

public final class ServiceRunnable implements RxAction {
    public final CleanupManager model;
    public final Service service;

    public ServiceRunnable(Service service, CleanupManager model, boolean autoSync) {
        this.model = model;
        this.service = service;
    }

    /**
     * Runs on whatever scheduler the enclosing completable uses; CatalogMapper puts it on IO.
     */
    @Override public void run() {
        model.cleanup(service);
    }
}
