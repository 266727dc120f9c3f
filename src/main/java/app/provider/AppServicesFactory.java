package app.provider;

import android.content.Context;

import javax.inject.Provider;
import com.evsanor.pressreader.android.core.ServiceManager;

public final class AppServicesFactory implements Provider
{
    public final Provider<Context> contextProvider;
    public final Provider<ServiceManager> serviceManagerProvider;
    
    public AppServicesFactory(final Provider contextProvider, final Provider serviceManagerProvider) {
        // Both arguments must be LazyProvider instances, or the casts throw ClassCastException.
        this.contextProvider = (Provider<Context>)contextProvider;
        this.serviceManagerProvider = (Provider<ServiceManager>)serviceManagerProvider;
    }
    
    @Override
    public final Object get() {
        // Each call builds a new ActionItem and resolves both providers at that moment.
        return new ActionItem(this.contextProvider.get(), this.serviceManagerProvider.get());
    }
}
