package app.books.ui

import app.books.model.BookItem
import app.dialogs.Resource
import app.di2.AppContainer
import com.hola.ipad.stdviewer.R

class CategoryLoadErrorHandler(val viewModel: BooksListViewModel) : (Throwable) -> bv.s_2<Resource<BooksListViewModel.BooksListItemsWithAggregates>> {
    override fun invoke(error: Throwable): bv.s_2<Resource<BooksListViewModel.BooksListItemsWithAggregates>> {
        val logger = p10.a_2.a
        logger.n("BooksListViewModel")
        logger.c(error.message.orEmpty())
        // The user-facing message is posted to booksLiveData without a snackbar.
        viewModel.booksLiveData.l(Resource.Error<BookItem>(AppContainer.getInstance().appContext.getString(R.string.books_catalog_category_error_message), showSnackBar = false))
        // Returning an Error value instead of rethrowing keeps the combined load alive.
        return bv.s_2.j<Resource<BooksListViewModel.BooksListItemsWithAggregates>>(Resource.Error("", showSnackBar = false))
    }
}
