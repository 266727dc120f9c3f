package app.ui

import com.evsanor.pressreader.android.view.SearchView

/**
 * Posted after the search field lost its focus (and, from the close button or the back icon, its
 * text): puts the icons back in their idle state; once the text is gone too, tells the listener
 * that the search was closed (a result tab taken with a query in the box keeps the search).
 */
class SearchClearAction(private val searchView: SearchView) : Runnable {
    override fun run() {
        searchView.updateIconState()
        if (searchView.searchEditText.text.isEmpty()) searchView.listener?.onClosed()
    }
}
