package app.locale

import android.os.Build

/** Where the app's language is kept. */
object LocaleSupport {
    /** The platform keeps a language list per app (Android 13 and up). */
    fun isPlatformLocaleList(): Boolean = Build.VERSION.SDK_INT >= 33
}
