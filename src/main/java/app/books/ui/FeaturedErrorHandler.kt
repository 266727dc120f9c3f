/*
 * Recovers from a failed featured books load by logging the message and building a non-global
 * error resource.
 */
package app.books.ui

import books.BookItem
import app.dialogs.Resource
import app.di2.AppContainer
import app.logging.Logger
import io.reactivex.Single
import com.hola.ipad.stdviewer.R

class FeaturedErrorHandler(private val viewModel: BooksListViewModel) :
    (Throwable) -> Single<out Resource<BookItem>> {

    override fun invoke(throwable: Throwable): Single<out Resource<BookItem>> {
        Logger.tag("BooksListViewModel")
        Logger.error(throwable.message ?: "")

        val resource = Resource.Error<BookItem>(
            AppContainer.getInstance().context.getString(R.string.books_catalog_featured_error_message),
            false
        )

        // postValue can be called from any thread. The same error is posted to the header and also
        // emitted, so the stream finishes with it instead of failing.
        viewModel.headerLiveData.postValue(resource)
        return Single.just(resource)
    }

}
