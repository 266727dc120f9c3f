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

class NetworkManagerFactory (val module : ContextHolderModule, contextSource: vu.d_2<Context>,
                             generalAppInfoSource: vu.d_2<CatalogRepository>,
                             serviceMapperSource: vu.d_2<SettingsStore> ): vu.d_2<NewspaperStore> {
    val contextSource: aw.a_2<Context> = contextSource
    val generalAppInfoSource: aw.a_2<CatalogRepository> = generalAppInfoSource
    val serviceMapperSource: aw.a_2<SettingsStore> = serviceMapperSource
    override fun get(): NewspaperStore {
        val context = contextSource.get()
        val generalAppInfo = generalAppInfoSource.get()
        val serviceMapper = serviceMapperSource.get()
        // useLocalQueue is read at each get(), so changing it affects only stores created
        // afterwards.
        return NewspaperStore(context, if (ListenerFlags.useLocalQueue.get()) LocalDeliveryQueueStub() else RemoteDeliveryQueue(),
            ConnectivityState((context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)),
            serviceMapper, generalAppInfo,
            AppContainer.getInstance()!!.getLanguageConfig().pushId,
            Locale.getDefault(), context.packageName,  ReportingLogger())
    }
}
