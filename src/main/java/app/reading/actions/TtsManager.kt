package app.reading.actions

import android.content.Context
import android.content.Intent
import android.speech.tts.TextToSpeech
import app.di2.AppContainer

/** The device's text-to-speech as the listen action needs it. */
class TtsManager(private val context: Context) {
    /** Whether a speech engine is installed on the device, so reading aloud needs no network. */
    fun isOfflineAvailable(): Boolean =
        context.packageManager.queryIntentServices(Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), 0).isNotEmpty()
}

private var ttsManager: TtsManager? = null

/** The app's text-to-speech manager (one per process). */
fun AppContainer.getTtsManager(): TtsManager =
    ttsManager ?: TtsManager(appContext).also { ttsManager = it }
