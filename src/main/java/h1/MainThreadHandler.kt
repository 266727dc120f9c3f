package h1

import android.os.Handler
import android.os.Looper

/** The handler of the main thread, made on first use. */
object MainThreadHandler {
    lateinit var handler: Handler
        private set

    fun ensureInitialized() {
        if (!::handler.isInitialized) handler = Handler(Looper.getMainLooper())
    }
}
