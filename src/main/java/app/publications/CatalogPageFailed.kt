package app.publications

import com.hola.ipad.stdviewer.R
import app.dialogs.Resource
import io.reactivex.functions.Consumer
import timber.log.Timber

/** A catalog page failed: the catalog shows the server error, keeping no page. */
class CatalogPageFailed(private val viewModel: SearchViewModel) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(t)
        viewModel.catalogLiveData.value =
            Resource.Error(viewModel.resourcesManager.getString(R.string.error_contacting_server), true)
    }
}
