/*
 * Reports a failed request for more book suggestions: sets the suggestions state to an Error with
 * a localized message, then logs the error under the BookDetailsViewModel tag.
 */
package app.books.ui

import androidx.lifecycle.MutableLiveData
import books.BookItem
import app.di2.AppContainer
import app.dialogs.Resource
import com.hola.ipad.stdviewer.R

class LoadMoreErrorHandler(val viewModel: BookDetailsViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        val suggestionsState: MutableLiveData<Resource<List<BookItem>>> = viewModel.bookSuggestionsState
        // setValue requires the main thread, so this handler must be invoked there.
        suggestionsState.setValue(Resource.Error<List<BookItem>>(
                AppContainer.getInstance().appContext.getString(R.string.books_details_get_more_error_message),
                true))
        val logger = timber.log.Timber.Forest
        logger.tag("BookDetailsViewModel")
        logger.e(error.message.orEmpty())
    }
}
