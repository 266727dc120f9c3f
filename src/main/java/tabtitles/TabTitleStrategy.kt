/*
 * Titles each search-result tab from the adapter's kind at that tab's position; kinds without a
 * string of their own get the publications title.
 */
package tabtitles

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.publications.adapter.ResultFilter

/** Names the search screen's result tabs after their pages' kinds. */
class TabTitleStrategy(private val adapter: ResultFilter) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // The position indexes kinds directly, so kinds must hold an entry for every tab.
        tab.setText(
            when (adapter.kinds[position]) {
                ResultFilter.Kind.Articles -> R.string.stories
                ResultFilter.Kind.Books -> R.string.books
                ResultFilter.Kind.Interests -> R.string.interests
                else -> R.string.publications
            }
        )
    }
}
