package app.api

import delivery.DeliveryQueueServer
import java.net.URL

/**
 * The content server's own queue (no local queue server): calls are not routed through it
 * (isEnabled false), so they go to the server path; getUrl gives the server's address of a path.
 */
class RemoteDeliveryQueue : DeliveryQueueServer {
    override fun isEnabled(): Boolean = false

    override fun isRunning(): Boolean = false

    override fun getUrl(path: String): String = URL(URL(ActivationRequest.serverPaths["Productive"]), path).toString()
}
