package app.users

import android.content.Context
import android.content.SharedPreferences
import app.provider.AppConfiguration

/**
 * The user's app-wide state on this device. Its preferences are the app's global ones (the file
 * named after the app, as UserSettings and GeneralInfo read it), where the catalogs keep their
 * update dates and languages per service.
 */
class UserManager(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences(AppConfiguration.appName, Context.MODE_PRIVATE)
}
