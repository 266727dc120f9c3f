/*
 * Loads the favorite state for its catalog id when the RxJava action runs.
 */
package app.publications

import io.reactivex.functions.Action

class ServiceRefreshRunnable(
    private val viewModel: PublicationViewModel,
    private val catalogId: String,
) : Action {

    override fun run() {
        viewModel.loadFavorite(catalogId)
    }
}
