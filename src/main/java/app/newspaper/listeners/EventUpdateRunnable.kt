package app.newspaper.listeners

import com.evsanor.pressreader.android.NewspaperView
import events.ItemStatusEvent

/** The reader's issue's pages (or its PDF) arrived: shows the progress, and loads the pages once the whole issue is in. */
class EventUpdateRunnable(private val view: NewspaperView, private val event: ItemStatusEvent) : Runnable {
    override fun run() {
        view.progressListener.onProgress()
        if (event.item.isDownloaded()) {
            view.loadPages(false)
        }
    }
}
