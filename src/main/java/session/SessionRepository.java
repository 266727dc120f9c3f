package session;

import app.dialogs.ProviderResult;
import com.evsanor.pressreader.android.core.ServiceManager;

/** The signed-in session of the app graph: the service manager and the publisher provider result, read when asked. */
public final class SessionRepository {
    private final javax.inject.Provider<ServiceManager> serviceManagerProvider;
    private final javax.inject.Provider<ProviderResult> providerResultProvider;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public SessionRepository(javax.inject.Provider serviceManagerProvider, javax.inject.Provider providerResultProvider) {
        this.serviceManagerProvider = serviceManagerProvider;
        this.providerResultProvider = providerResultProvider;
    }

    public ServiceManager getServiceManager() {
        return serviceManagerProvider.get();
    }

    public ProviderResult getProviderResult() {
        return providerResultProvider.get();
    }
}
