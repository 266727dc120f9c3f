package push

import app.analytics.OfflineAnalyticsHolder
import app.provider.GeneralInfo
import com.evsanor.pressreader.android.core.ServiceManager

/**
 * The push topics this device belongs to: its own (by device id) and one per service it holds.
 * The offline analytics store goes along for the deliveries recorded while offline.
 */
class Catalog(
    @JvmField val pushClient: PushClient,
    private val generalInfo: GeneralInfo,
    private val serviceManager: ServiceManager,
    @JvmField val offlineAnalytics: OfflineAnalyticsHolder
) {
    fun topics(): List<String> {
        val topics = ArrayList<String>()
        generalInfo.deviceId?.let { topics.add("device_$it") }
        for (service in serviceManager.getServices()) {
            service.name?.let { topics.add("service_$it") }
        }
        return topics
    }
}
