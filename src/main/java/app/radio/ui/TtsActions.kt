package app.radio.ui

import android.os.Bundle
import com.evsanor.pressreader.android.radio.v2.ui.ActionItem
import com.evsanor.pressreader.android.radio.v2.ui.RadioFragment

/** "Download" of the missing-language dialog: the TTS data install, the player reloading after it. */
class TtsDownloadAction(private val fragment: RadioFragment) : Runnable {
    override fun run() = fragment.openTtsInstall(10000)
}

/** "Use English": the player reloads, reading in English. */
class TtsEnglishAction(private val fragment: RadioFragment) : Runnable {
    override fun run() = fragment.handleViewAction(ActionItem.Refresh(Bundle().apply { putString("language", "en") }))
}

/** Cancel: the radio closes. */
class TtsDismissAction(private val fragment: RadioFragment) : Runnable {
    override fun run() = fragment.finish()
}
