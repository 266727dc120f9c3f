/*
 * Supplies a MyLibraryRemoteDataSource by asking the service manager and Gson providers for their
 * values at the moment get() runs and handing both to the constructor.
 */
package app.di2;

import com.evsanor.pressreader.android.core.ServiceManager;
import com.google.gson.Gson;
import remote.MyLibraryRemoteDataSource;

/** Makes a MyLibraryRemoteDataSource over the current service manager and the graph's Gson on each get(). */
public final class MyLibraryRemoteDataSourceFactory implements inject.Provider<MyLibraryRemoteDataSource> {
    public final AppModule module;
    private final javax.inject.Provider<ServiceManager> serviceManagerProvider;
    private final javax.inject.Provider<Gson> gsonProvider;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public MyLibraryRemoteDataSourceFactory(AppModule module, javax.inject.Provider serviceManagerProvider, javax.inject.Provider gsonProvider) {
        this.module = module;
        this.serviceManagerProvider = serviceManagerProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public MyLibraryRemoteDataSource get() {
        // Both values are fetched on every call rather than in the constructor, so each data
        // source gets what the providers hand out at that time.
        return new MyLibraryRemoteDataSource(serviceManagerProvider.get(), gsonProvider.get());
    }
}
