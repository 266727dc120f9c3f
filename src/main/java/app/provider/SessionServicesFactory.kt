package app.provider

import android.content.Context
import app.books.ServiceStatusTracker
import app.di2.ContextHolderModule
import app.menu.BaseNavigation
import com.evsanor.pressreader.android.core.ServiceManager
import javax.inject.Provider

/**
 * The factory of the session's services; the app graph makes two: the service status tracker
 * (from the context module, context and service manager) and the user session (from the context,
 * configuration and navigation model). Each get() makes a new one from its providers.
 */
class SessionServicesFactory<T>(private val create: () -> T) : dagger.internal.Factory<T> {

    override fun get(): T = create()

    companion object {
        operator fun invoke(
            module: ContextHolderModule,
            contextProvider: Provider<Context>,
            serviceManagerProvider: Provider<ServiceManager>
        ): SessionServicesFactory<ServiceStatusTracker> =
            SessionServicesFactory { ServiceStatusTracker(contextProvider.get(), serviceManagerProvider.get()) }

        operator fun invoke(
            contextProvider: Provider<Context>,
            appConfigurationProvider: Provider<AppConfiguration>,
            navigationModelProvider: Provider<BaseNavigation>
        ): SessionServicesFactory<UserSession> =
            SessionServicesFactory {
                UserSession(contextProvider.get(), appConfigurationProvider.get(), navigationModelProvider.get())
            }
    }
}
