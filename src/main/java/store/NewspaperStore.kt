package store

import android.content.Context
import app.network.ConnectivityState
import app.reporting.ReportingLogger
import app.settings.SettingsStore
import delivery.DeliveryQueueServer
import em.CatalogRepository
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import requests.SonyCrossServiceRequest
import java.util.Locale

/**
 * Sends the app's service requests for the stores and caches the app graph builds on it (the
 * in-app purchase upload among them); each request runs when its Single is subscribed, on the IO
 * scheduler, and gives the answer's text. Its parts are the ones the graph's factory
 * (app.di2.NetworkManagerFactory) gives it: the app's context, the delivery queue, connectivity,
 * stored settings, catalog, the device's push id, locale and package name, and its reporter.
 */
class NewspaperStore(
    val context: Context,
    val deliveryQueue: DeliveryQueueServer,
    val connectivity: ConnectivityState,
    val settings: SettingsStore,
    val catalog: CatalogRepository,
    val pushId: String?,
    val locale: Locale,
    val packageName: String,
    val logger: ReportingLogger
) {
    fun execute(request: SonyCrossServiceRequest): Single<String> =
        Single.fromCallable { request.call() }.subscribeOn(Schedulers.io())
}
