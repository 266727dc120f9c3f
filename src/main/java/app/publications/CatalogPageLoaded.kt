package app.publications

import app.books.CatalogSearcher
import app.dialogs.Resource
import app.search.Category
import io.reactivex.functions.Consumer

/**
 * A further page of the catalog search arrived: it is shown after the categories shown before;
 * a full page means more may follow.
 */
class CatalogPageLoaded(
    private val shown: List<Category>?,
    private val searcher: CatalogSearcher,
    private val viewModel: SearchViewModel
) : Consumer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(result: Any?) {
        val page = result as List<Category>
        val all = ArrayList<Category>()
        shown?.let { all.addAll(it) }
        all.addAll(page)
        viewModel.catalogLiveData.value = Resource.Success(all, page.size >= searcher.pageSize)
    }
}
