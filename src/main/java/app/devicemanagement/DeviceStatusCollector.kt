/*
 * Ties event collection to the lifecycle. Each time the owner reaches resumed, a new
 * DeviceStatusFlowCollector starts collecting the flow, and that collection is cancelled when the
 * owner drops below resumed.
 */
package app.devicemanagement

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.evsanor.pressreader.android.devicemanagement.DeviceManagementEvents
import com.evsanor.pressreader.android.devicemanagement.DeviceManagementFragment
import kotlinx.coroutines.flow.Flow

// Collects the events only while the lifecycle owner is resumed.
class DeviceStatusCollector(private val lifecycleOwner: LifecycleOwner, private val flow: Flow<DeviceManagementEvents>, private val fragment: DeviceManagementFragment) {

    /**
     * repeatOnLifecycle suspends until the owner is destroyed, so callers must launch this in a
     * coroutine of its own.
     */
    suspend fun collect() {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            DeviceStatusFlowCollector(flow, fragment).collect()
        }
    }
}
