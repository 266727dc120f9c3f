package translation

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import app.library.MyLibraryItem
import app.reading.actions.ReadingSection
import model.Article
import translate.LanguagePicker
import java.util.Locale

/**
 * The translation dialog of the reading flow: the languages an article can be shown in, by their
 * names in the reader's language, after the way back to the original (reset) when the article is
 * shown translated. The picked language goes to the listener.
 */
class TranslationDialog(private val context: Context?, private val reset: Translations.Translation?) {

    /** The theme the dialog is drawn with; 0 for the context's own. */
    var themeResId: Int = 0

    /** The article to translate; null when the whole screen is translated. */
    var source: Article? = null

    /** The reading mode of the screen the dialog was opened from. */
    var currentMode: ReadingSection? = null

    /** The library item of the issue read, if any. */
    var away: MyLibraryItem? = null

    var listener: LanguagePicker.Callback? = null

    /* The names the article screens set these by (TranslationInfoDialog). */
    var style: Int by this::themeResId
    var article: Article? by this::source
    var mode: ReadingSection? by this::currentMode
    var libraryItem: MyLibraryItem? by this::away

    /** Also told the language picked (the article screens' listener). */
    var callback: dialogs.LanguagePickerDialog.OnLanguageSelectedListener? = null

    /**
     * The languages offered: the reset entry first, then every language by name, less the one the
     * reset goes back to and the article's own language.
     */
    val choices: List<Translations.Translation>
        get() {
            val original = source?.language
            val languages = Locale.getISOLanguages()
                .filter { it != reset?.languageCode && it != original }
                .map { code -> Translations.Translation(code, Locale(code).displayName, emptyArray()) }
                .sortedBy { it.label.lowercase(Locale.getDefault()) }
            return if (reset != null) listOf(reset) + languages else languages
        }

    fun show() {
        val context = context ?: return
        val entries = choices
        val themed = if (themeResId != 0) ContextThemeWrapper(context, themeResId) else context
        AlertDialog.Builder(themed)
            .setItems(entries.map { it.label }.toTypedArray()) { dialog, which ->
                dialog.dismiss()
                listener?.onLanguageSelected(entries[which])
                callback?.onLanguageSelected(entries[which])
            }
            .show()
    }
}
