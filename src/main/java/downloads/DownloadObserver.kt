/*
 * Each progress value this observer receives is copied into the tracker's progress field; errors
 * are only logged, and completion changes nothing.
 */
package downloads

import io.reactivex.observers.DisposableObserver

/** Keeps the tracker's progress; released with the tracker. */
class DownloadObserver(private val tracker: DownloadTracker) : DisposableObserver<Int>() {

    init {
        // Joining the tracker's composite lets the tracker's release() dispose this observer.
        tracker.observers.add(this)
    }

    override fun onNext(progress: Int) {
        tracker.progress = progress
    }

    override fun onError(e: Throwable) {
        timber.log.Timber.Forest.e(e)
    }

    override fun onComplete() {
    }
}
