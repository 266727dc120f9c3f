package api

import com.google.gson.JsonElement
import io.reactivex.functions.Function

/**
 * Reads the hot spot's notification titles from the sponsorship answer
 * ({"Title": ..., "Message": ...}); a missing field reads as empty.
 */
class NotificationTitlesMapper : Function<JsonElement, NotificationTitlesMapper.Titles> {

    /** The title and the message the hot spot's welcome shows. */
    class Titles(@JvmField val title: String, @JvmField val message: String)

    override fun apply(answer: JsonElement): Titles {
        val json = if (answer.isJsonObject) answer.asJsonObject else null
        fun text(name: String): String {
            val value = json?.get(name)
            return if (value == null || value.isJsonNull) "" else value.asString
        }
        return Titles(text("Title"), text("Message"))
    }
}
