/*
 * Collects the event flow and passes each event to a new DeviceStatusRenderer for the fragment. It
 * suspends until the flow completes or the calling coroutine is cancelled.
 */
package app.devicemanagement

import com.evsanor.pressreader.android.devicemanagement.DeviceManagementEvents
import com.evsanor.pressreader.android.devicemanagement.DeviceManagementFragment
import kotlinx.coroutines.flow.Flow

class DeviceStatusFlowCollector(private val flow: Flow<DeviceManagementEvents>, private val fragment: DeviceManagementFragment) {

    suspend fun collect() {
        flow.collect { state ->
            DeviceStatusRenderer(fragment).emit(state)
        }
    }
}
