/*
 * A Dagger factory that queries its providers only when get runs, so constructing it needs none of
 * the dependencies to exist yet.
 */
package app.books

import ck.PaymentHelper
import app.dialogs.SubscriptionService
import com.evsanor.pressreader.android.core.ServiceManager
import java.util.Locale
import javax.inject.Provider

/** Makes an AdsLog from the four providers, in constructor order, on each call. */
class AdsLogFactory(
    private val localeProvider: Provider<Locale>,
    private val paymentHelperProvider: Provider<PaymentHelper>,
    private val serviceManagerProvider: Provider<ServiceManager>,
    private val subscriptionServiceProvider: Provider<SubscriptionService>
) : dagger.internal.Factory<AdsLog> {

    /**
     * Each call asks every provider again and builds a new AdsLog, so two calls give two
     * instances.
     */
    override fun get(): AdsLog = AdsLog(
        localeProvider.get(),
        paymentHelperProvider.get(),
        serviceManagerProvider.get(),
        subscriptionServiceProvider.get()
    )
}
