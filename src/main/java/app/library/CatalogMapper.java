package app.library;

import com.evsanor.pressreader.android.core.Service;

import app.rx.completable.ActionCompletable;
import app.rx.completable.ScheduledCompletable;
import app.rx.completable.WrappedCompletable;
import app.rx.functions.RxFunction;
import app.rx.schedulers.IoScheduler;

/**
 * Maps each Service to a completable that runs CleanupManager.cleanup for that service.
 */
public final class CatalogMapper implements RxFunction {
    public final CleanupManager presenter;
    public final boolean autoSync;
    public CatalogMapper(CleanupManager presenter) {
        this.presenter = presenter;
        // This mapper always passes false for autoSync.
        autoSync = false;
    }

    @Override
    public Object apply(Object o) {
        Service service = (Service)o;
        CleanupManager presenter = this.presenter;
        ServiceRunnable runnable = new ServiceRunnable(service, presenter, this.autoSync);
        ActionCompletable source = new ActionCompletable(runnable);
        // The cleanup runs on the IO scheduler instead of on the subscribing thread.
        ScheduledCompletable observable = source.runOn(IoScheduler.instance);
        return new WrappedCompletable(observable);
    }
}
