package accountmenu

import app.books.ServiceStatusTracker
import app.dialogs.ProviderResult
import app.presenter.contracts.AnalyticsService
import app.provider.UserSettings
import com.evsanor.pressreader.android.accounts.settings.fragment.menu.AccountMenuPresenter
import com.evsanor.pressreader.android.core.ServiceManager
import dagger.internal.Factory
import javax.inject.Provider
import mapper.AccountPmMapper

/**
 * A new accounts-menu presenter on each get(), its parts read from the accounts graph then: the
 * row mapper, the user's settings, the service manager, the subscription status tracker, the
 * server's reachability (the graph's shared publisher provider) and analytics.
 */
class SettingsMenuViewModelProvider(
    private val mapperProvider: Provider<AccountPmMapper>,
    private val userSettingsProvider: Provider<UserSettings>,
    private val serviceManagerProvider: Provider<ServiceManager>,
    private val statusTrackerProvider: Provider<ServiceStatusTracker>,
    private val reachabilityProvider: Provider<*>,
    private val analyticsProvider: Provider<AnalyticsService>
) : Factory<AccountMenuPresenter> {
    override fun get(): AccountMenuPresenter = AccountMenuPresenter(
        mapperProvider.get(),
        userSettingsProvider.get(),
        serviceManagerProvider.get(),
        statusTrackerProvider.get(),
        reachabilityProvider.get() as ProviderResult,
        analyticsProvider.get()
    )
}
