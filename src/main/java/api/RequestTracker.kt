package api

/**
 * Remembers which one-time requests (such as a permission prompt) were already made on a screen,
 * so each is made at most once while the screen lives.
 */
class RequestTracker {
    private val made = HashSet<String>()

    /** True the first time a key is asked for, false afterwards. */
    @Synchronized
    fun shouldRequest(key: String): Boolean = made.add(key)
}
