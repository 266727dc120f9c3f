package app.publications

import app.di2.AppContainer
import app.search.CatalogRegistry
import io.reactivex.functions.Action

/**
 * Run off the main thread when the search screen starts: publications are searched in the
 * catalog database, so the active service's catalog is loaded when it holds no newspapers yet.
 */
class PreloadAction(private val viewModel: SearchViewModel) : Action {
    override fun run() {
        if (!viewModel.newspapersEnabled) return
        val service = AppContainer.getInstance().getServiceManager().getActiveService() ?: return
        val catalog = CatalogRegistry.getCatalog(service, true)
        if (!catalog.hasNewspapers()) {
            catalog.scheduleLoad()
        }
    }
}
