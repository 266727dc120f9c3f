/*
 * Publishes the first catalog issue of a loaded list as a success on newspapersLiveData. A null or
 * empty list posts an error with an empty message instead.
 */
package app.collections

import app.dialogs.Resource
import com.evsanor.pressreader.android.core.catalog.CatalogIssue

class FirstItemHandler(val viewModel: PublicationsViewModel) : (List<CatalogIssue>?) -> Unit {
    override fun invoke(it: List<CatalogIssue>?) {
        if (it != null && it.size > 0) {
            viewModel.newspapersLiveData.setValue(Resource.Success(it.first(), false))
        } else {
            viewModel.newspapersLiveData.setValue(Resource.Error("", false))
        }
    }
}
