package app.newspaper.listeners

import java.util.concurrent.atomic.AtomicBoolean

/** Process-wide switches read when the graph builds its parts. */
object ListenerFlags {
    /** The request store goes through the local delivery queue (LocalDeliveryQueueStub) rather than the server's own. */
    @JvmField
    val useLocalQueue = AtomicBoolean(false)
}
