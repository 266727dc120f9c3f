package logging

import timber.log.Timber

/** The app's error log, written through Timber. */
object Logger {
    /** The logger itself, for callers that keep a reference to it. */
    @JvmField
    val instance: Logger = this

    @JvmStatic
    fun log(throwable: Throwable) = Timber.e(throwable)

    @JvmStatic
    fun e(throwable: Throwable) = Timber.e(throwable)

    /** Logs a throwable that is expected and handled, at debug level. */
    @JvmStatic
    fun d(throwable: Throwable) = Timber.d(throwable)

    /** The app's root logger (this one), for callers that tag a trace before writing it. */
    @JvmField
    val root: Logger = this

    /** Tags the next line written. */
    @JvmStatic
    fun tag(tag: String) {
        Timber.tag(tag)
    }

    /** Writes a trace line at debug level. */
    @JvmStatic
    fun log(message: String) = Timber.d(message)

    fun error(throwable: Throwable, message: String, vararg args: Any?) = Timber.e(throwable, message, *args)

    @JvmStatic
    fun error(throwable: Throwable) = Timber.e(throwable)

    /** Makes sure the log goes somewhere: with no tree planted yet, a debug tree is planted. */
    @JvmStatic
    fun init() {
        if (Timber.treeCount == 0) {
            Timber.plant(Timber.DebugTree())
        }
    }
}
