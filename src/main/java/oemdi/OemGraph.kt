package oemdi

import androidx.lifecycle.ViewModelProvider
import app.di2.AppContainer
import app.di4.AppGraph
import app.login.LoginTracker
import app.navigation.NavigationController
import app.provider.AppConfiguration
import javax.inject.Provider
import profile.UserProfileRepository
import wp.AdvertisementViewBuilder

/**
 * The OEM screens' component, made by the app initializer over the app graph it built: the view
 * models come from the graph's factory, the app-wide parts from the container.
 */
class OemGraph(private val graph: AppGraph.AppComponent) : OemComponentHolder.OemComponent {

    override val coreComponent: OemComponentHolder.CoreComponent = object : OemComponentHolder.CoreComponent {
        override fun advertisementViewBuilder(): AdvertisementViewBuilder = graph.appModule.getAdvertisementViewBuilder()
        override fun appConfiguration(): AppConfiguration = AppContainer.getInstance().appConfiguration
        override fun adsRepository(): LoginTracker = AppContainer.getInstance().loginTracker
        override fun pageController(): NavigationController = AppContainer.getInstance().pageController
    }

    override val viewModelFactoryProvider: Provider<ViewModelProvider.Factory> =
        Provider { graph.viewModelFactoryProvider.get() }

    /** The graph has no user profile repository yet (the More screen's avatar upload asks for it). */
    override val userProfileRepositoryProvider: Provider<UserProfileRepository> =
        Provider { throw IllegalStateException("No user profile repository in the app graph") }
}
