/*
 * Keeps the search's chosen result kind in step with the pager: each selected page sets the view
 * model's selectedFilter to the adapter's kind at that position.
 */
package app.publications.ui2

import androidx.viewpager2.widget.ViewPager2
import com.evsanor.pressreader.android.publications.adapter.ResultFilter
import com.evsanor.pressreader.android.publications.fragment.SearchFragment

/** The result page turned to becomes the search's chosen kind. */
class ResultPageCallback(private val fragment: SearchFragment, private val adapter: ResultFilter) : ViewPager2.OnPageChangeCallback() {
    /**
     * The page position indexes adapter.kinds, so the pages must follow the order of the kinds
     * list.
     */
    override fun onPageSelected(position: Int) {
        fragment.viewModel.selectedFilter.value = adapter.kinds[position]
    }
}
