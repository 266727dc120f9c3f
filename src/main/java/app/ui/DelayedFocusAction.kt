package app.ui

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.evsanor.pressreader.android.view.SearchView

/**
 * Posted by SearchView.requestSearchFocus once the field has asked for focus: opens the soft
 * keyboard on the search field when it holds the focus by then.
 */
class DelayedFocusAction(private val searchView: SearchView) : Runnable {
    override fun run() {
        val editText = searchView.searchEditText
        if (!editText.hasFocus()) return
        val imm = searchView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
