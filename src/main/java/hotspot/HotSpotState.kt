package hotspot

/**
 * What the device knows about the hotspot (a venue's wifi that unlocks content) it is in: the
 * hotspot id, its status, whether it is a true hotspot (a venue, not a mirovik box) and whether
 * it shows a welcome popup.
 */
class HotSpotState(
    @JvmField val id: String?,
    @JvmField val status: Int,
    @JvmField val welcomeEnabled: Boolean = false,
    private val trueHotSpot: Boolean = false,
) {
    /** In range of the hotspot's network. */
    fun isConnected(): Boolean = status == STATUS_CONNECTED || status == STATUS_ACTIVE

    /** Connected and its content unlocked. */
    val isActive: Boolean
        get() = status == STATUS_ACTIVE

    fun isTrueHotSpot(): Boolean = trueHotSpot

    /** Hotspot updates are paused (the controller stopped watching): the state stays as it was. */
    @JvmField
    var paused: Boolean = false

    /** The hotspot's id, as the analytics attributes name it. */
    val hotspotId: String?
        get() = id

    /** The category (industry) of the hotspot's venue; null while nothing told it. */
    @JvmField
    var hotspotCategory: String? = null

    /** The state with all it tells (status, id, venue), as the hub's hotspot status keeps it: this one. */
    val details: HotSpotState
        get() = this

    /** The current state as the controller's state gives it: this one. */
    @JvmField
    val current: HotSpotState = this

    companion object {
        const val STATUS_UNKNOWN = 0
        /** No hotspot around: the hotspot button is hidden. */
        const val STATUS_NONE = 1
        const val STATUS_CONNECTED = 2
        const val STATUS_ACTIVE = 3

        @JvmField
        val NONE = HotSpotState(null, STATUS_NONE)
    }
}
