package services

import app.api.NewsReleaseErrorFallback
import app.api.SponsorshipApi
import app.di2.AppContainer
import app.dialogs.NetworkUtils
import com.evsanor.pressreader.android.core.Service
import com.google.gson.JsonElement
import hotspot.HotSpotState
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.ConcurrentHashMap

/**
 * The hotspot each service is in. A service no report names is looked up at the device's location:
 * the server's hotspots (SponsorshipManager/SearchMiroVikClusters) within about 100 m, the first
 * whose venue has its hotspot on; the device is then in range of it (connected, not unlocked: what
 * it may read there the server's answers decide) and the hotspot controller is told so.
 */
object HotspotResolver {
    private val states = ConcurrentHashMap<Long, HotSpotState>()

    /** About 100 m, in degrees of latitude. */
    private const val RANGE = 0.001

    /** The hotspot the service is in, or null (no location known, no hotspot there, the search failed). */
    @JvmStatic
    fun resolve(service: Service): HotSpotState? {
        states[service.id]?.let { return it }
        val controller = AppContainer.getInstance().getHotspotController()
        val location = controller.locate(NetworkUtils.appContext) ?: return null
        @Suppress("UNCHECKED_CAST")
        val clusters = runCatching {
            (SponsorshipApi.searchClusters(location, 21, location.latitude + RANGE, location.longitude + RANGE,
                location.latitude - RANGE, location.longitude - RANGE, null) as Single<JsonElement>)
                .map(NewsReleaseErrorFallback()).blockingGet()
        }.getOrNull() ?: return null // the search answered with an error: no hotspot found
        controller.addZones(clusters.hotspots)
        val venue = clusters.hotspots.firstOrNull { it.isActive } ?: return null
        val state = HotSpotState(venue.id, HotSpotState.STATUS_CONNECTED, true, true)
        update(service, state)
        AndroidSchedulers.mainThread().scheduleDirect { controller.updateStatus(state) }
        return state
    }

    /** Records the hotspot of a service; a null state clears it. */
    @JvmStatic
    fun update(service: Service, state: HotSpotState?) {
        if (state == null) states.remove(service.id) else states[service.id] = state
    }
}
