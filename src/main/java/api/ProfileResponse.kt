package api

import app.api.AccessManager
import com.google.gson.JsonElement
import io.reactivex.functions.Function

/**
 * The account's library profile ("user/library/profile"): the external account (library card)
 * its access comes through.
 */
object ProfileResponse {

    /** Reads the external account of the profile answer (its ExternalId; none when absent). */
    @JvmStatic
    fun accessInfo(answer: JsonElement?): AccessManager.AccessInfo {
        val json = if (answer != null && answer.isJsonObject) answer.asJsonObject else null
        val id = json?.get("ExternalId")?.takeIf { !it.isJsonNull }?.asString
        return AccessManager.AccessInfo(id)
    }

    /** A profile that could not be loaded counts as one without an external account. */
    class Mapper : Function<Throwable, Any> {
        override fun apply(error: Throwable): Any {
            timber.log.Timber.w(error)
            return AccessManager.AccessInfo(null)
        }
    }
}
