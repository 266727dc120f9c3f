/*
 * Runnable that closes the given radio fragment through finish().
 */
package app.radio.ui

import com.evsanor.pressreader.android.radio.v2.ui.RadioFragment

class FinishRunnable(val fragment: RadioFragment) : Runnable {
    override fun run() {
        fragment.finish()
    }
}
