package downloads

import app.library.MyLibraryItem
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

/** Follows the download of a screen's issue: progressSource sends its progress (percent) as it is tracked. */
class DownloadTracker {
    val progressSource: BehaviorSubject<Int> = BehaviorSubject.create()

    internal val observers = CompositeDisposable()

    /** The progress the observers heard last. */
    var progress: Int = 0

    fun track(item: MyLibraryItem?) {
        progressSource.onNext(item?.getDownloadProgress() ?: 0)
    }

    /** Stops the observers (the screen's view is gone). */
    fun release() {
        observers.clear()
    }
}
