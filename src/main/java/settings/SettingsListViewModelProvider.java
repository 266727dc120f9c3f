/*
 * Builds the accounts-list view model for the dependency graph. It keeps five providers, one per
 * argument of AccountListViewModel's constructor, and get() asks each for its value at call time
 * and passes them on. Nothing is cached, so every get() yields a new view model.
 */
package settings;

import app.api.TrialEligibilityRepository;
import app.authorization.DeviceActivationService;
import app.books.ClientConfigRepository;
import app.dialogs.PublisherRepository;
import app.presenter.contracts.AnalyticsService;

import com.evsanor.pressreader.android.accounts.settings.fragment.list.AccountListViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

/** A new accounts-list view model on each get(), its parts read from the accounts graph then. */
public final class SettingsListViewModelProvider implements Factory<AccountListViewModel> {
    /**
     * Each provider is read only inside get(), once per call, never by the constructor.
     */
    public final Provider<PublisherRepository> publisherRepositoryProvider;
    public final Provider<TrialEligibilityRepository> configProvider;
    public final Provider<AnalyticsService> analyticsProvider;
    public final Provider<DeviceActivationService> deviceActivationProvider;
    public final Provider<ClientConfigRepository> clientConfigProvider;

    /**
     * Stores the providers without calling them, so this factory can be built before any of the
     * view model's parts exist.
     */
    public SettingsListViewModelProvider(Provider<PublisherRepository> publisherRepositoryProvider,
                                         Provider<TrialEligibilityRepository> configProvider,
                                         Provider<AnalyticsService> analyticsProvider,
                                         Provider<DeviceActivationService> deviceActivationProvider,
                                         Provider<ClientConfigRepository> clientConfigProvider) {
        this.publisherRepositoryProvider = publisherRepositoryProvider;
        this.configProvider = configProvider;
        this.analyticsProvider = analyticsProvider;
        this.deviceActivationProvider = deviceActivationProvider;
        this.clientConfigProvider = clientConfigProvider;
    }

    @Override
    public AccountListViewModel get() {
        // The argument order must match AccountListViewModel's constructor: publisher repository,
        // config, analytics, device activation, client config. Each call invokes every provider
        // again.
        return new AccountListViewModel(publisherRepositoryProvider.get(), configProvider.get(), analyticsProvider.get(),
                deviceActivationProvider.get(), clientConfigProvider.get());
    }
}
