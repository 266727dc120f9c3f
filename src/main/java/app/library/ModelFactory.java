package app.library;

import com.evsanor.pressreader.android.core.ServiceManager;

final class ModelFactory implements vu.d_2
{
    private final aw.a_2<ServiceManager> modelProvider;
    
    public ModelFactory(vu.d_2 p) {
        modelProvider = p;
    }
    
    @Override
    public CleanupManager get()
    {
        // Each get() builds a new CleanupManager; no instance is cached here.
        ServiceManager manager = modelProvider.get();
        
        return new CleanupManager(manager);
    }
    
}
