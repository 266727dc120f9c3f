package downloads

import app.library.MyLibraryItem
import bus.EventBus
import events.IssueEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells the screens that show an issue when its download state changes (a part finished, the
 * download stopped or completed), as the downloads post it on the event bus (IssueEvent).
 * Listeners stay until removed.
 */
class DownloadManager {

    private val events: Disposable = EventBus.instance.ofType(IssueEvent::class.java)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { event -> notifyStateChanged(event.item) }

    fun interface Listener {
        fun onDownloadStateChanged(item: MyLibraryItem)
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    fun addListener(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /** The item's download state changed: every listener is told, in the order they were added. */
    fun notifyStateChanged(item: MyLibraryItem) {
        for (listener in listeners) {
            listener.onDownloadStateChanged(item)
        }
    }
}
