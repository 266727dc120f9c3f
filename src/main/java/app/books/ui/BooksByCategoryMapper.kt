/*
 * Turns catalog categories and their aggregates into a successful list result: categories with no
 * books are dropped, and each remaining one becomes a category row carrying its books, cover and a
 * filter for that category.
 */
package app.books.ui

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory
import books.BookItem
import app.books.model.BooksByCategoryWithAggregates
import app.dialogs.Resource

object BooksByCategoryMapper : (BooksByCategoryWithAggregates) -> Resource<BooksListViewModel.BooksListItemsWithAggregates> {
    override fun invoke(t: BooksByCategoryWithAggregates): Resource<BooksListViewModel.BooksListItemsWithAggregates> {
        return Resource.Success(BooksListViewModel.BooksListItemsWithAggregates(t.categories
                .filter { it.books.isNotEmpty() }.map {
                    BookItem.BookCategoryItem(name = it.category,
                            bookList = it.books,
                            coverUrl = it.coverUrl,
                            NewspaperFilterFactory.create(NewspaperFilter.NewspaperFilterOptions(NewspaperFilter.NewspaperFilterOptions.NewspaperFilterType.ALL, it.category.id), 1)
                    )
                },
                t.aggregates), false)
    }
}
