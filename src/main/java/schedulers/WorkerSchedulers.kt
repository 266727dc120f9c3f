package schedulers

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** The background schedulers the reader moves work onto. */
object WorkerSchedulers {
    /** For file, database and network work. */
    @JvmField
    val io: Scheduler = Schedulers.io()
}
