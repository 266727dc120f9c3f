package sh

import android.content.Context
import app.provider.AppConfiguration
import com.evsanor.pressreader.android.core.ServiceManager
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Makes the ShareHelper from the context, configuration and service manager of the app graph.
 */
class ShareHelperFactory(
    private val contextProvider: Provider<Context>,
    private val appConfigurationProvider: Provider<AppConfiguration>,
    private val serviceManagerProvider: Provider<ServiceManager>
) : Factory<ShareHelper> {
    override fun get(): ShareHelper = ShareHelper(contextProvider.get(), appConfigurationProvider.get(), serviceManagerProvider.get())
}
