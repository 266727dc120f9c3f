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

    /** Writes a throwable that was caught and dealt with, as an error. */
    @JvmStatic
    fun report(throwable: Throwable) = Timber.e(throwable)

    /** A writer of tagged lines: tag names the next line written, log writes it. */
    class Tree {
        fun tag(tag: String) {
            Timber.tag(tag)
        }

        /** A caught throwable, as an error. */
        fun log(throwable: Throwable) = Timber.e(throwable)

        /** A trace line, at debug level. */
        fun log(message: String) = Timber.d(message)
    }

    /** The app's one writer of tagged lines, under the two names its callers use. */
    @JvmField
    val tree: Tree = Tree()

    @JvmField
    val root: Tree = tree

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
