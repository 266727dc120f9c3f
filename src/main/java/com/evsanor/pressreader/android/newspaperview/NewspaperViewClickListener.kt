package com.evsanor.pressreader.android.newspaperview

import android.view.View
import com.evsanor.pressreader.android.view.SearchView

/**
 * A click listener of the reader's views; kind says which view it serves.
 * Kind 3: the search view's magnifier icon. While a search is open (the field has the focus or
 * holds a query) the icon is the back arrow and leaves the search; otherwise it opens the search.
 */
class NewspaperViewClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            3 -> {
                val searchView = target as SearchView
                val editText = searchView.searchEditText
                if (editText.hasFocus() || editText.text.isNotEmpty()) {
                    searchView.setText("")
                    searchView.clearSearchFocus()
                } else {
                    searchView.requestSearchFocus()
                }
            }
        }
    }
}
