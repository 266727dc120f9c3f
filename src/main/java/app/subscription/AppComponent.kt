package app.subscription

import androidx.lifecycle.ViewModelProvider

/**
 * The component of the home feed screens: it makes their view models. One is built for the
 * process, on first use, from the app's container.
 */
interface AppComponent {

    /** A factory for the home feed's view models. */
    fun homeFeedViewModelFactory(): ViewModelProvider.Factory

    /** Sets the order screen's view model factory, navigation, hotspot controller, resources and settings. */
    fun inject(fragment: com.evsanor.pressreader.android.ui.NewOrderFragment)

    companion object {
        val component: AppComponent by lazy { DaggerAppComponent.create() }
    }
}
