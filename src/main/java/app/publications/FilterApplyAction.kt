/*
 * Marks the catalog view model active and publishes the given issue list as a successful
 * newspapers state.
 */
package app.publications

import app.dialogs.Resource
import app.publications.PublicationViewModel as CatalogViewModel
import com.evsanor.pressreader.android.core.catalog.CatalogIssue

internal class FilterApplyAction(private val viewModel: CatalogViewModel, private val filters: List<CatalogIssue>) : () -> Unit {

    override fun invoke() {
        viewModel.isActive.set(true)
        // postValue delivers asynchronously, so isActive is already true when observers see the
        // list.
        viewModel.newspapersState.postValue(Resource.Success(filters, false))
    }
}
