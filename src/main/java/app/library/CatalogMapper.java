/*
 * Maps each Service to a Completable that runs the cleanup manager's cleanup for that service on
 * the io scheduler. Nothing runs until the returned completable is subscribed, and autoSync is
 * fixed at false here.
 */
package app.library;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.Completable;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import app.rx.completable.WrappedCompletable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public final class CatalogMapper implements Function {
    public final CleanupManager presenter;
    public final boolean autoSync;
    public CatalogMapper(CleanupManager presenter) {
        this.presenter = presenter;
        autoSync = false;
    }

    @Override
    public Object apply(Object o) {
        Service service = (Service)o;
        CleanupManager presenter = this.presenter;
        ServiceRunnable runnable = new ServiceRunnable(service, presenter, this.autoSync);
        CompletableFromAction source = new CompletableFromAction(runnable);
        Completable observable = source.subscribeOn(Schedulers.io());
        return new WrappedCompletable(observable);
    }
}
