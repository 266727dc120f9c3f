package com.evsanor.pressreader.android.view

import android.text.Editable
import android.text.TextWatcher

/** Each change of the query updates the icons and the close button and goes to the listener. */
class SearchTextWatcher(private val searchView: SearchView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        searchView.updateIconState()
        // Shows the close button for a non-empty query (no search runs yet)
        searchView.setInProgress(false)
        searchView.listener?.onQueryChanged(s?.toString() ?: "")
    }
}
