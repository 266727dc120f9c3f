/*
 * Reacts to a selected service only when it differs from the last one seen, held in a shared ref.
 * It then records the service and saves its id as the catalog's preferred service. Finally it
 * prepares the edition, loads the subscription and updates visibility, in that order.
 */
package app.publications

import com.evsanor.pressreader.android.core.Service
import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref
import app.di2.AppContainer

class ServiceSelectionObserver(
    private val lastSelectedService: Ref.ObjectRef<Service?>,
    private val catalogId: String,
    private val viewModel: PublicationViewModel,
) : Observer<Service?> {

    override fun onChanged(it: Service?) {
        // A null emission fails this cast.
        val service = it as Service
        if (service != lastSelectedService.element) {
            lastSelectedService.element = service

            val settings = AppContainer.getInstance().getUserSettings()
            settings.preferences.edit()
                .putLong("Order-PreferService-$catalogId", service.id).apply()
            viewModel.prepareEdition(catalogId)
            viewModel.loadSubscription()
            viewModel.updateVisibility()
        }
    }
}
