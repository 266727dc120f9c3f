package app.mirovik

import android.util.Pair
import hotspot.HotSpotState
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Follows the state of the mirovik (on-site content box) or hotspot the device is in and tells its
 * listeners each change, as a Pair of the new state and whether it differs from the last one.
 */
open class MirovikController {

    /** Told of each status change; the value is a Pair<HotSpotState, Boolean>. */
    fun interface StatusListener<T> {
        fun accept(p1: T)
    }

    /** The last status reported; no hotspot until one came. */
    @Volatile
    var lastStatus: HotSpotState = HotSpotState.NONE
        private set

    val state: HotSpotState
        get() = lastStatus

    /** Whether the device is at a mirovik box (a reported spot that is no true venue hotspot). */
    val mirovikEnabled: Boolean
        get() = lastStatus.id != null && !lastStatus.isTrueHotSpot()

    /** The mirovik's state as the catalog screens ask it (isActive: connected and unlocked). */
    val mirovikState: MirovikState
        get() = MirovikState(lastStatus)

    /** The industry of the venue that sponsors the hotspot, once its details told it; null until then. */
    @Volatile
    var sponsorIndustry: String? = null

    /** The sponsor of the connected hotspot, as analytics report it: the hotspot's id and the venue's industry. */
    val sponsor: Sponsor
        get() = Sponsor(lastStatus.id, sponsorIndustry)

    class Sponsor(val hotspotId: String?, val industry: String?)

    class MirovikState(val status: HotSpotState) {
        fun isActive(): Boolean = status.isActive
    }

    private val listeners = CopyOnWriteArrayList<StatusListener<Any?>>()

    fun addStatusListener(listener: StatusListener<Any?>) {
        listeners.addIfAbsent(listener)
    }

    fun removeStatusListener(listener: StatusListener<Any?>) {
        listeners.remove(listener)
    }

    /** Records the new status and tells every listener, with whether it changed. */
    fun updateStatus(status: HotSpotState) {
        val changed = status.status != lastStatus.status || status.id != lastStatus.id
        lastStatus = status
        for (listener in listeners) {
            listener.accept(Pair(status, changed))
        }
    }
}
