package config

import android.content.Context

/** The installed app's name and version, as the About screen shows them. */
class AppInfo(context: Context) {
    @JvmField val packageName: String = context.packageName
    @JvmField val versionName: String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
}
