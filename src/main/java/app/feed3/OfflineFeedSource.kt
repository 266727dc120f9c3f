package app.feed3

import app.di2.AppContainer
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.Callable

/**
 * The home feed kept for offline reading: the cached feed items ("homefeed_cache") and related
 * stories ("related_stories_cache") as one answer with "items" and "relatedStories"; a missing or
 * unreadable file gives an empty array.
 */
class OfflineFeedSource : Callable<JsonElement> {
    override fun call(): JsonElement {
        val answer = JsonObject()
        answer.add("items", read("homefeed_cache"))
        answer.add("relatedStories", read("related_stories_cache"))
        return answer
    }

    private fun read(fileName: String): JsonArray = try {
        AppContainer.getInstance().appContext.openFileInput(fileName).bufferedReader().use {
            JsonParser.parseReader(it).asJsonArray
        }
    } catch (e: Exception) {
        timber.log.Timber.e(e)
        JsonArray()
    }
}
