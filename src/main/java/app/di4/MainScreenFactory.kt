/*
 * Provides the main screen's navigation controller and picks its implementation from configuration
 * on every get(). The six stored providers are resolved first. One FragmentFactory, built from the
 * configuration and the client config repository, is then handed to whichever controller is made.
 * No instance is cached, so each call returns a new controller.
 */
package app.di4

import android.content.Context

import com.google.android.gms.internal.ads.et0
import com.evsanor.pressreader.android.core.ServiceManager

import app.books.ClientConfigRepository as bookService
import app.provider.AppConfiguration
import javax.inject.Provider as ProviderFactory
import jm.AppToken
import app.dialogs.ProviderResult
import javax.inject.Provider as LazyProvider
import app.fragments.FragmentFactory as MainFragmentFactory
import app.menu.Navigation as NavigationControllerImpl
import app.menu.WebPurchaseNavigation as NewDesignNavigationController
import app.db.NewspaperComparators as TokenProviderStore

class MainScreenFactory(
    @JvmField val module: et0,
    contextProvider: ProviderFactory<Context>,
    appConfigProvider: ProviderFactory<AppConfiguration>,
    serviceManagerProvider: ProviderFactory<ServiceManager>,
    newspaperProviderProvider: ProviderFactory<TokenProviderStore>,
    serviceReachabilityProvider: ProviderFactory<ProviderResult>,
    clientConfigRepositoryProvider: ProviderFactory<bookService>
): ProviderFactory<Any> {

    /**
     * Both aliases name javax.inject.Provider, so each field simply keeps its constructor
     * argument.
     */
    @JvmField
    val contextProvider: LazyProvider<Context> = contextProvider

    @JvmField
    val appConfigProvider: LazyProvider<AppConfiguration> = appConfigProvider

    @JvmField
    val serviceManagerProvider: LazyProvider<ServiceManager> = serviceManagerProvider

    @JvmField
    val newspaperProviderProvider: LazyProvider<TokenProviderStore> = newspaperProviderProvider

    @JvmField
    val serviceReachabilityProvider: LazyProvider<ProviderResult> = serviceReachabilityProvider

    @JvmField
    val clientConfigRepositoryProvider: LazyProvider<bookService> = clientConfigRepositoryProvider

    /**
     * All six providers are resolved up front on every call, even the newspaper provider that only
     * the new-design branch uses.
     */
    override fun get(): Any {
        val context = contextProvider.get()
        val appConfig = appConfigProvider.get()
        val serviceManager = serviceManagerProvider.get()
        val newspaperProvider = newspaperProviderProvider.get()
        val serviceReachability = serviceReachabilityProvider.get()
        val clientConfigRepository = clientConfigRepositoryProvider.get();

        val fragmentFactory = MainFragmentFactory(appConfig, clientConfigRepository)
        // If ui.isNewDesign is true, the result is WebPurchaseNavigation with seven arguments,
        // including an AppToken built over the service manager; if false, it is Navigation with
        // five arguments, and the newspaper provider goes unused.
        return if (appConfig.ui.isNewDesign) {
            NewDesignNavigationController(context,
                appConfig,
                serviceManager.run { AppToken(this) },
                newspaperProvider,
                serviceManager,
                serviceReachability,
                fragmentFactory
            )
        } else {
            NavigationControllerImpl(context, serviceManager, serviceReachability, appConfig, fragmentFactory)
        }
    }
}
