package helpers

import app.di2.AppContainer
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.view.model.UserInfo
import com.google.gson.JsonParser

/** The profile of a service's user as the app last stored it (under the service's user key). */
object ProfileResolver {
    @JvmStatic
    fun resolve(service: Service): UserInfo? {
        val stored = AppContainer.getInstance().getSettings().preferences.getString(service.userKey, null) ?: return null
        // The stored object holds the profile's, the notification settings' and the social profile's keys.
        val json = JsonParser.parseString(stored).asJsonObject
        return UserInfo(json, json, json)
    }
}
