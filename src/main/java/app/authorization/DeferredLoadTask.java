package app.authorization;

import java.util.concurrent.Callable;

/**
 * Runs service.load with a null first argument and the configured endpoint only when call() runs.
 */
public final class DeferredLoadTask implements Callable
{
    public final DeviceActivationService service;
    
    public DeferredLoadTask(final DeviceActivationService service) {
        this.service = service;
    }
    
    @Override
    public final Object call() {
        return this.service.load(null, this.service.config.endpoint);
    }
}
