/*
 * When the TTS language is missing, shows a dialog offering a download or English; the download,
 * English and dismiss actions each receive the fragment, ignoring the Boolean.
 */
package app.radio.ui

import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.radio.v2.ui.RadioFragment

class TtsLanguageMissingHandler(private val fragment: RadioFragment) : (Boolean) -> Unit {
    override fun invoke(invoke: Boolean) = with(fragment) {
        showConfirmDialog(
            getString(R.string.tts_language_not_installed),
            getString(R.string.btn_download),
            getString(R.string.tts_use_english),
            TtsDownloadAction(this),
            TtsEnglishAction(this),
            TtsDismissAction(this)
        )
    }
}
