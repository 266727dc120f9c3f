/*
 * Holds one provider per StorageViewModel constructor argument and, on each get(), reads all four
 * and passes them in the constructor's order, so no view model is reused between calls.
 */
package storage;

import app.books.ClientConfigRepository;
import app.presenter.contracts.AnalyticsService;
import app.provider.GeneralInfo;
import com.evsanor.pressreader.android.core.ServiceManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Builds a new StorageViewModel on each get(). */
public final class StorageViewModelFactory implements Factory<StorageViewModel> {
    public final Provider<ClientConfigRepository> fileStorageProvider;
    public final Provider<ServiceManager> serviceManagerProvider;
    public final Provider<GeneralInfo> generalInfoProvider;
    public final Provider<AnalyticsService> analyticsServiceProvider;

    /**
     * The raw Providers are assigned to the typed fields unchecked, which this annotation
     * silences, so each value's type is checked only where get() uses it.
     */
    @SuppressWarnings("unchecked")
    public StorageViewModelFactory(Provider fileStorageProvider, Provider serviceManagerProvider, Provider generalInfoProvider,
                                   Provider analyticsServiceProvider) {
        this.fileStorageProvider = fileStorageProvider;
        this.serviceManagerProvider = serviceManagerProvider;
        this.generalInfoProvider = generalInfoProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
    }

    @Override
    public StorageViewModel get() {
        return new StorageViewModel(fileStorageProvider.get(), serviceManagerProvider.get(), generalInfoProvider.get(),
                analyticsServiceProvider.get());
    }
}
