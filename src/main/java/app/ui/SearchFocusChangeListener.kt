package app.ui

import android.view.View
import com.evsanor.pressreader.android.view.SearchView

/** The search field's focus changes swap its background and its back/search icon, and go to the listener. */
class SearchFocusChangeListener(private val searchView: SearchView) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        searchView.updateIconState()
        searchView.listener?.onFocusChanged(hasFocus)
    }
}
