package app.books.ui

import app.dialogs.Resource
import books.BookItem
import io.reactivex.functions.Function4

/**
 * The books list from its four loads: the featured books, the new releases and the books just added
 * (each row shown when it loaded and holds books), then the categories with their books. The list
 * fails only when nothing loaded (a failed part's message was posted already).
 */
object CatalogResultCombiner : Function4<Resource<BookItem>, Resource<BookItem>, Resource<BookItem>,
        Resource<BooksListViewModel.BooksListItemsWithAggregates>, Resource<BooksListViewModel.BooksListItemsWithAggregates>> {

    override fun apply(
        featured: Resource<BookItem>,
        newReleases: Resource<BookItem>,
        justAdded: Resource<BookItem>,
        categories: Resource<BooksListViewModel.BooksListItemsWithAggregates>
    ): Resource<BooksListViewModel.BooksListItemsWithAggregates> {
        val rows = listOf(featured, newReleases, justAdded)
            .mapNotNull { (it as? Resource.Success)?.data }
            .filter { it !is BookItem.BookList || NonEmptyListPredicate.NON_EMPTY(it) }
        val byCategory = (categories as? Resource.Success)?.data
        if (rows.isEmpty() && byCategory == null) {
            return Resource.Error((categories as? Resource.Error)?.message.orEmpty(), false)
        }
        return Resource.Success(BooksListViewModel.BooksListItemsWithAggregates(rows + byCategory?.list.orEmpty(), byCategory?.aggregates), false)
    }
}
