package app.services

import android.content.Context
import app.db.NewspaperComparators
import app.di2.AppContainer
import app.provider.AppConfiguration
import app.settings.repository.SettingsRepository

/** Hands out the app container's services to code the graph does not reach. */
class ServiceLocator(val container: AppContainer) {

    /** The application context. */
    @JvmField
    val context: Context = container.context

    /** The catalog's newspapers. */
    fun getNewspaperCatalog(): NewspaperComparators = container.getCacheManager()

    fun getConfiguration(): AppConfiguration = container.getConfiguration()

    /** getConfiguration, as the collection screen asks for it. */
    fun getAppConfiguration(): AppConfiguration = getConfiguration()

    /** The accounts (services) and the current one. */
    fun getServiceManager(): com.evsanor.pressreader.android.core.ServiceManager = container.getServiceManager()

    /** The accounts' services by name, and the current one. */
    fun getServiceRepository(): com.evsanor.pressreader.android.core.ServiceManager = getServiceManager()

    /** The library of the device's issues. */
    fun getMyLibrary(): app.library.CleanupManager = container.getAccountService()

    /** A flow that orders and opens one issue from that activity. */
    fun getReadingFlow(activity: android.app.Activity): ReadingFlow = ReadingFlow(activity)

    fun getNavigationController(): app.navigation.NavigationController = container.navigationController

    /** The app's analytics. */
    val analytics: app.presenter.contracts.AnalyticsService
        get() = container.analyticsService

    /** The article screens' translation notices (which screens told the reader already), one for the app. */
    val translation: router.FlowRouterViewModel.Translation
        get() = articleTranslation

    /** The app's settings (getSettings), as the container holds them. */
    fun getSettingsRepository(): SettingsRepository = SettingsRepository(container)

    companion object {
        private val articleTranslation = router.FlowRouterViewModel.Translation()

        /** The locator the container holds, else one over the container. */
        @JvmStatic
        fun getInstance(): ServiceLocator = AppContainer.getInstance().serviceLocator ?: ServiceLocator(AppContainer.getInstance())
    }
}
