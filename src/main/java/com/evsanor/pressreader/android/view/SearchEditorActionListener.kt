package com.evsanor.pressreader.android.view

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/**
 * The keyboard's search (or enter) key sends the query to the listener and drops the field's focus (and the keyboard);
 * other editor actions are left to the field.
 */
class SearchEditorActionListener(private val searchView: SearchView) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        val isSearch = actionId == EditorInfo.IME_ACTION_SEARCH ||
            (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
        if (!isSearch) return false
        searchView.clearSearchFocus()
        searchView.listener?.onQueryChanged(searchView.searchEditText.text.toString())
        return true
    }
}
