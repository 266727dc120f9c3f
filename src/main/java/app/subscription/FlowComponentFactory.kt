package app.subscription

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di2.AppContainer
import app.di2.ViewModelFactory
import com.evsanor.pressreader.android.flow.dataprovider.DataProviderViewModel
import router.FlowRouterViewModel
import javax.inject.Provider

/** Builds the flow component by hand, in the form of the app's other component factories. */
object FlowComponentFactory {

    @JvmStatic
    fun create(): FlowComponent = FlowComponentImpl(AppContainer.getInstance())

    class FlowComponentImpl(container: AppContainer) : FlowComponent {
        private val routerViewModel: Provider<ViewModel> = Provider { FlowRouterViewModel(container.appConfiguration) }
        private val dataProviderViewModel: Provider<ViewModel> = Provider { DataProviderViewModel() }

        /** Each get() makes a factory for the flow's view models. */
        val viewModelFactoryProvider: Provider<ViewModelProvider.Factory> = Provider {
            ViewModelFactory(
                mapOf(
                    FlowRouterViewModel::class.java to routerViewModel,
                    DataProviderViewModel::class.java to dataProviderViewModel
                )
            )
        }
    }
}
