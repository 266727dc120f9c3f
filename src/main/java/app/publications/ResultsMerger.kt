/*
 * Builds a list from the existing categories plus a new page via the pagination helper's merge,
 * then publishes it as a Success only if the section LiveData already holds a value; otherwise the
 * LiveData is set to null.
 */
package app.publications

import app.books.CatalogSearcher
import app.search.Category
import app.publications.SearchViewModel as PublicationSearchViewModel
import app.dialogs.Resource

/**
 * Merges new paginated results with existing ones.
 */
class ResultsMerger(
    private val existing: List<Category>?,
    private val paginationHelper: CatalogSearcher,
    private val viewModel: PublicationSearchViewModel
) : (List<Any?>) -> Unit {

    override fun invoke(it: List<Any?>) {
        val merged = mutableListOf<Any?>()
        existing?.let { merged.addAll(it) }
        paginationHelper.merge(merged, it)
        viewModel.sectionLiveData.value = if (viewModel.sectionLiveData.value != null) {
            // More is flagged when the page fills pageSize; for example, 20 items with a pageSize
            // of 20.
            Resource.Success(merged, it.size >= paginationHelper.pageSize)
        } else {
            null
        }
    }
}
