/*
 * Builds the home feed component over the process's app container. create() wraps
 * AppContainer.getInstance() as it stands at that call in an AppComponentImpl. Its providers build
 * view models only when asked: homeFeedViewModelFactory() returns a new ViewModelFactory on each
 * call, and inject() fills the order screen's fields straight from the container.
 */
package app.subscription

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di2.AppContainer
import app.di2.ViewModelFactory
import com.evsanor.pressreader.android.flow.homefeed.HomeFeedViewModel
import javax.inject.Provider

/** Builds the home feed component by hand, in the form of the app's other component factories. */
object DaggerAppComponent {

    @JvmStatic
    fun create(): AppComponent = AppComponentImpl(AppContainer.getInstance())

    class AppComponentImpl(container: AppContainer) : AppComponent {
        // Each get() builds a new HomeFeedViewModel. The lambda reads
        // container.languageConfigProvider each time it is invoked, not when this provider is
        // built, and gives null while that provider is null.
        private val homeFeedViewModel: Provider<ViewModel> = Provider {
            HomeFeedViewModel(container.getAnalyticsTracker()) { container.languageConfigProvider?.get() }
        }

        /** Each get() makes a factory for the home feed's view models. */
        val viewModelFactoryProvider: Provider<ViewModelProvider.Factory> = Provider {
            // The map names three view model classes. The feed and premium ones take no arguments
            // and are new on each get().
            ViewModelFactory(mapOf(HomeFeedViewModel::class.java to homeFeedViewModel, feed.FeedViewModel::class.java to Provider<ViewModel> { feed.FeedViewModel() }, premium.PremiumConfirmationViewModel::class.java to Provider<ViewModel> { premium.PremiumConfirmationViewModel() }))
        }

        // Each call makes a new factory, but every factory reuses the same homeFeedViewModel
        // provider.
        override fun homeFeedViewModelFactory(): ViewModelProvider.Factory = viewModelFactoryProvider.get()

        private val appContainer = container

        override fun inject(fragment: com.evsanor.pressreader.android.ui.NewOrderFragment) {
            // The order view model's provider calls getServiceManager() only when a view model is
            // made, not when inject runs.
            fragment.viewModelProvider = ViewModelFactory(mapOf(com.evsanor.pressreader.android.ui.NewOrderViewModel::class.java to
                Provider<ViewModel> { com.evsanor.pressreader.android.ui.NewOrderViewModel(appContainer.getServiceManager()) }))
            fragment.navigator = appContainer.navigationController
            fragment.mirovikController = appContainer.getMirovikController()
            // Each injection makes a new ResourceManager and a new SettingsRepository over this
            // container.
            fragment.resourceManager = content.ResourceManager(appContainer.context)
            fragment.settingsRepository = app.settings.repository.SettingsRepository(appContainer)
        }
    }
}
