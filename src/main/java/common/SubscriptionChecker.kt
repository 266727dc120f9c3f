package common

import java.util.concurrent.atomic.AtomicInteger

/**
 * Tracks the subscription checks that are running. While one is active the reader keeps network
 * use low (page text prefetch only runs in limited mode).
 */
class SubscriptionChecker {
    private val running = AtomicInteger()

    /** A check started; pair it with [finished]. */
    fun started() {
        running.incrementAndGet()
    }

    fun finished() {
        if (running.decrementAndGet() < 0) {
            running.set(0)
        }
    }

    fun isActive(): Boolean = running.get() > 0
}
