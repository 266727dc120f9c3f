/*
 * Returns one process-wide SettingsStore, built on the first request from the server_path string
 * resource and the private SharedPreferences file named by AppConfiguration.databaseName.
 */
package app.di2

import android.content.Context
import app.provider.AppConfiguration
import app.settings.SettingsStore
import com.hola.ipad.stdviewer.R
import dagger.internal.Factory

class SettingsStoreFactory(
    val module: ContextHolderModule,
    val contextProvider: Factory<Context>
) : Factory<SettingsStore> {

    override fun get(): SettingsStore {
        // The URL and preferences are looked up on every call, but only the call that finds no
        // stored instance uses them.
        val context = contextProvider.get()
        val productionUrl = context.getString(R.string.server_path)
        val sharedPreferences = context.getSharedPreferences(AppConfiguration.databaseName, Context.MODE_PRIVATE)
        // one shared instance, created on first use
        return synchronized(SettingsStore) {
            SettingsStore.instance ?: SettingsStore(productionUrl, sharedPreferences).also {
                SettingsStore.instance = it
            }
        }
    }
}
