package app.api

import app.profile.UserProfile
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ApiRequest
import com.google.gson.JsonElement
import io.reactivex.SingleSource
import java.net.URLEncoder

/** Loads the profile details of a publication's owner (profiles/<id>) from the service. */
class OwnerDetailsLoader(private val service: Service) : io.reactivex.functions.Function<UserProfile, SingleSource<JsonElement>> {
    override fun apply(owner: UserProfile): SingleSource<JsonElement> =
        ApiRequest(service, "profiles/" + URLEncoder.encode(owner.profileId.orEmpty(), "UTF-8")).get()
}
