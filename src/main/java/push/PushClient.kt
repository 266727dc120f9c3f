package push

import android.content.Context
import app.provider.AppConfiguration
import com.google.firebase.messaging.FirebaseMessaging

/**
 * The app's side of the push service: it subscribes the device to push topics, and to the topic
 * of the service signed in, each once per process.
 */
class PushClient(
    @JvmField val context: Context,
    private val serviceInfo: ServiceInfoProvider,
    private val config: AppConfiguration
) {
    private val subscribed = HashSet<String>()

    @Synchronized
    fun subscribe(topic: String) {
        if (topic.isNotEmpty() && subscribed.add(topic)) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic)
        }
    }

    /** Subscribes to the given topics and to the topic of the current service. */
    fun register(topics: List<String>) {
        topics.forEach { subscribe(it) }
        serviceInfo.currentServiceName?.let { subscribe("${config.features.pushKey}_service_$it") }
    }
}
