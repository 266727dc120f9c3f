/*
 * Recovers from a failed just-added catalog load. It logs the throwable's message (empty when
 * null), posts an Error resource with a fixed localized message to booksLiveData, and returns that
 * same resource as a Single.
 */
package app.books.ui

import books.BookItem
import app.di2.AppContainer
import app.dialogs.Resource
import app.logging.Logger
import io.reactivex.Single
import com.hola.ipad.stdviewer.R

class JustAddedErrorHandler(private val viewModel: BooksListViewModel): (Throwable) -> Single<Resource<BookItem>> {

    override fun invoke(throwable: Throwable): Single<Resource<BookItem>> {
        Logger.tag("BooksListViewModel")
        Logger.error(throwable.message.orEmpty())
        val resource = Resource.Error<BookItem>(
            AppContainer.getInstance().appContext
                .getString(R.string.books_catalog_just_added_error_message),
            false
        )
        viewModel.booksLiveData.postValue(resource)
        return Single.just(resource)
    }

}
