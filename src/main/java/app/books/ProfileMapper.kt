package app.books

import app.events.ServiceUpdated
import app.prefs.UserPrefs
import bus.EventBus
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.view.model.UserInfo
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.reactivex.functions.Function

/**
 * The user info of a social account, which has only its social profile (kind 2, as
 * AccountRequests.getProfile asks): stored under the service's user key and set on the service,
 * then ServiceUpdated is posted, as UserInfoCombiner does for the other accounts.
 */
class ProfileMapper(private val kind: Int, private val service: Service) : Function<JsonElement, UserInfo> {
    override fun apply(json: JsonElement): UserInfo {
        val social = if (json.isJsonObject) json.asJsonObject else JsonObject()
        val userInfo = UserInfo(social, JsonObject(), social)
        if (kind == 2) {
            UserPrefs.store(service.userKey, userInfo.serialize())
            service.userInfo = userInfo
            EventBus.instance.post(ServiceUpdated(service))
        }
        return userInfo
    }
}
