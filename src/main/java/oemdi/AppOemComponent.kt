/*
 * Adapts the app graph and the AppContainer singleton to the OEM component interfaces. Core parts
 * are looked up on every call, and the providers defer to the graph until get().
 */
package oemdi

import androidx.lifecycle.ViewModelProvider
import app.di2.AppContainer
import app.di4.AppGraph
import javax.inject.Provider
import profile.ServerUserProfileRepository
import profile.UserProfileRepository

/**
 * The OEM screens' component over the app graph: AppInitializer puts it into
 * OemComponentHolder.instance once the graph is built.
 */
class AppOemComponent(private val graph: AppGraph.AppComponent) : OemComponentHolder.OemComponent {

    override val coreComponent: OemComponentHolder.CoreComponent = object : OemComponentHolder.CoreComponent {
        override fun advertisementViewBuilder() = graph.appModule.createAdvertisementViewBuilder()
        override fun appConfiguration() = graph.getAppConfiguration()
        // Read from AppContainer on each call rather than from the graph.
        override fun adsRepository() = AppContainer.getInstance().loginTracker
        override fun pageController() = AppContainer.getInstance().navigationController
    }

    override val appComponent: OemComponentHolder.AppComponent = object : OemComponentHolder.AppComponent {
        // A new OrderManager on every call, so callers that must share one have to keep the
        // reference.
        override fun orderRepository() = orders.OrderManager()
    }

    override val viewModelFactoryProvider: Provider<ViewModelProvider.Factory> =
        Provider { graph.viewModelFactoryProvider.get() }

    /**
     * The same provider object, so both properties yield whatever the graph's view-model factory
     * provider returns.
     */
    override val collectionViewModelFactory: Provider<ViewModelProvider.Factory> = viewModelFactoryProvider

    /**
     * A new profile repository on each get(), built over the graph's context cast to Context.
     */
    override val userProfileRepositoryProvider: Provider<UserProfileRepository> =
        Provider { ServerUserProfileRepository(graph.contextProvider.get() as android.content.Context) }
}
