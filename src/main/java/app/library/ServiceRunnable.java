/*
 * Action that runs the cleanup manager's cleanup for one service when invoked; the autoSync
 * argument is accepted but not kept.
 */
package app.library;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.functions.Action;

public final class ServiceRunnable implements Action {
    public final CleanupManager model;
    public final Service service;

    public ServiceRunnable(Service service, CleanupManager model, boolean autoSync) {
        this.model = model;
        this.service = service;
    }

    @Override public void run() {
        model.cleanup(service);
    }
}
