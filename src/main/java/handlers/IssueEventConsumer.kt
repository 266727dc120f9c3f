package handlers

import com.evsanor.pressreader.android.NewspaperView
import events.IssueEvent
import io.reactivex.functions.Consumer

/**
 * A library item's download moved on (kind 4: the reader). For the reader's own issue the download
 * progress is shown again, and once its layout part (state bit 8) or the whole issue arrived, the
 * pages are loaded again.
 */
class IssueEventConsumer(private val kind: Int, private val view: NewspaperView) : Consumer<IssueEvent> {
    override fun accept(event: IssueEvent) {
        val current = view.currentItem ?: return
        if (view.isFinishing || event.item.getIssueId() != current.getIssueId()) {
            return
        }
        view.progressListener.onProgress()
        if (event.type == 8 || current.isDownloaded()) {
            view.loadPages(false)
        }
    }
}
