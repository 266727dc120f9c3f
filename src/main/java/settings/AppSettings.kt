package settings

import android.os.Handler
import android.os.Looper

/**
 * Settings that come with the client configuration: its custom attributes, by name. App keeps
 * them in step with the configuration; the Braze tracker sends them along with its events.
 */
open class AppSettings @JvmOverloads constructor(onChanged: Handler.Callback? = null) {
    @Volatile
    var values: Map<String, String> = emptyMap()

    /** The switch of the change notices: while it is off, changes schedule nothing (ui.handlers.DispatchingConsumer). */
    val config = Config()

    /** Message 1 is the settings' change notice, sent 250 ms after the latest change; onChanged handles it. */
    val handler = Handler(Looper.getMainLooper(), onChanged)

    class Config {
        @Volatile
        var enabled = true

        fun isEnabled(): Boolean = enabled
    }

    /** Told each hotspot status change, a Pair of the status and whether it changed (MirovikController.observeHotSpot). */
    fun interface HotSpotListener {
        fun accept(value: Any?)
    }
}
