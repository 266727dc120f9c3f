package tasks

import com.evsanor.pressreader.android.NewspaperView

/**
 * Posted after the reader was laid out again while its settings menu was open (kind 1): the menu was
 * dismissed for the relayout and is opened again through the reading popup's settings callback.
 */
class ActionDialogRunnable(private val kind: Int, private val view: NewspaperView) : Runnable {
    override fun run() {
        if (view.isFinishing) {
            return
        }
        view.readingController?.listener?.g()
    }
}
