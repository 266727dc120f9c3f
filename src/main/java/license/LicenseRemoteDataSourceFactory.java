/*
 * Supplies LicenseRemoteDataSource to the dependency graph. Each get() builds a new one from
 * whatever the service manager and device-info providers return at that moment.
 */
package license;

import app.di2.AppModule;
import app.provider.GeneralInfo;
import com.evsanor.pressreader.android.core.ServiceManager;
import remote.LicenseRemoteDataSource;

/** Makes a LicenseRemoteDataSource over the current service manager and device info on each get(). */
public final class LicenseRemoteDataSourceFactory implements inject.Provider<LicenseRemoteDataSource> {
    public final AppModule module;
    private final javax.inject.Provider<ServiceManager> serviceManagerProvider;
    private final javax.inject.Provider<GeneralInfo> generalInfoProvider;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public LicenseRemoteDataSourceFactory(AppModule module, javax.inject.Provider serviceManagerProvider, javax.inject.Provider generalInfoProvider) {
        this.module = module;
        this.serviceManagerProvider = serviceManagerProvider;
        this.generalInfoProvider = generalInfoProvider;
    }

    @Override
    public LicenseRemoteDataSource get() {
        // Arguments go in the same order as the provider parameters, and no instance is shared
        // between callers.
        return new LicenseRemoteDataSource(serviceManagerProvider.get(), generalInfoProvider.get());
    }
}
