package app.radio.ui

import android.content.Intent
import android.speech.tts.TextToSpeech
import com.evsanor.pressreader.android.radio.v2.ui.RadioFragment
import timber.log.Timber

class TtsDataCheckLauncher(private val fragment: RadioFragment) : (Boolean) -> Unit {
    /**
     * The Boolean argument is ignored.
     */
    override fun invoke(invoke: Boolean) = with(fragment) {
        try {
            // Ask the TTS engine whether its voice data is installed
            val intent = Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA)
            // The result arrives in onActivityResult under request code 10002.
            startActivityForResult(intent, 10002)
        } catch (throwable: Throwable) {
            // A failure to launch is logged and told to the user, not rethrown.
            Timber.Forest.e(throwable)
            showTtsNotSupported()
        }
    }
}
