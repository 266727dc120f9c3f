/*
 * Supplies the account-details view model to Dagger, pulling each dependency from its provider
 * only when get() runs. The client configuration is fetched once and passed both to the auth-URL
 * use case and to the view model.
 */
package app.account.details

import app.authorization.DeviceActivationService
import app.books.ClientConfigRepository
import app.presenter.contracts.AnalyticsService
import app.provider.AppConfiguration
import com.evsanor.pressreader.android.accounts.settings.fragment.details.AccountDetailsViewModel
import dagger.internal.Factory
import javax.inject.Provider
import lg.GetAuthUrlUseCase

/** A new account-details view model on each get(), its parts read from the accounts graph then. */
class SettingsDetailsViewModelProvider(
    private val deviceActivationProvider: Provider<DeviceActivationService>,
    private val appConfigurationProvider: Provider<AppConfiguration>,
    private val analyticsProvider: Provider<AnalyticsService>,
    private val clientConfigProvider: Provider<ClientConfigRepository>
) : Factory<AccountDetailsViewModel> {
    override fun get(): AccountDetailsViewModel {
        // Read a single time so the use case and the view model hold the same value, not the
        // results of two separate provider calls.
        val clientConfig = clientConfigProvider.get()
        return AccountDetailsViewModel(
            deviceActivationProvider.get(),
            appConfigurationProvider.get(),
            analyticsProvider.get(),
            GetAuthUrlUseCase(clientConfig),
            clientConfig
        )
    }
}
