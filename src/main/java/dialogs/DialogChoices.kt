package dialogs

import alerts.AlertHelper
import analytics.DialogTracking
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.hola.ipad.stdviewer.R
import timber.log.Timber
import java.util.Locale
import translation.Translations

/**
 * A dialog that offers the reader two languages for an article: the one it is kept in (the
 * secondary choice) and the one just picked (the primary choice). The callback hears which
 * button was pressed.
 */
class DialogChoices {

    /** The language the article is kept in, and the one picked. */
    class Choices(val kept: Translations.Translation?, val picked: Translations.Translation?)

    fun show(context: Context, choices: Choices, reason: DialogTracking.Reason, callback: AlertHelper.Callback): AlertDialog {
        Timber.d("Dialog shown: %s", reason)
        val builder = AlertDialog.Builder(context)
        choices.picked?.let { picked ->
            builder.setTitle(context.getString(R.string.translated_into, Locale(picked.languageCode).getDisplayLanguage(Locale.getDefault())))
            builder.setPositiveButton(picked.label) { _, _ -> callback.onPrimary() }
        }
        choices.kept?.let { kept ->
            builder.setNegativeButton(kept.label) { _, _ -> callback.onSecondary() }
        }
        return builder.show()
    }
}
