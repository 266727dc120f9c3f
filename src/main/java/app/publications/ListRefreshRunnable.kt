/*
 * Resubmits the search repository's current query to the list view model when run.
 */
package app.publications

import io.reactivex.functions.Action

class ListRefreshRunnable(
    private val owner: ServiceListViewModel,
) : Action {

    override fun run() {
        owner.submitQuery(owner.searchRepository.request.query)
    }
}
