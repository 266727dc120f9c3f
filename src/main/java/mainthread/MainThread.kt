package mainthread

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

/** The main (UI) thread as the reader's Rx chains name it: results are observed on it. */
object MainThread {
    @JvmStatic
    fun scheduler(): Scheduler = AndroidSchedulers.mainThread()

    /** The main looper's handler, made by init(). */
    lateinit var handler: android.os.Handler

    @JvmStatic
    fun init() {
        if (!::handler.isInitialized) handler = android.os.Handler(android.os.Looper.getMainLooper())
    }
}
