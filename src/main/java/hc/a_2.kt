package hc

import android.content.Context
import app.api.LocalDeliveryQueueStub
import delivery.DeliveryQueueServer

/**
 * The app's delivery-queue factory (R8-merged name): the queue XML calls may be routed through.
 * This build runs no local queue server: the queue it makes (LocalDeliveryQueueStub) is off and
 * calls go to the server path directly.
 */
object a_2 {
    @JvmStatic
    fun a(context: Context): DeliveryQueueServer = LocalDeliveryQueueStub()
}
