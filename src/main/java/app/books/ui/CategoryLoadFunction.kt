/*
 * Builds the load stream for one category on a book details screen. It makes a filter from the
 * category's name and ids, loads books for it and passes them through prepareBooks with the
 * current book. The resulting page becomes that category's catalog section.
 */
package app.books.ui

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilters
import books.Book
import books.BookPage
import app.search.Category
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleResumeNext

class CategoryLoadFunction(private val viewModel: BookDetailsViewModel, private val item: Book) : (Category) -> Any {
    override fun invoke(category: Category): Any {
        val filter = NewspaperFilters.create(
            category.name,
            NewspaperFilter.Options(NewspaperFilter.Options.Type.ALL, category.ids)
        )
        val resultMapper = CategoryResultMapper(category, filter)
        val errorMapper = CategoryErrorMapper(category, filter)

        return viewModel.booksRepository.loadBooks(null, 20, filter)
            .let { BookDetailsViewModel.prepareBooks(it, item) }
            .let { SingleMap(it) { bookPage: BookPage -> resultMapper(bookPage) } }
            .let { SingleResumeNext(it) { throwable: Throwable -> errorMapper(throwable) } }
            .toObservable()
    }

}
