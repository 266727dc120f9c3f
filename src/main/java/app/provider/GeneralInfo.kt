package app.provider

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.os.Build
import java.util.UUID

/**
 * Facts about this installation that requests and trackers send along: the app's version, a
 * device id kept across launches and the user agent built from both. It reads the app's shared
 * preferences (named by AppConfiguration.appName, which the container sets before the graph is
 * built).
 */
class GeneralInfo(context: Context) {

    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences(AppConfiguration.appName, Context.MODE_PRIVATE)

    private val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

    /** The version name of the installed app, as the start log reports it. */
    val version: String? = packageInfo.versionName

    /** The version code, sent as clientVer in statistics URLs. */
    @JvmField
    @Suppress("DEPRECATION")
    val clientVersion: Int = packageInfo.versionCode

    /**
     * Made once on the first start and kept in the preferences, so the same install always sends
     * the same id (authorization and the reading tracker rely on that).
     */
    @JvmField
    val deviceId: String? = prefs.getString(DEVICE_ID_KEY, null) ?: UUID.randomUUID().toString().also {
        prefs.edit().putString(DEVICE_ID_KEY, it).apply()
    }

    /** The name of the service the reader uses now (the settings' service choice). */
    val serviceId: String?
        get() = app.di2.AppContainer.getInstance().serviceManager.currentService?.name

    /** A yes/no preference of the user kept in the app's preferences under key. */
    inner class Setting(private val key: String, private val default: Boolean) {
        fun getValue(): Boolean = prefs.getBoolean(key, default)

        fun setValue(value: Boolean) {
            prefs.edit().putBoolean(key, value).apply()
        }
    }

    /** Whether articles may be read aloud (the user's listen preference; on unless switched off). */
    val listenSetting: Setting = Setting("PressReader.ListenEnabled", true)

    /** The same id, for Java callers that read it through a getter. */
    fun getDeviceId(): String? = deviceId

    /** The name this device goes by on the account (its maker and model). */
    val clientName: String = "${Build.MANUFACTURER} ${Build.MODEL}"

    /** The client a sign-in is made from (its client name). */
    val origin: String
        get() = clientName

    /** Sent as the User-Agent header of every content server call. */
    @JvmField
    val userAgent: String = "${context.packageName}/$version (Android ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} ${Build.MODEL})"

    companion object {
        private const val DEVICE_ID_KEY = "device_id"
    }
}
