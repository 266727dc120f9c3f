package app.tasks2

import android.app.LocaleManager
import android.content.Context
import android.os.LocaleList
import androidx.collection.ArraySet
import androidx.core.os.LocaleListCompat
import java.lang.ref.WeakReference

/**
 * The app's own language as the platform keeps it per app from Android 13: instances are the live
 * screens' managers (their context reaches the platform's locale service), fallbackLocales the
 * languages chosen while there is no platform list, and ready is set once the app's stored choice
 * was handed to the platform (LocaleRefreshTask kind 0).
 */
class AppLocaleManager(context: Context) {
    private val context = WeakReference(context)

    /** The screen's context, or null once it is gone. */
    fun currentContext(): Context? = context.get()

    /** The platform's locale service (a LocaleManager, passed untyped as the runnable reads it). */
    object AppLocaleService {
        fun localesOf(manager: Any): LocaleList = (manager as LocaleManager).applicationLocales

        fun setLocales(manager: Any, locales: LocaleList) {
            (manager as LocaleManager).applicationLocales = locales
        }
    }

    /** Language tags ("fr-CA,en") to a locale list; an empty or null text gives an empty list. */
    object AppLocaleCodec {
        fun parse(tags: String?): LocaleList = LocaleList.forLanguageTags(tags.orEmpty())
    }

    companion object {
        @JvmField
        val instances = ArraySet<WeakReference<AppLocaleManager>>()

        @JvmField
        var fallbackLocales: LocaleListCompat? = null

        @JvmField
        @Volatile
        var ready = false
    }
}
