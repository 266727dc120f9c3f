package com.evsanor.pressreader.android.flow.base

import com.evsanor.pressreader.android.search.SearchView
import feed.FlowEvents

/**
 * The query listener of a flow screen's search box: each change of the query, and its submit,
 * is posted as a search event, on which the flow's lists redraw their rows.
 */
class SearchQueryListener : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean {
        FlowEvents.postSearch(query)
        return true
    }

    override fun onQueryTextChange(newText: String): Boolean {
        FlowEvents.postSearch(newText)
        return true
    }
}
