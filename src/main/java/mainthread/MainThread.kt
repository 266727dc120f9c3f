package mainthread

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

/** The main (UI) thread as the reader's Rx chains name it: results are observed on it. */
object MainThread {
    @JvmStatic
    fun scheduler(): Scheduler = AndroidSchedulers.mainThread()
}
