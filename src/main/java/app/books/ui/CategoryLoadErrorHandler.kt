/*
 * Fallback for a failed category load: logs the error, posts a localized error message to
 * booksLiveData and emits an Error with an empty message in place of the category result.
 */
package app.books.ui

import books.BookItem
import app.dialogs.Resource
import app.di2.AppContainer
import com.hola.ipad.stdviewer.R

class CategoryLoadErrorHandler(val viewModel: BooksListViewModel) : (Throwable) -> io.reactivex.Single<Resource<BooksListViewModel.BooksListItemsWithAggregates>> {
    override fun invoke(error: Throwable): io.reactivex.Single<Resource<BooksListViewModel.BooksListItemsWithAggregates>> {
        val logger = timber.log.Timber.Forest
        logger.tag("BooksListViewModel")
        logger.e(error.message.orEmpty())
        // postValue rather than setValue, since this may run off the main thread.
        viewModel.booksLiveData.postValue(Resource.Error<BookItem>(AppContainer.getInstance().appContext.getString(R.string.books_catalog_category_error_message), false))
        return io.reactivex.Single.just<Resource<BooksListViewModel.BooksListItemsWithAggregates>>(Resource.Error("", false))
    }
}
