package app.publications

import ev.a_2

class ServiceRefreshRunnable(
    private val viewModel: PublicationViewModel,
    private val catalogId: String,
) : a_2 {

    /**
     * Reloads the favorite for the catalog id fixed at construction.
     */
    override fun run() {
        viewModel.loadFavorite(catalogId)
    }
}
