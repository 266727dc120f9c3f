package app.ui

import android.view.KeyEvent
import android.view.View
import com.evsanor.pressreader.android.view.SearchView

/**
 * Back pressed while the search field has the focus leaves the search (focus, keyboard) instead
 * of leaving the screen; other keys go on to the field.
 */
class SearchKeyListener(private val searchView: SearchView) : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK || !searchView.searchEditText.hasFocus()) return false
        if (event.action == KeyEvent.ACTION_UP) {
            searchView.clearSearchFocus()
        }
        return true
    }
}
