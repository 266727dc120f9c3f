package app.publications

import app.search.CatalogRegistry
import io.reactivex.functions.Action

/**
 * Run off the main thread when a publication opens: the catalog of the screen's service is loaded
 * when it holds no newspapers yet (the publication's favourite and mastheads are read from it next).
 */
class Catalog(private val viewModel: PublicationViewModel) : Action {
    override fun run() {
        val service = viewModel.getCurrentService() ?: return
        val catalog = CatalogRegistry.getCatalog(service, false)
        if (!catalog.hasNewspapers()) {
            catalog.scheduleLoad()
        }
    }
}
