package services

import com.evsanor.pressreader.android.core.Service
import hotspot.HotSpotState
import java.util.concurrent.ConcurrentHashMap

/**
 * The hotspot each service is in, as last reported for it (by service id). A service no report
 * names is in no hotspot.
 */
object HotspotResolver {
    private val states = ConcurrentHashMap<Long, HotSpotState>()

    /** The hotspot the service is in, or null. */
    @JvmStatic
    fun resolve(service: Service): HotSpotState? = states[service.id]

    /** Records the hotspot of a service; a null state clears it. */
    @JvmStatic
    fun update(service: Service, state: HotSpotState?) {
        if (state == null) states.remove(service.id) else states[service.id] = state
    }
}
