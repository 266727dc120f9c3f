/*
 * A Dagger factory whose get() asks both providers for their current instances on every call and
 * hands them to a new ServicePresenter, so presenters share whatever scope those providers give.
 */
package servicefactories;

import com.google.android.gms.internal.ads.da1;

import bus.EventBus;
import dagger.internal.Factory;
import servicepresenter.ServicePresenter;
import store.NewspaperStore;

/** A new service presenter per get(), over the store and the event bus its providers give then. */
public final class ServicePresenterFactory implements Factory<ServicePresenter> {
    public final da1 module;
    public final javax.inject.Provider<NewspaperStore> storeProvider;
    public final javax.inject.Provider<EventBus> eventProvider;

    public ServicePresenterFactory(da1 module, javax.inject.Provider<NewspaperStore> storeProvider, javax.inject.Provider<EventBus> eventProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
        this.eventProvider = eventProvider;
    }

    @Override
    public ServicePresenter get() {
        // The store is fetched before the event bus, matching the order of ServicePresenter's
        // constructor parameters.
        return new ServicePresenter(storeProvider.get(), eventProvider.get());
    }
}
