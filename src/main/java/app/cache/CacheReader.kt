package app.cache

import app.session.SessionManager
import com.google.gson.JsonElement
import java.util.concurrent.Callable

/** Reads the answer the session keeps under key; fails when there is none (check isFresh first). */
class CacheReader(private val key: String) : Callable<JsonElement> {
    override fun call(): JsonElement =
        SessionManager.get(key) ?: throw NoSuchElementException("Nothing kept under $key")
}
