package app.books.ui

import app.dialogs.Resource

/** Posts the books list's combined load (its rows, or the error) to the list's state. */
class BookDetailsStateHandler(private val viewModel: BooksListViewModel) : (Resource<BooksListViewModel.BooksListItemsWithAggregates>) -> Unit {
    override fun invoke(result: Resource<BooksListViewModel.BooksListItemsWithAggregates>) {
        viewModel.categoriesLiveData.value = result
    }
}
