/*
 * Clears the view model's scrollFlag on vertical scrolls. On every scroll callback it asks the
 * view model for more catalog data once fewer than 20 items remain.
 */
package app.publications.ui3

import androidx.recyclerview.widget.RecyclerView

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView

import app.ui.util.getRemainingItemCount

class InterestsScrollListener internal constructor(
    val view: SearchResultsInterestsView
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Only vertical movement calls postValue(false); horizontal-only scrolls leave scrollFlag alone.
        if (dy != 0) {
            view.viewModelRef.get()?.scrollFlag?.postValue(false)
        }

        // A negative count is skipped. With 19 remaining loadCatalog runs; with 20 it does not. It
        // runs again on each scroll event while under the threshold.
        recyclerView.getRemainingItemCount()
            .takeIf { it >= 0 }
            ?.takeIf { remaining -> remaining < 20 }
            ?.run {
                view.viewModelRef.get()?.loadCatalog()
            }
    }
}
