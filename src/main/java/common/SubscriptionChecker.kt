package common

import java.util.concurrent.atomic.AtomicInteger

/**
 * Tracks the subscription checks that are running. While one is active the reader keeps network
 * use low (page text prefetch only runs in limited mode); once one has finished, the issue data it
 * brings is loaded and is not fetched again.
 */
class SubscriptionChecker {
    private val running = AtomicInteger()

    @Volatile
    private var loaded = false

    /** A check started; pair it with [finished]. */
    fun started() {
        running.incrementAndGet()
    }

    fun finished() {
        loaded = true
        if (running.decrementAndGet() < 0) {
            running.set(0)
        }
    }

    /** A check has finished since the process started. */
    fun isLoaded(): Boolean = loaded

    fun isActive(): Boolean = running.get() > 0
}
