package app.reader

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Events of the reader's size seek bars (text size): a reset to the default size is published to
 * whoever shows the size, so it can follow.
 */
object SeekBarEvents {
    private val resets: PublishSubject<Unit> = PublishSubject.create()

    /** Resets since subscribing. */
    @JvmStatic
    fun resets(): Observable<Unit> = resets.hide()

    /** The reader reset the seek bar to the default size. */
    @JvmStatic
    fun onReset() {
        resets.onNext(Unit)
    }
}
