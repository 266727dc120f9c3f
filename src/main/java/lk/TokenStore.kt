package lk

import account.PurchaseInfoParser
import app.provider.AppConfiguration
import app.providers.ServiceCache
import com.evsanor.pressreader.android.core.ServiceManager
import ek.SessionData

/**
 * The tokens of the services the service manager holds, with the session data and the service
 * cache; purchase answers are read with the purchase info parser. The app graph keeps one; the
 * trial presenter takes it.
 */
class TokenStore(
    @JvmField val serviceCache: ServiceCache,
    @JvmField val sessionData: SessionData,
    @JvmField val serviceManager: ServiceManager,
    @JvmField val purchaseInfoParser: PurchaseInfoParser,
    @JvmField val appConfiguration: AppConfiguration
)
