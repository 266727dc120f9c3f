/*
 * Runs when the publications view attaches. It first runs any pending clear callback. It then
 * sizes grid cells from the measured width and column count, and installs an adapter plus a scroll
 * listener on the recycler. Next it subscribes the view's observers to the view model's LiveData
 * and sets a refresh action. Finally it restores the list position.
 */
package app.publications.ui3

import android.graphics.Point
import android.view.View

import androidx.lifecycle.LifecycleOwner

import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.publications.view.SearchResultsPublicationsView

import app.publications.ui.SearchResultsAdapter as SearchResultsPublicationsAdapter
import app.publications.SearchViewModel as SearchResultsViewModel

class PublicationsAttachAction internal constructor(
    val view: SearchResultsPublicationsView,
    val lifecycleOwner: LifecycleOwner,
    val viewModel: SearchResultsViewModel
) : (View) -> Unit {

    override fun invoke(it: View) {
        // onClear is nulled after running, so each stored callback runs at most once.
        view.onClear?.invoke()
        view.onClear = null

        val columns = view.resources.getInteger(R.integer.publications_column_count)
        // Width left for cells is the measured width minus the recycler's side padding and one gap
        // per column. With 1000 wide, 20 padding on each side, 3 columns and a gap of 10, this
        // gives 930, so each cell is 310.
        val maxWidth = view.measuredWidth - view.itemsRecycler.paddingLeft - view.itemsRecycler.paddingRight - columns * view.gap
        val cellWidth = maxWidth / columns
        // Height is 1.29 times the width, truncated: 310 gives 399.
        val cellHeight = (cellWidth * 1.29f).toInt()


        view.itemsRecycler.adapter = SearchResultsPublicationsAdapter(
            Point(cellWidth, cellHeight),
            view.subscription,
            viewModel
        )
        // A new HideOnScrollListener is added on each attach.
        view.itemsRecycler.addOnScrollListener(HideOnScrollListener(viewModel))

        // The view itself is the observer, bound to the lifecycle owner so updates stop with it.
        viewModel.publicationsLiveData.observe(
            lifecycleOwner,
            view
        )

        viewModel.publicationsResultLiveData.observe(lifecycleOwner, view.resultsObserver)


        // The refresh action is set after the observers are registered.
        view.refreshAction =
            ResultsViewRefreshAction(
                view,
                viewModel
            )
        // Restore the saved list position stored under this view's key
        view
            .itemsRecycler
            .layoutManager
            ?.onRestoreInstanceState(view.viewModelRef.get()?.pendingFilters?.get(view.stateKey) as android.os.Parcelable?)
    }
}
