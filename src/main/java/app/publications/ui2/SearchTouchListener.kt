/*
 * Clears the search field's focus when a touch ends while search is focused; a null focus value
 * counts as not focused, and events other than ACTION_UP are ignored.
 */
package app.publications.ui2

import android.view.MotionEvent
import com.evsanor.pressreader.android.publications.fragment.SearchFragment
import databinding.FragmentSearchBinding as SearchBinding
import ui.TouchEventListener

class SearchTouchListener(
        private val fragment: SearchFragment,
        private val binding: SearchBinding)
    : TouchEventListener {

    override fun onTouch(event: MotionEvent?) {
        if (fragment.viewModel.searchFocused.value == true
                && event != null && event.action == MotionEvent.ACTION_UP) {
            binding.searchView.clearSearchFocus()
        }
    }

}
