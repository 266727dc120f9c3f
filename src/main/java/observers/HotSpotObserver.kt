package observers

/** Follows the hotspot the device is in (MirovikController.observeHotSpot tells each change). */
interface HotSpotObserver {
    /** Told each hotspot status change, a Pair of the status and whether it changed. */
    fun interface HotSpotListener {
        fun accept(p0: Any)
    }
}
