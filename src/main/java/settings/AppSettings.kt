package settings

/**
 * Settings that come with the client configuration: its custom attributes, by name. App keeps
 * them in step with the configuration; the Braze tracker sends them along with its events.
 */
open class AppSettings {
    @Volatile
    var values: Map<String, String> = emptyMap()

    /** Told each hotspot status change, a Pair of the status and whether it changed (MirovikController.observeHotSpot). */
    fun interface HotSpotListener {
        fun accept(value: Any?)
    }
}
