package app.publications

import android.util.Pair
import app.di2.AppContainer
import hotspot.HotSpotState
import app.mirovik.MirovikController
import com.evsanor.pressreader.android.core.Service

/**
 * Helper class to replace usage of lambda expression
 */
class ServiceStatusConsumer(
    private val owner: PublicationViewModel
) : MirovikController.StatusListener<Any?> {

    override fun accept(p1: Any?) {
        val viewModel = owner

        // The listener must be given a Pair whose first element is a HotSpotState. Anything else
        // throws ClassCastException.
        @Suppress("UNCHECKED_CAST")
        val pair = p1 as Pair<HotSpotState, *>

        val service: Service? = AppContainer.getInstance().getServiceManager().getActiveService()

        // Acts only for an active service with mirovik enabled while the reported spot is
        // connected and active. Otherwise nothing changes.
        if (service != null && service.mirovikEnabled && pair.first.isConnected() && pair.first.isActive) {


            val lastStatus =
                AppContainer.getInstance().getMirovikController().lastStatus


            // Availability comes from the controller's last status, not from the pair passed in.
            viewModel.mirovikAvailable = lastStatus.isConnected() && lastStatus.isActive

            viewModel.showDialog.postValue(true)
        }
    }
}
