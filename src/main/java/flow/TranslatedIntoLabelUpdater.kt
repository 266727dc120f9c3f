/*
 * When run, shows the translation disclaimer and sets its label to the translated-into text. The
 * language name comes from the translation's language code and is written in the device's default
 * locale.
 */
package flow

import android.view.View
import android.widget.TextView
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.flow.base.FlowFragment
import app.di2.AppContainer
import java.util.Locale
import translation.Translations
import display.DisplayUtils as DisplayUnits

class TranslatedIntoLabelUpdater(private val fragment: FlowFragment, private val translation: Translations.Translation) : Runnable {

    override fun run() {
        fragment.run {
            translationDisclaimer.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_translated_into).text = AppContainer.instance.appContext.getString(
                R.string.translated_into,
                Locale(translation.languageCode).getDisplayLanguage(Locale.getDefault())
            )
            // Keeps the disclaimer stacked above a visible bottom bar
            if (bottomBar.visibility == View.VISIBLE) {
                // Example: with a 56 px bar where 4 dp is 8 px, the disclaimer lifts 48 px and
                // overlaps the bar by 4 dp. The bar returns to its resting position.
                translationDisclaimer.translationY = -(bottomBar.height - DisplayUnits.dpToPx(4)).toFloat()
                bottomBar.translationY = 0f
            }
        }
    }
}
