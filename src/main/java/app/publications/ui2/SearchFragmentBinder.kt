/*
 * Sets up the search screen once the magnify-results flag arrives, and does nothing while that
 * flag is null. If the fragment has a routerFragment and a main activity, it builds the
 * ResultFilter pager adapter, selects the saved filter tab and links tabs to pages. The
 * suggestions view and search view are set up on every non-null call. The initial_query argument
 * is applied last, so it replaces the text restored from searchParams.
 */
package app.publications.ui2

import android.widget.ImageView
import com.google.android.material.tabs.TabLayoutMediator
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.publications.adapter.ResultFilter
import com.evsanor.pressreader.android.publications.fragment.SearchFragment
import databinding.FragmentSearchBinding as SearchBinding
import tabtitles.TabTitleStrategy
import app.text.StringUtils

class SearchFragmentBinder(
        private val fragment: SearchFragment,
        private val binding: SearchBinding)
    : (Boolean?) -> Unit {

    override fun invoke(magnifyResults: Boolean?) {
        if (magnifyResults != null) {
            val routerFragment = fragment.routerFragment
            if (routerFragment != null) {
                val viewPager = fragment.requireBinding().viewPager
                val tabs = fragment.requireBinding().tabLayout
                val activity = fragment.activityAsMain
                if (activity != null) {
                    val adapter = ResultFilter(activity,
                            routerFragment,
                            fragment.viewLifecycleOwner,
                            fragment.viewModel,
                            fragment, fragment.viewModel.newspapersEnabled, fragment.viewModel.newspapersEnabled, fragment.viewModel.booksEnabled,
                            magnifyResults, fragment.openBookHelper, fragment.booksRepository)
                    val tabsCount = adapter.tabs.size
                    // A limit equal to the tab count keeps every page alive once created;
                    // ViewPager2 rejects a limit of 0, so the adapter must have at least one tab.
                    viewPager.offscreenPageLimit = tabsCount
                    viewPager.adapter = adapter
                    val newFilterIndex = fragment.findTabIndex(fragment.viewModel.selectedFilter.value)
                    //Set default filter tab
                    if (newFilterIndex != null && newFilterIndex > 0 && newFilterIndex < tabsCount) {
                        // Index 0 is skipped because the pager already starts there, and
                        // out-of-range values are ignored: with 3 tabs, index 2 is selected and
                        // index 3 is not.
                        viewPager.currentItem = newFilterIndex
                    }
                    viewPager.registerOnPageChangeCallback(ResultPageCallback(fragment, adapter))
                    //Set tabs filter names
                    TabLayoutMediator(tabs, viewPager, TabTitleStrategy(adapter)).attach()
                    //Add listener for filtered tabs chooser
                    tabs.addOnTabSelectedListener(fragment.tabSelectedListener)
                }
            }

            binding.suggestionsView.apply {
                setClickedListener(ArticleDetailsPresenter(fragment))
            }
            binding.searchView.apply {

                if (fragment.viewModel.booksEnabled) {
                    setHint(R.string.publications_stories_interests)
                } else {
                    setHint(R.string.publications_stories)
                }
                setText(fragment.viewModel.searchParams.text)
                // The back arrow replaces the magnifier icon only if that image view is found;
                // otherwise the ?. leaves the view unchanged.
                findViewById<ImageView>(com.facebook.login.R.id.search_mag_icon)?.apply {
                    setImageResource(R.drawable.ic_arrow_back_black_24dp)
                }
                listener = SearchViewListener(fragment)
                showBackIcon = true
                forceShowBackIcon = true
                setMagIconClickListener(SearchBackPressAction(fragment))
                setSearchCloseClickListener(SearchViewModelRefresher(fragment))
                requestSearchFocus()
            }
            // A missing query becomes empty and is dropped by StringUtils.hasText, which leaves
            // the text set from searchParams in place.
            fragment.args
                    .getString("initial_query")
                    .orEmpty()
                    .takeIf { StringUtils.hasText(it) }
                    ?.apply {
                        fragment.requireBinding().searchView.setText(this)
                    }
        }
    }
}
