package app.provider;

import android.content.Context;

import app.factory.Provider;
import app.inject.LazyProvider;
import com.evsanor.pressreader.android.core.ServiceManager;

public final class AppServicesFactory implements Provider
{
    public final LazyProvider<Context> contextProvider;
    public final LazyProvider<ServiceManager> serviceManagerProvider;
    
    public AppServicesFactory(final Provider contextProvider, final Provider serviceManagerProvider) {
        // Both arguments must be LazyProvider instances, or the casts throw ClassCastException.
        this.contextProvider = (LazyProvider<Context>)contextProvider;
        this.serviceManagerProvider = (LazyProvider<ServiceManager>)serviceManagerProvider;
    }
    
    @Override
    public final Object get() {
        // Each call builds a new ActionItem and resolves both providers at that moment.
        return new ActionItem(this.contextProvider.get(), this.serviceManagerProvider.get());
    }
}
