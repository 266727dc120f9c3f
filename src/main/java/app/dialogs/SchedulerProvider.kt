package app.dialogs

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The Rx schedulers the accounts screens' work runs on: background (io) and the main thread. */
class SchedulerProvider {
    fun io(): Scheduler = Schedulers.io()

    fun main(): Scheduler = AndroidSchedulers.mainThread()
}
