/*
 * Reads the Google advertising ID and limit-ad-tracking flag for the tracker's context and passes
 * both to its Braze instance. Any Play services or I/O failure is thrown from call.
 */
package app.events

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import java.io.IOException
import tracking.BrazeEventTracker as BrazeTracker
import java.util.concurrent.Callable

class AdvertisingIdCallable(private val owner: BrazeTracker) : Callable<Unit> {
    @Throws(GooglePlayServicesNotAvailableException::class, IOException::class)
    override fun call() {
        val info = AdvertisingIdClient.getAdvertisingIdInfo(owner.context)
        // A null ID becomes an empty string, so Braze still receives the tracking flag.
        val advertisingId = info.id ?: ""
        owner.braze.setGoogleAdvertisingId(advertisingId, info.isLimitAdTrackingEnabled)
    }
}
