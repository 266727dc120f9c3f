package app.cache

import app.session.SessionManager
import com.google.gson.JsonElement
import io.reactivex.functions.Consumer

/** Keeps each answer it gets in the session under key (stamp: as fetched now). */
class CacheWriter(
    private val sessionManager: SessionManager,
    private val stamp: Boolean,
    private val key: String
) : Consumer<JsonElement> {
    override fun accept(answer: JsonElement) {
        sessionManager.put(key, answer, stamp)
    }
}
