/*
 * Runs the manager's authApi request as a Callable so it can execute off the calling thread; the
 * userId and the config token are read when call runs.
 */
package app.authorization;

import app.api.ApiConfig;

import java.util.concurrent.Callable;

public final class RemoteCallTask implements Callable
{
    public final ApiConfig config;
    public final AuthorizationManager manager;
    
    public RemoteCallTask(final AuthorizationManager manager, final ApiConfig config) {
        this.manager = manager;
        this.config = config;
    }
    
    @Override
    public final Object call() {
        return this.manager.authApi.request(this.manager.userId, this.config.token);
    }
}
