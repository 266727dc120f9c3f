/*
 * Wraps a DeviceActivationService load as a Callable, so the load can be handed to an executor and
 * run later.
 */
package app.authorization;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

public final class DeferredLoadTask implements Callable<Service>
{
    public final DeviceActivationService service;
    
    public DeferredLoadTask(final DeviceActivationService service) {
        this.service = service;
    }
    
    @Override
    public final Service call() {
        // The endpoint is read from the service config when call runs, not when the task is built.
        return this.service.load(null, this.service.config.endpoint);
    }
}
