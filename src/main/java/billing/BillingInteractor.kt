package billing

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The store connection of the catalog screens. No store is reachable here (the billing stand-in answers
 * unpaid), so the connection only records that it was opened and closed.
 */
class BillingInteractor {
    val billingClient = StoreConnection()

    class StoreConnection {
        /** Where the connection is opened, off the main thread. */
        private var service: ExecutorService = Executors.newSingleThreadExecutor()
        val executor: Executor = Executor { command -> runOnService(command) }

        @Synchronized
        private fun runOnService(command: Runnable) {
            if (service.isShutdown) service = Executors.newSingleThreadExecutor()
            service.execute(command)
        }
        @Volatile
        var isConnected = false
            private set

        fun startConnection() {
            isConnected = true
        }

        fun endConnection() {
            isConnected = false
            synchronized(this) { service.shutdown() }
        }
    }
}

/** Opens the store connection (BillingInteractor.StoreConnection.executor runs it). */
class BillingConnectionTask(private val client: BillingInteractor.StoreConnection) : Runnable {
    override fun run() = client.startConnection()
}
