/*
 * Provides the navigation model that matches the configured design, wrapping whatever navigation
 * controller the graph supplies. Each get() resolves both providers anew and builds a new model.
 */
package app.di4

import com.google.android.gms.internal.ads.et0

import app.provider.AppConfiguration
import javax.inject.Provider as ProviderFactory
import app.navigation.NavigationController
import javax.inject.Provider as LazyProvider
import app.menu.Navigation as NavigationControllerImpl
import app.menu.MainNavigation as NavigationModel
import screens.NewDesignNavigationModel

class NavigationModelFactory(
    @JvmField val module: et0,
    appConfigProvider: ProviderFactory<AppConfiguration>,
    navigationControllerProvider: ProviderFactory<NavigationController>
): ProviderFactory<Any> {

    @JvmField
    val appConfigProvider: LazyProvider<AppConfiguration> = appConfigProvider

    @JvmField
    val navigationControllerProvider: LazyProvider<NavigationController> = navigationControllerProvider

    override fun get(): Any {
        val appConfig = appConfigProvider.get()
        // The supplied controller must be an app.menu.Navigation, because any other type makes
        // this cast throw ClassCastException.
        val navigationController = navigationControllerProvider.get() as NavigationControllerImpl
        // If isNewDesign is true the result is NewDesignNavigationModel, otherwise MainNavigation;
        // both take the same configuration and controller.
        return if (appConfig.ui.isNewDesign) {
            NewDesignNavigationModel(appConfig, navigationController)
        } else {
            NavigationModel(appConfig, navigationController)
        }
    }
}
