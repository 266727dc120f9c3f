package app.books

import ck.PaymentHelper
import app.dialogs.SubscriptionService
import com.evsanor.pressreader.android.core.ServiceManager
import java.util.Locale

/**
 * The log of the ads shown to the account, with the locale, the payment helper, the service
 * manager and the subscription service; the app graph keeps one (AppContainer.adsLog).
 */
class AdsLog(
    @JvmField val locale: Locale,
    @JvmField val paymentHelper: PaymentHelper,
    @JvmField val serviceManager: ServiceManager,
    @JvmField val subscriptionService: SubscriptionService
)
