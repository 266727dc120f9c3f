/*
 * On a profile reset event, empties the filter repository's cache; the event itself is unused.
 */
package app.publications

import ej.ProfileResetEvent

class ClearCacheFunction(private val viewModel: PublicationsHubViewModel) : Function1<ProfileResetEvent, Unit> {
    override fun invoke(p1: ProfileResetEvent) {
        viewModel.filterRepository.filterCache.clear()
    }
}
