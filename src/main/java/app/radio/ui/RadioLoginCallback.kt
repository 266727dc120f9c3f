/*
 * After login, asks the media connection to set up the radio provider and marks the player as
 * playing.
 */
package app.radio.ui

import android.os.Bundle
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.radio.v2.ui.RadioEvent
import com.evsanor.pressreader.android.radio.v2.ui.RadioViewModel

class RadioLoginCallback(
    val viewModel: RadioViewModel,
    val arguments: Bundle
) : (Boolean) -> Unit {
    override fun invoke(authenticated: Boolean) {
        // An unauthenticated result does nothing.
        if (authenticated) {
            // getString returns null for a missing key, so the service lookup may receive null.
            val cid = arguments.getString("issue_cid")
            val date = arguments.getString("issue_date")
            val serviceName = arguments.getString("issue_service_name")
            val service: Service? = viewModel.serviceManager.findService(serviceName)
            if (service != null) {
                val issueString = String.format("%s%s", cid, date)
            }
            // The whole argument bundle is passed with the command, not only the three issue
            // values read above.
            viewModel.mediaConnection.sendCommand(arguments, "COMMAND_INIT_RADIO_PROVIDER")
            viewModel.postEvent(RadioEvent.PlayingChanged(true))
            viewModel.isPlaying = true
        }
    }
}
