package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import app.library.MyLibraryItem
import app.reading.actions.ReadingSection
import language.LanguageInfo
import java.util.Locale

/**
 * The language picker of an issue's text view: the languages the text can be translated into,
 * by their names in the reader's language, after the way back to the original (reset) when the
 * text is shown translated. The picked language goes to the listener.
 */
class InfoDialog(private val context: Context?, private val reset: LanguageInfo.Entry?) {

    /** Told the language the reader picked. */
    interface Listener {
        fun onLanguageSelected(language: LanguageInfo.Entry)
    }

    /** The theme the dialog is drawn with; 0 for the context's own. */
    var themeResId: Int = 0

    /** The screen the picker was opened from. */
    var readingSection: ReadingSection? = null

    /** The issue whose text is translated. */
    var item: MyLibraryItem? = null

    var listener: Listener? = null

    /** The languages offered: the reset entry first, then every language by name. */
    val entries: List<LanguageInfo.Entry>
        get() {
            val languages = Locale.getISOLanguages()
                .map { code -> LanguageInfo.Entry(code, Locale(code).displayName) }
                .filter { it.code != reset?.code }
                .sortedBy { it.name.lowercase(Locale.getDefault()) }
            return if (reset != null) listOf(reset) + languages else languages
        }

    fun show() {
        val context = context ?: return
        val choices = entries
        val themed = if (themeResId != 0) ContextThemeWrapper(context, themeResId) else context
        AlertDialog.Builder(themed)
            .setItems(choices.map { it.name }.toTypedArray()) { dialog, which ->
                dialog.dismiss()
                listener?.onLanguageSelected(choices[which])
            }
            .show()
    }
}
