/*
 * When called, looks up the app container's current service and returns it wrapped in a
 * ValueWrapper.
 */
package startup;

import app.api.ValueWrapper;

import app.di2.AppContainer;

import java.util.concurrent.Callable;

public final class CurrentServiceCallable implements Callable {
    @Override
    public final Object call() {
        return ValueWrapper.of(AppContainer.getInstance().getServiceRepository().getCurrentService());
    }
}
