package translation

import android.content.Context
import android.content.SharedPreferences
import reader.ViewMode
import java.util.Locale

/**
 * The reader's translation choices, kept in the app's preferences: whether issues are translated
 * on their own (the auto-translate setting), and the language an issue in a given language was last
 * read in, per view mode.
 */
class TranslationManager(context: Context) {

    val preferences = Preferences(context.getSharedPreferences("translation", Context.MODE_PRIVATE))

    class Preferences(private val prefs: SharedPreferences) {

        /** The auto-translate setting (off until the reader turns it on). */
        fun isAutoTranslateEnabled(): Boolean = prefs.getBoolean(AUTO_TRANSLATE, false)

        fun setAutoTranslateEnabled(enabled: Boolean) {
            prefs.edit().putBoolean(AUTO_TRANSLATE, enabled).apply()
        }

        /** The language issues in sourceIso were last translated into in this mode; null for none. */
        fun getPreferredLanguage(sourceIso: String?, mode: ViewMode): TranslationLanguages.LanguageInfo? {
            val iso = prefs.getString(key(sourceIso, mode), null)?.takeIf { it.isNotEmpty() } ?: return null
            val locale = Locale(iso)
            return TranslationLanguages.LanguageInfo(iso, locale.displayName, locale.getDisplayName(locale))
        }

        /** Remembers the language issues in sourceIso are read in (null: untranslated). */
        fun setPreferredLanguage(sourceIso: String?, mode: ViewMode, targetIso: String?) {
            prefs.edit().putString(key(sourceIso, mode), targetIso).apply()
        }

        private fun key(sourceIso: String?, mode: ViewMode) = "preferred_${sourceIso ?: ""}_${mode.name}"

        companion object {
            private const val AUTO_TRANSLATE = "auto_translate"
        }
    }
}
