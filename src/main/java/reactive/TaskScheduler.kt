package reactive

/** The scheduler type the reader's streams are moved onto. */
typealias TaskScheduler = io.reactivex.Scheduler
