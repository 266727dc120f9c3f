/*
 * Supplies a ServiceStatusTracker built from a context and a ServiceManager, each taken from its
 * own injected provider.
 */
package app.provider;

import android.content.Context;

import javax.inject.Provider;
import app.books.ServiceStatusTracker;
import com.evsanor.pressreader.android.core.ServiceManager;

public final class AppServicesFactory implements Provider
{
    public final Provider<Context> contextProvider;
    public final Provider<ServiceManager> serviceManagerProvider;
    
    /**
     * The raw providers are cast without a check, so a provider of the wrong type only fails when
     * get passes its value to the tracker.
     */
    public AppServicesFactory(final Provider contextProvider, final Provider serviceManagerProvider) {
        this.contextProvider = (Provider<Context>)contextProvider;
        this.serviceManagerProvider = (Provider<ServiceManager>)serviceManagerProvider;
    }
    
    @Override
    public final Object get() {
        // Each call builds a new ServiceStatusTracker and resolves both providers at that moment.
        return new ServiceStatusTracker(this.contextProvider.get(), this.serviceManagerProvider.get());
    }
}
