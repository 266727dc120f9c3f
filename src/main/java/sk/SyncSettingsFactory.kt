package sk

import android.content.Context
import app.provider.GeneralInfo
import com.evsanor.pressreader.android.core.ServiceManager
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Makes the SyncSettings from the context, general info and service manager of the app graph.
 */
class SyncSettingsFactory(
    private val contextProvider: Provider<Context>,
    private val generalInfoProvider: Provider<GeneralInfo>,
    private val serviceManagerProvider: Provider<ServiceManager>
) : Factory<SyncSettings> {
    override fun get(): SyncSettings = SyncSettings(contextProvider.get(), generalInfoProvider.get(), serviceManagerProvider.get())
}
