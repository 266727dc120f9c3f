/*
 * Assembles a new newspaper store on each get() from the context, a catalog repository and a
 * settings store. It adds a delivery queue, a connectivity state, the push id, the default locale,
 * the package name and a logger.
 */
package app.di2

import android.content.Context
import android.net.ConnectivityManager
import app.api.LocalDeliveryQueueStub
import app.api.RemoteDeliveryQueue
import app.network.ConnectivityState
import app.delivery.CatalogRepository
import app.newspaper.listeners.ListenerFlags
import app.reporting.ReportingLogger
import app.store.NewspaperStore
import app.store.SettingsStore
import java.util.Locale

class NetworkManagerFactory (val module : ContextHolderModule, contextSource: dagger.internal.Factory<Context>,
                             generalAppInfoSource: dagger.internal.Factory<CatalogRepository>,
                             serviceMapperSource: dagger.internal.Factory<SettingsStore> ): dagger.internal.Factory<NewspaperStore> {
    val contextSource: javax.inject.Provider<Context> = contextSource
    val generalAppInfoSource: javax.inject.Provider<CatalogRepository> = generalAppInfoSource
    val serviceMapperSource: javax.inject.Provider<SettingsStore> = serviceMapperSource
    override fun get(): NewspaperStore {
        // The push id comes from the container's language config, so AppContainer must exist
        // before this runs.
        val context = contextSource.get()
        val generalAppInfo = generalAppInfoSource.get()
        val serviceMapper = serviceMapperSource.get()
        // ListenerFlags.useLocalQueue is read on each call: when set, the local queue stub is
        // used, otherwise the remote delivery queue.
        return NewspaperStore(context, if (ListenerFlags.useLocalQueue.get()) LocalDeliveryQueueStub() else RemoteDeliveryQueue(),
            ConnectivityState((context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)),
            serviceMapper, generalAppInfo,
            AppContainer.getInstance()!!.getLanguageConfig().pushId,
            Locale.getDefault(), context.packageName,  ReportingLogger())
    }
}
