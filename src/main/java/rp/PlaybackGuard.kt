package rp

/**
 * The playback session that holds the player exclusively. Nothing in this app claims the player,
 * so it stays null; the radio controls refuse to act (NullPointerException) if one is ever set.
 */
object PlaybackGuard {
    @Volatile
    private var session: Any? = null

    @JvmStatic
    fun activeSession(): Any? = session
}
