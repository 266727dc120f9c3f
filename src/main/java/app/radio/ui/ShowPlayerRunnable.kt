/*
 * Runnable that asks the radio fragment to open the TTS install step.
 */
package app.radio.ui

import com.evsanor.pressreader.android.radio.v2.ui.RadioFragment

class ShowPlayerRunnable(val fragment: RadioFragment) : Runnable {
    override fun run() {
        fragment.openTtsInstall(10000)
    }
}
