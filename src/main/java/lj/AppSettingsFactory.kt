package lj

import android.content.Context
import app.dialogs.SubscriptionService
import app.dialogs.VersionManager
import app.menu.BaseNavigation
import app.mirovik.MirovikController
import app.provider.AppConfiguration
import app.provider.UserSettings
import javax.inject.Provider

/**
 * Makes the hotspot (mirovik) controller the app settings binding stands for; the app graph keeps
 * one. It starts with no hotspot until a status is reported.
 */
class AppSettingsFactory(
    private val contextProvider: Provider<Context>,
    private val subscriptionServiceProvider: Provider<SubscriptionService>,
    private val appConfigurationProvider: Provider<AppConfiguration>,
    private val userSettingsProvider: Provider<UserSettings>,
    private val versionManagerProvider: Provider<VersionManager>,
    private val navigationModelProvider: Provider<BaseNavigation>
) : dagger.internal.Factory<MirovikController> {

    override fun get(): MirovikController = MirovikController().also {
        it.preferences = contextProvider.get().getSharedPreferences("hotspots", Context.MODE_PRIVATE)
    }
}
