package reader

import com.evsanor.pressreader.android.NewspaperView
import io.reactivex.functions.Consumer

/**
 * Takes the answer to whether the reader's issue, neither downloaded nor pending, is to download
 * now: when it is, the rest of the issue is asked for.
 */
class DownloadDecisionCallback(private val view: NewspaperView) : Consumer<Boolean> {
    override fun accept(download: Boolean) {
        if (!download || view.isFinishing) {
            return
        }
        view.currentItem?.updateDownload()
    }
}
