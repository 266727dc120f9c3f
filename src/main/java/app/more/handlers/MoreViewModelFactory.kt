package app.more.handlers

import app.provider.AppConfiguration
import com.evsanor.pressreader.android.core.ServiceManager
import dagger.internal.Factory
import javax.inject.Provider

/** A new "more" tab view model on each get(), over the graph's service manager and configuration. */
class MoreViewModelFactory(
    private val serviceManagerProvider: Provider<ServiceManager>,
    private val appConfigurationProvider: Provider<AppConfiguration>
) : Factory<MoreViewModel> {
    override fun get(): MoreViewModel = MoreViewModel(serviceManagerProvider.get(), appConfigurationProvider.get())
}
