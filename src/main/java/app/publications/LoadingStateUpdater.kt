/*
 * Sets the loading flag true while publications or articles are loading, or while the catalog is
 * loading when books are enabled; the argument is ignored.
 */
package app.publications

import app.dialogs.Resource

class LoadingStateUpdater(private val viewModel: SearchViewModel) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        viewModel._loadingState.setValue(
            viewModel.publicationsSource.getValue() is Resource.Loading<*>
            || viewModel.articlesSource.getValue() is Resource.Loading<*>
            || (viewModel.booksEnabled && viewModel.catalogLiveData.getValue() is Resource.Loading<*>)
        )
    }
}
