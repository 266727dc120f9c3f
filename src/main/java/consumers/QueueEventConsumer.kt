package consumers

import com.evsanor.pressreader.android.NewspaperView
import io.reactivex.functions.Consumer
import queue.QueueChangedEvent

/**
 * The download queue changed (kind 5: the reader): the reader shows its issue's download progress
 * again.
 */
class QueueEventConsumer(private val kind: Int, private val view: NewspaperView) : Consumer<QueueChangedEvent> {
    override fun accept(event: QueueChangedEvent) {
        if (view.isFinishing) {
            return
        }
        view.progressListener.onProgress()
    }
}
