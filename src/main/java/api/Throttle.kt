package api

/**
 * Lets an action through at most once per interval (300 ms unless given); calls inside the
 * interval after the last one let through are refused.
 */
class Throttle @JvmOverloads constructor(private val intervalMillis: Long = 300L) {
    private var last = 0L

    /** True when the action may run now; it then counts as run. */
    @Synchronized
    fun tryAcquire(now: Long = System.currentTimeMillis()): Boolean {
        if (last != 0L && now - last < intervalMillis) return false
        last = now
        return true
    }
}
