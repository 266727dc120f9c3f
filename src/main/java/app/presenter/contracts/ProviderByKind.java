package app.presenter.contracts;

import java.util.Set;

import app.inject.InstanceFactory;
import app.provide.LazyProvider;
import app.tracking.Tracker;

import com.evsanor.pressreader.android.core.ServiceManager;

/**
 * The output depends on kind. Kind 0 builds an AnalyticsService from the provided Set, and any
 * other value returns a new Tracker.
 */
public final class ProviderByKind<T> implements InstanceFactory<T> {

    public final int kind;

    public final LazyProvider source;

    public ProviderByKind(InstanceFactory delegate, int i) {
        this.kind = i;
        this.source = delegate;
    }

    /** The same, over a plain provider (a Dagger factory such as the trackers' SetFactory). */
    public ProviderByKind(javax.inject.Provider delegate, int i) {
        this((InstanceFactory) delegate::get, i);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final T get() {
        int i = this.kind;
        LazyProvider provider = this.source;
        // The provider's value type must match kind, since each branch casts it.
        switch (i) {
            case 0:
                Set set = (Set) provider.get();
                return (T) new AnalyticsService(set);
            default:
                Tracker tracker = new Tracker();
                // The provided ServiceManager is requested but not passed on.
                ServiceManager serviceManager = (ServiceManager) provider.get();
                return (T) tracker;
        }
    }
}
