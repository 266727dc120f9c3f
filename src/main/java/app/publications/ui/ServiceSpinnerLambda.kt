/*
 * Fills a publication row's service spinner for a catalog issue, with OrderHelper.selectService
 * collecting the candidate services. The spinner is shown only when the view model's preferred
 * service name resolves to no service and more than one candidate exists. Picks made in the
 * spinner go to ServiceSpinnerListener along with the adapter and the view model.
 */
package app.publications.ui

import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import app.dialogs.OrderHelper
import app.publications.PublicationViewModel
import com.google.android.gms.internal.ads.kr_2
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.publications.adapter.PublicationsAdapter
import com.evsanor.pressreader.android.publications.view.ServiceSelectionFrameLayout

internal class ServiceSpinnerLambda(
    private val holder: PublicationsAdapter.ViewHolder,
    private val viewModel: PublicationViewModel
) : Function1<CatalogIssue, Unit> {
    override fun invoke(cat: CatalogIssue) {
        val services = ArrayList<Service>()
        // The order state starts with the issue's cid as prefix and is passed to selectService;
        // its service is read below as a fallback.
        val state = OrderHelper.OrderState().apply { issuePrefix = cat.cid }

        OrderHelper.selectService(
            cat,
            null,
            services,
            state
        )

        val root =
            holder.itemView.findViewById<ServiceSelectionFrameLayout>(R.id.service_selection_root)

        val spinner = holder.itemView.findViewById<Spinner>(R.id.service_spinner)

        if (viewModel.serviceManager.getService(viewModel.pendingArgs?.preferredServiceName) == null && services.size > 1) {
            spinner.visibility = View.VISIBLE
            // Adds bottom padding while the spinner is shown; the hidden branch removes it.
            root.setPadding(
                0, 0, 0, holder.itemView.context.resources
                    .getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing)
            )

            val adapter =
                ArrayAdapter(
                    holder.itemView.context,
                    android.R.layout.simple_spinner_item,
                    services
                )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spinner.adapter = adapter
            spinner.onItemSelectedListener = ServiceSpinnerListener(
                adapter,
                viewModel
            )

            // The initial choice is the view model's current service, else the order state's
            // service, else kr_2.a(); the selection is then set without animation.
            val currentService = viewModel.serviceLiveData.value ?: state.service ?: kr_2.a()
            spinner.setSelection(
                adapter.getPosition(currentService),
                false
            )
        } else {
            spinner.visibility = View.GONE
            root.setPadding(0, 0, 0, 0)
        }
    }
}
