/*
 * Dagger factory that builds a new CleanupManager on every get call, passing in the service
 * manager taken from the injected provider.
 */
package app.library;

import com.evsanor.pressreader.android.core.ServiceManager;

public final class ModelFactory implements dagger.internal.Factory<CleanupManager>
{
    private final javax.inject.Provider<ServiceManager> modelProvider;
    
    public ModelFactory(javax.inject.Provider p) {
        modelProvider = p;
    }
    
    @Override
    public CleanupManager get()
    {
        ServiceManager manager = modelProvider.get();
        
        return new CleanupManager(manager);
    }
    
}
