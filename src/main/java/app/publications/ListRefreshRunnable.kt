package app.publications

import ev.a_2

class ListRefreshRunnable(
    private val owner: ServiceListViewModel,
) : a_2 {

    override fun run() {
        // Resubmits the repository's current query, repeating the last search.
        owner.submitQuery(owner.searchRepository.request.query)
    }
}
