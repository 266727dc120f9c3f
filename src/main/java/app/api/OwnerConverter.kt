package app.api

import app.profile.UserProfile
import com.google.gson.JsonElement
import io.reactivex.functions.Function

/** The owner of a publication, read from the catalog's answer (a profile object). */
class OwnerConverter : Function<JsonElement, UserProfile> {
    override fun apply(json: JsonElement): UserProfile = UserProfile(json)

    companion object {
        @JvmField
        val instance = OwnerConverter()
    }
}
