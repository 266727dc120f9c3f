package oemdi

import androidx.lifecycle.ViewModelProvider
import app.login.LoginTracker
import app.navigation.NavigationController
import app.provider.AppConfiguration
import javax.inject.Provider
import profile.UserProfileRepository
import wp.AdvertisementViewBuilder

/**
 * Holds the component of the OEM screens once the app made it (instance is null before): the
 * screens take their view-model factory from it and the app-wide parts from its core component.
 */
class OemComponentHolder(@JvmField val component: OemComponent?) {

    /** The app-wide parts the OEM screens are given. */
    interface CoreComponent {
        fun advertisementViewBuilder(): AdvertisementViewBuilder
        fun appConfiguration(): AppConfiguration
        /** The ad units of the server's configuration. */
        fun adsRepository(): LoginTracker
        /** adsRepository, as the RSS tabs home names it. */
        fun adManager(): LoginTracker = adsRepository()
        fun pageController(): NavigationController
    }

    /** The app-wide repositories the OEM screens are given. */
    interface AppComponent {
        fun orderRepository(): orders.OrderManager
    }

    /** The OEM screens' component. */
    interface OemComponent {
        val coreComponent: CoreComponent
        val appComponent: AppComponent
        /** Makes the factory of the screens' view models. */
        val viewModelFactoryProvider: Provider<ViewModelProvider.Factory>
        /** Makes the factory of the collection screen's view model. */
        val collectionViewModelFactory: Provider<ViewModelProvider.Factory>
        /** The signed-in user's profile (the More screen's avatar upload). */
        val userProfileRepositoryProvider: Provider<UserProfileRepository>
    }

    companion object {
        /** The holder of the component the app made; null until it made one. */
        @JvmStatic
        var instance: OemComponentHolder? = null
    }
}
