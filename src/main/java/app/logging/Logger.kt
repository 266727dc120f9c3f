package app.logging

import timber.log.Timber

/**
 * The app's log, written through Timber: errors, warnings and debug traces. tag() names the
 * source of the next entry only, as Timber's tag does.
 */
object Logger {
    /** The logger itself, for callers that keep a reference to it. */
    @JvmField
    val instance: Logger = this

    /** Sets the tag of the next entry. */
    @JvmStatic
    fun tag(tag: String) {
        Timber.tag(tag)
    }

    @JvmStatic
    fun log(throwable: Throwable) = Timber.e(throwable)

    /** A debug trace. */
    @JvmStatic
    fun log(message: String) = Timber.d(message)

    @JvmStatic
    fun logError(throwable: Throwable) = Timber.e(throwable)

    /** A caught exception the caller carries on after. */
    @JvmStatic
    fun logException(throwable: Throwable) = Timber.e(throwable)

    @JvmStatic
    fun error(throwable: Throwable) = Timber.e(throwable)

    @JvmStatic
    fun error(throwable: Throwable, message: String, vararg args: Any?) = Timber.e(throwable, message, *args)

    @JvmStatic
    fun error(message: String) = Timber.e(message)

    /** An error entry under the given tag. */
    @JvmStatic
    fun error(tag: String, message: String) = Timber.tag(tag).e(message)

    @JvmStatic
    fun warn(message: String) = Timber.w(message)

    @JvmStatic
    fun debug(throwable: Throwable) = Timber.d(throwable)

    /** The log as the Java downloaders hold it: the tag of the next entry, then an info or a warning. */
    class Tree {
        fun tag(tag: String) {
            Timber.tag(tag)
        }

        fun info(message: String) = Timber.i(message)

        fun warn(message: String) = Timber.w(message)
    }

    @JvmField
    val tree = Tree()
}
