package app.ui

import com.evsanor.pressreader.android.view.SearchView

/**
 * Posted after the search field lost its focus (and, from the close button, its text): puts the
 * icons back in their idle state and tells the listener that the search was closed.
 */
class SearchClearAction(private val searchView: SearchView) : Runnable {
    override fun run() {
        searchView.updateIconState()
        searchView.listener?.onClosed()
    }
}
