package app.util

import android.os.Handler
import android.os.Looper

/** Holds the main-thread handler that delayed app work (cleanup, dialogs) is posted to. */
object CloseableUtils {
    /** Set by prepare(); Java callers read the field directly (CloseableUtils.handler). */
    @JvmStatic
    lateinit var handler: Handler

    /** Makes the handler if there is none yet; later calls keep the first one. */
    @JvmStatic
    fun prepare() {
        if (!::handler.isInitialized) handler = Handler(Looper.getMainLooper())
        mainHandler = handler
    }

    @JvmStatic
    fun initialize() = prepare()

    @JvmStatic
    fun ensureHandler() = prepare()

    @JvmStatic
    fun ensureMainLooper() = prepare()

    /** The same main-thread handler (set by prepare()), under the name the subscription tasks read as a field. */
    @JvmStatic
    lateinit var mainHandler: Handler
}
