/*
 * Hides the search toolbar as soon as the list scrolls vertically by posting false to the view
 * model.
 */
package app.publications.ui3

import androidx.recyclerview.widget.RecyclerView
import app.publications.SearchViewModel

class HideOnScrollListener(
    val model: SearchViewModel
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy != 0) {
            model.toolbarVisibility.postValue(false)
        }
    }
}
