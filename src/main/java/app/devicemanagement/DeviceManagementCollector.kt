/*
 * Pushes each device list from the flow into the adapter while the lifecycle owner is resumed.
 */
package app.devicemanagement

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.account.ui.UiAccountDevice
import kotlinx.coroutines.flow.Flow

class DeviceManagementCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val deviceFlow: Flow<List<UiAccountDevice>>,
    private val deviceListSink: DeviceListAdapter
) {
    suspend fun collect() {
        // Collection is cancelled below RESUMED and restarted on each resume; this call suspends
        // until the owner is destroyed.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            deviceFlow.collect { deviceListSink.submitList(it) }
        }
    }
}
