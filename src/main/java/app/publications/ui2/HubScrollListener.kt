/*
 * Clears focus from the hub's search view whenever the list scrolls vertically. Horizontal-only
 * scrolls, or a missing root or search view, leave focus alone.
 */
package app.publications.ui2

import androidx.recyclerview.widget.RecyclerView
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.publications.fragment.PublicationsHubFragment
import com.evsanor.pressreader.android.view.SearchView

class HubScrollListener(private val hubFragment: PublicationsHubFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy != 0) {
            hubFragment.rootView?.findViewById<SearchView>(R.id.search)?.clearSearchFocus()
        }
    }
}
