package app.session

import android.content.Context
import app.provider.AppConfiguration
import com.evsanor.pressreader.android.core.ServiceManager
import com.google.gson.JsonElement
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's session with the content server. Server answers that may be shown again without
 * asking (a section's collections, ...) are kept for the session under a key, with the time they
 * were fetched; refresh() starts a new session, dropping them all (after a purchase or a change
 * of account, when they no longer hold).
 */
class SessionManager(
    val context: Context,
    val appConfiguration: AppConfiguration,
    val serviceManager: ServiceManager
) {
    /** Keeps answer under key; with stamp, as fetched now (else it keeps the time it had). */
    fun put(key: String, answer: JsonElement, stamp: Boolean) {
        val fetched = if (stamp) System.currentTimeMillis() else entries[key]?.fetched ?: 0L
        entries[key] = Entry(answer, fetched)
    }

    /** Drops every answer kept so far. */
    fun refresh() {
        entries.clear()
    }

    private class Entry(val answer: JsonElement, val fetched: Long)

    companion object {
        private val entries = ConcurrentHashMap<String, Entry>()

        /** Whether an answer is kept under key and was fetched less than maxAge ms ago. */
        @JvmStatic
        fun isFresh(maxAge: Long, key: String): Boolean {
            val entry = entries[key] ?: return false
            return System.currentTimeMillis() - entry.fetched < maxAge
        }

        /** The answer kept under key, or null. */
        @JvmStatic
        fun get(key: String): JsonElement? = entries[key]?.answer
    }
}
