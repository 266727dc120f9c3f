/*
 * Renders each books list resource in the fragment. It swaps the adapter's items and shows the
 * loading, error or content state. It then refreshes the toolbar's language and category filters
 * from the result's aggregates. When a successful result is empty and the not-found flag is set,
 * it shows a dialog.
 */
package app.books.ui

import android.app.AlertDialog
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.books.BooksListAdapter
import com.evsanor.pressreader.android.books.BooksListFragment
import app.books.ui.BooksListViewModel.BooksListState
import books.BookItem
import app.ui.LoadingStateUtils
import app.dialogs.Resource
import app.dialogs.data

class BooksListResultHandler(private val fragment: BooksListFragment) : (Resource<BooksListState>) -> Unit {
    override fun invoke(resource: Resource<BooksListState>) {
        // A resource without data clears the list.
        val items: List<BookItem> = resource.data?.items ?: emptyList()
        fragment.recyclerView?.adapter
            ?.let { (it as? BooksListAdapter) }
            ?.let {
                it.items = items
                it.notifyDataSetChanged()
            }

        // The loading state is shown only while the fragment still has a view.
        if (fragment.view != null) LoadingStateUtils.showLoadingState(
            resource,
            fragment.loadingView,
            fragment.getString(R.string.loading_books)
        )
        // Filters change only when aggregates and a current filter both exist; a missing language
        // or category list becomes empty.
        resource.data?.aggregates?.let { aggregates ->
            fragment.filterLiveData.value?.let { currentFilter ->
                fragment.toolbar?.updateFilters(
                    fragment.viewModel,
                    currentFilter,
                    emptyList(),
                    emptyList(),
                    aggregates.languages ?: emptyList(),
                    null,
                    null,
                    aggregates.categories ?: emptyList()
                )
            }

        }
        // The dialog can't be cancelled, so it closes only through its OK button, handled by
        // BooksListDialogClickListener.
        if (resource is Resource.Success && items.isEmpty() && fragment.showNotFoundLiveData.value == true) {
            val builder: AlertDialog.Builder =
                AlertDialog.Builder(fragment.requireActivity()).setCancelable(false)
            builder.setMessage(fragment.getString(R.string.deeplink_content_not_found))
                .setPositiveButton(
                    fragment.requireActivity().getString(R.string.btn_ok),
                    BooksListDialogClickListener(fragment)
                )
            builder.show()
        }
    }
}
