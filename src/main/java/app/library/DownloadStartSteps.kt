package app.library

import app.download.DownloadJob
import bus.EventBus
import com.evsanor.pressreader.android.core.Service
import events.IssueEvent
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer
import java.io.File
import java.util.concurrent.Callable

/**
 * The first step of an item's download (startDownload): asks the server for the issue's
 * activation (certificate, document info, the text and layout URLs); true when the URLs are known.
 */
class DownloadStartCallable(val kind: Int, val downloader: MyLibraryItemDownloader) : Callable<Any> {
    override fun call(): Any = downloader.fetchActivation()
}

/**
 * With the activation in hand (kind 0), the parts it gave addresses for and that are not on the
 * device yet are tracked (computeProgress counts them) and started, and so is the cover.
 */
class SingleSuccess(val kind: Int, val downloader: MyLibraryItemDownloader) : Consumer<Any?> {
    override fun accept(value: Any?) {
        if (value == true) {
            with(downloader) {
                for (task in listOf(contentInfoTask, archiveTask, imagesTask, thumbnailsTask, indexTask, textTask)) {
                    if (task.jobs.isEmpty() || (flags and task.priority) != 0) continue
                    synchronized(completedDownloads) { if (task !in completedDownloads) completedDownloads.add(task) }
                }
                startWidgetDownload()
            }
            for (task in downloader.snapshotDownloads()) {
                task.start()
            }
        }
    }
}

/**
 * A task with no URLs yet: the activation is asked for again, and its answer (whether URLs are
 * known now) decides whether the tasks are dispatched (ReadyTrackerConsumer kind 3).
 */
class AdsLog(val downloader: MyLibraryItemDownloader) : SingleOnSubscribe<Any> {
    override fun subscribe(emitter: SingleEmitter<Any>) {
        emitter.onSuccess(downloader.fetchActivation())
    }
}

/**
 * The expunge request of a text download: the activation is read again (its answer carries the
 * issue's expunges); the downloader's request slot is freed when it ends.
 */
class ErrorMapperTask(val downloader: MyLibraryItemDownloader) : app.dialogs.TaskExecutor.CancellableTask() {
    override fun run() {
        try {
            downloader.fetchActivation()
        } finally {
            downloader.expungeRequest.compareAndSet(this, null)
        }
    }
}

/**
 * Reads the item's content info (its layout) once the layout file is there, then clears the
 * "content info pending" bit (0x400) the task set before queueing this.
 */
class ContentInfoRunnable(val downloader: MyLibraryItemDownloader) : app.dialogs.TaskExecutor.CancellableTask() {
    override fun run() {
        val item = downloader.libraryItem
        try {
            if (item.getLayoutDir().isFile) {
                item.layout = model.Issue.load(item)
                // the page count LoadCallable sets when it reads the layout; the reader closes on 0
                item.status = item.layout?.getPages(false)?.size ?: 0
            }
        } finally {
            item.stateFlags.updateAndGet { it and 0x400.inv() }
            item.updateStateFlags()
        }
    }
}

/** The owner details of the item's publication could not be loaded (kind 0): logged, the slot is freed. */
class ActivityNavigator(val kind: Int, val downloader: MyLibraryItemDownloader) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        downloader.cidDownload.set(null)
        timber.log.Timber.tag("MyLibraryItemDownloader").w(error)
    }
}

/**
 * The widget cover's download ended: the slot is freed, and a saved cover marks the thumbnail part
 * done and is announced (an issue event with no task bit) so the widget and the library redraw it.
 */
class AnimationState(val downloader: MyLibraryItemDownloader) : DownloadJob.CompletionListener {
    override fun onComplete(result: File, success: Boolean) {
        downloader.widgetDownload.set(null)
        if (success) {
            // The cover is the item's thumbnail file: its part (bit 4) is on the device now
            downloader.pendingDownload.stateFlags.updateAndGet { it or 4 }
            downloader.pendingDownload.updateStateFlags()
            EventBus.instance.post(IssueEvent(downloader.pendingDownload, 0, null))
        }
    }
}

/** The owner details of the publication, when there is a current service and a cid; an error otherwise. */
fun fetchOwnerDetails(service: Service?, cid: String?): Single<Any> =
    if (service == null || cid == null) Single.error(IllegalStateException("No service or cid for the owner details"))
    else app.api.fetchOwnerDetails(service, cid).map<Any> { it }
