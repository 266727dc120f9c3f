package hc

import android.content.Context
import delivery.DeliveryQueueServer

/**
 * The app's delivery-queue factory (R8-merged name): the queue XML calls may be routed through.
 * This build runs no local queue server, so the queue it makes is off and calls go to the server
 * path directly.
 */
object a_2 {
    @JvmStatic
    fun a(context: Context): DeliveryQueueServer = object : DeliveryQueueServer {
        override fun isEnabled(): Boolean = false

        override fun isRunning(): Boolean = false

        override fun getUrl(path: String): String = "http://localhost:8080/%s/DeliveryQueue.ashx".format(path)
    }
}
