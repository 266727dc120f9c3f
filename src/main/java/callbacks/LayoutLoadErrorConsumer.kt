package callbacks

import com.evsanor.pressreader.android.NewspaperView
import io.reactivex.functions.Consumer
import logging.Logger

/**
 * Error of loading the page layout in the reader (kind 4): unless the issue is still
 * downloading, the files are missing or corrupted, so the reader says so and closes.
 */
class LayoutLoadErrorConsumer(private val kind: Int, private val view: NewspaperView) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Logger.log(error)
        // an issue opened while it downloads (its order opens it once activated) may have no layout
        // yet: its issue events load the pages
        if (view.isFinishing || view.currentItem?.isFullyDownloaded == false) {
            return
        }
        view.showMissingFilesError()
    }
}
