/*
 * Builds AuthorizationViewModel for dependency injection as a Dagger Factory. It holds six
 * Providers and resolves none of them until get() is called, so constructing this factory does not
 * create any of the view model's dependencies.
 */
package app.ui.callbacks

import app.authorization.DeviceActivationService
import app.books.ClientConfigRepository
import app.presenter.contracts.AnalyticsService
import app.provider.AppConfiguration
import app.provider.GeneralInfo
import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationViewModel
import com.evsanor.pressreader.android.core.ServiceManager
import dagger.internal.Factory
import javax.inject.Provider

/** A new sign-in view model on each get(), its parts read from the accounts graph at that moment. */
class LoginViewModelProvider(
    private val analyticsProvider: Provider<AnalyticsService>,
    private val appConfigurationProvider: Provider<AppConfiguration>,
    private val generalInfoProvider: Provider<GeneralInfo>,
    private val serviceManagerProvider: Provider<ServiceManager>,
    private val deviceActivationProvider: Provider<DeviceActivationService>,
    private val clientConfigProvider: Provider<ClientConfigRepository>
) : Factory<AuthorizationViewModel> {
    /**
     * The provider results go in positionally, in the view model constructor's parameter order, so
     * a change to one order must be matched in the other. If a provider throws, get() throws and
     * builds no view model.
     */
    override fun get(): AuthorizationViewModel = AuthorizationViewModel(
        analyticsProvider.get(),
        appConfigurationProvider.get(),
        generalInfoProvider.get(),
        serviceManagerProvider.get(),
        deviceActivationProvider.get(),
        clientConfigProvider.get()
    )
}
