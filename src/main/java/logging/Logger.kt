package logging

import timber.log.Timber

/** The app's error log, written through Timber. */
object Logger {

    @JvmStatic
    fun log(throwable: Throwable) = Timber.e(throwable)

    @JvmStatic
    fun e(throwable: Throwable) = Timber.e(throwable)

    /** Logs a throwable that is expected and handled, at debug level. */
    @JvmStatic
    fun d(throwable: Throwable) = Timber.d(throwable)

    /** Writes a throwable that was caught and dealt with, as an error. */
    @JvmStatic
    fun report(throwable: Throwable) = Timber.e(throwable)

    /** A writer of tagged lines: tag names the next line written, log writes it. */
    open class Tree {
        fun tag(tag: String) {
            Timber.tag(tag)
        }

        fun setTag(tag: String) = tag(tag)

        /** A caught throwable, as an error. */
        fun log(throwable: Throwable) = Timber.e(throwable)

        /** A trace line, at debug level. */
        fun log(message: String) = Timber.d(message)

        fun debug(message: String) = Timber.d(message)

        fun info(message: String) = Timber.i(message)

        fun error(throwable: Throwable) = Timber.e(throwable)

        fun error(throwable: Throwable, message: String, vararg args: Any?) = Timber.e(throwable, message, *args)
    }

    /** The tagged writer under the name the download code uses. */
    class Channel : Tree()

    /** The app's one writer of tagged lines, under the names its callers use. */
    @JvmField
    val DEFAULT: Channel = Channel()

    @JvmField
    val tree: Tree = DEFAULT

    @JvmField
    val root: Tree = DEFAULT

    /** The writer, for callers that keep a reference to the logger. */
    @JvmField
    val instance: Tree = DEFAULT

    /** An informational line. */
    @JvmStatic
    fun info(message: String) = Timber.i(message)

    /** Tags the next line written. */
    @JvmStatic
    fun setTag(tag: String) {
        Timber.tag(tag)
    }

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
