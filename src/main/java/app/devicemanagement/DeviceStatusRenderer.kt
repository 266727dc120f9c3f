/*
 * Applies a device management event to the fragment's status view, showing loading, content, or an
 * error message with a retry flag taken from the event. After each event it asks the fragment to
 * hide its progress dialog.
 */
package app.devicemanagement

import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.devicemanagement.DeviceManagementEvents
import com.evsanor.pressreader.android.devicemanagement.DeviceManagementFragment
import app.binding.DeviceStatusBinding

class DeviceStatusRenderer(private val fragment: DeviceManagementFragment) {

    suspend fun emit(state: DeviceManagementEvents) {
        with(fragment) {
            when (state) {
                // The fragment's binding must be a DeviceStatusBinding, or this cast throws.
                DeviceManagementEvents.DeviceLoadingEvent -> (requireBinding() as DeviceStatusBinding).dataStatusView.showLoading(null)
                DeviceManagementEvents.DeviceIdleEvent -> (requireBinding() as DeviceStatusBinding).dataStatusView.showContent()
                is DeviceManagementEvents.DeviceErrorEvent -> {
                    // When the fragment has no context, the error is shown with an empty message.
                    val message: String = fragment.context?.let {
                        it.getString(R.string.error_contacting_server)
                    } ?: ""
                    (requireBinding() as DeviceStatusBinding).dataStatusView.showError(message, state.canRetry)
                }
                else -> {}
            }
            // Runs after every event, including the ones the when ignores, so whatever event
            // arrives next ends with the progress dialog hidden.
            hideProgressDialog()
        }
    }
}
