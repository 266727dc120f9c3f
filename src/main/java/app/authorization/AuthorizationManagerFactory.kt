package app.authorization

import android.app.Application
import app.provider.GeneralInfo
import app.provider.UserSettings
import com.evsanor.pressreader.android.core.ServiceManager
import javax.inject.Provider

/**
 * Makes the app-wide AuthorizationManager on the application context: a silent one (the flows it
 * runs show no prompts of their own), with the user settings, device info and service manager
 * from the providers.
 */
class AuthorizationManagerFactory(
    private val userSettingsProvider: Provider<UserSettings>,
    private val generalInfoProvider: Provider<GeneralInfo>,
    private val serviceManagerProvider: Provider<ServiceManager>,
    private val applicationProvider: Provider<Application>
) : dagger.internal.Factory<AuthorizationManager> {

    override fun get(): AuthorizationManager {
        val manager = AuthorizationManager(applicationProvider.get(), true)
        manager.preferences = userSettingsProvider.get()
        manager.clientInfo = generalInfoProvider.get()
        manager.serviceManager = serviceManagerProvider.get()
        return manager
    }
}
