package app.provider

import android.content.Context
import app.menu.BaseNavigation
import javax.inject.Provider

/**
 * The factory of the user session (from the context, configuration and navigation model); the
 * service status tracker has its own (AppServicesFactory). Each get() makes a new one.
 */
class SessionServicesFactory<T>(private val create: () -> T) : dagger.internal.Factory<T> {

    override fun get(): T = create()

    companion object {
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
