/*
 * Runs the search screen. When attached, it takes its dependencies from the app component. Once
 * the binding exists, it gets a SearchViewModel, starts a book fetch, and connects each of the
 * view model's LiveData streams to a UI observer tied to the view lifecycle. Tab selections and
 * result-kind selections both end in tracker calls, and a kind selection also moves the pager to
 * that kind's tab. bindViews reads viewModelProvider, which only onAttach sets, so the fragment
 * must be attached before its views are bound.
 */
package com.evsanor.pressreader.android.publications.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import publications.BooksErrorHandler
import publications.BooksResultHandler
import app.publications.SearchViewModel

import com.google.android.material.tabs.TabLayout
import com.evsanor.pressreader.android.fragment.BaseBindingFragment
import com.evsanor.pressreader.android.publications.adapter.ArticleSelectListener
import com.evsanor.pressreader.android.publications.adapter.ResultFilter

import app.di2.AppComponentFactory
import app.di2.AppContext
import app.di2.ComponentHolder2

import catalog.CatalogService

import navigation.DestinationRouter

import io.reactivex.internal.observers.ConsumerSingleObserver


import databinding.FragmentSearchBinding

import ui.SearchArticlesObserver
import ui.SearchBooksObserver
import app.publications.ui2.SearchFragmentBinder
import ui.SearchInterestsObserver
import ui.SearchResultsObserver
import app.publications.ui2.SearchSuggestionsObserver
import app.publications.ui2.SearchSuggestionsObserver2
import app.publications.ui2.SearchTabsVisibilityObserver
import app.publications.ui2.SearchTouchListener

import app.account.details.QuadLambdaConsumer

import app.mylibrary.OpenBookHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SearchFragment : BaseBindingFragment<FragmentSearchBinding>(), ArticleSelectListener {

    companion object {
        const val DEFAULT_TAB = 0
    }

    /**
     * Every tab selection clears search focus, but only positions above DEFAULT_TAB and below
     * kinds.size are tracked. A null tab maps to -1 and position 0 is skipped, so with four kinds
     * only positions 1 to 3 reach the tracker.
     */
    val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            binding.searchView.clearSearchFocus()
            (binding.viewPager.adapter as? ResultFilter)?.let { adapter ->
                if ((tab?.position ?: -1) > DEFAULT_TAB && (tab?.position ?: -1) < adapter.kinds.size) {
                    AppContext.getInstance().trackerProvider.apply {
                        // The range check above has already excluded a null tab, so the
                        // DEFAULT_TAB fallback does not change which kind is picked.
                        when (adapter.kinds.elementAt(tab?.position ?: DEFAULT_TAB)) {
                            ResultFilter.Kind.Publications -> trackPublicationsTabSelected()
                            ResultFilter.Kind.Articles -> trackArticlesTabSelected()
                            ResultFilter.Kind.Interests -> trackInterestsTabSelected()
                            ResultFilter.Kind.Books -> trackBooksTabSelected()
                            else -> {}
                        }
                    }
                }
            }

        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }

    lateinit var openBookHelper: OpenBookHelper
    lateinit var booksRepository: CatalogService
    /**
     * Set only in onAttach; being lateinit, a read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModelProvider: ViewModelProvider.Factory
    lateinit var viewModel: SearchViewModel

    /**
     * Registered with both the main and dialog routers in bindViews; its action does nothing.
     */
    private val destinationRouter = DestinationRouter(SearchFragmentNoOpAction)

    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> FragmentSearchBinding
        get() = SearchFragmentBindingInflater

    override fun FragmentSearchBinding.bindViews() {
        mainRouter?.registerDestinationRouter(destinationRouter)
        dialogRouter?.registerDestinationRouter(destinationRouter)
        // The provider is keyed on this fragment's viewModelStore, so later calls against the same
        // store return the same view model.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider).get(SearchViewModel::class.java)

        // A missing argument reads as false, which is the value passed both to initialize and to
        // the book handlers below.
        val openedFromDownloaded = args.getBoolean("opened_from_downloaded", false)
        viewModel.initialize(openedFromDownloaded)

        // The fetch runs on the IO scheduler and delivers on the main thread. Success goes to
        // BooksResultHandler and failure to BooksErrorHandler, each given the view model and the
        // downloaded flag.
        viewModel.booksRepository.fetchBooks().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ConsumerSingleObserver(
                    QuadLambdaConsumer(3, BooksResultHandler(viewModel, openedFromDownloaded)),
                    QuadLambdaConsumer(3, BooksErrorHandler(viewModel, openedFromDownloaded))
                )
            )

        // Suggestions come from either the kept keywords and queries or the sections, as the view model loads them.
        if (viewModel.useKeywords) {
            viewModel.downloadedSectionsLiveData.observe(viewLifecycleOwner, SearchFragmentObserver(SearchSuggestionsObserver(this@SearchFragment)))
        } else {
            viewModel.sectionsLiveData.observe(viewLifecycleOwner, SearchFragmentObserver(SearchSuggestionsObserver2(this@SearchFragment)))
        }

        viewModel.tabsVisibility.observe(viewLifecycleOwner, SearchFragmentObserver(SearchTabsVisibilityObserver(this@SearchFragment)))
        // Each focus change re-runs the tabs-visibility logic with the current tabsVisibility
        // value; a null value counts as false.
        viewModel.searchFocused.observe(viewLifecycleOwner) { SearchTabsVisibilityObserver(this@SearchFragment).invoke(viewModel.tabsVisibility.value == true) }
        viewModel.resultsLiveData.observe(viewLifecycleOwner, SearchFragmentObserver(SearchResultsObserver(this@SearchFragment)))
        viewModel.booksLiveData.observe(viewLifecycleOwner, SearchFragmentObserver(SearchBooksObserver(this@SearchFragment)))
        viewModel.articlesLiveData.observe(viewLifecycleOwner, SearchFragmentObserver(SearchArticlesObserver(this@SearchFragment)))
        viewModel.interestsLiveData.observe(viewLifecycleOwner, SearchFragmentObserver(SearchInterestsObserver(this@SearchFragment)))
        // Gets both the fragment and the binding, because the receiver `this` here is
        // FragmentSearchBinding.
        viewModel.searchStateLiveData.observe(viewLifecycleOwner, SearchFragmentObserver(SearchFragmentBinder(this@SearchFragment, this)))

        // searchResultsContainer is read from the binding receiver, not from the fragment.
        searchResultsContainer.setInterceptTouchListener(SearchTouchListener(this@SearchFragment, this))
    }

    /**
     * Returns null when the kind is null or the adapter is not a ResultFilter, and -1 when the
     * kind is absent from kinds. For example, Books in kinds [Publications, Articles, Books] gives
     * 2.
     */
    internal fun findTabIndex(selectedKind: ResultFilter.Kind?): Int? {
        val index: Int? = if (selectedKind != null) (binding.viewPager.adapter as? ResultFilter)?.kinds?.let {
            it.indexOf(selectedKind)
        } else {
            null
        }

        return index
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val appComponent = (ComponentHolder2.component as AppComponentFactory.AppComponent)
        // The same component also supplies openBookHelper and the catalog service, so all three
        // fields are ready before bindViews runs.
        viewModelProvider = appComponent.viewModelFactory.get()
        openBookHelper = appComponent.openBookHelper()
        booksRepository = appComponent.catalogService.get()

        AppContext.getInstance().trackerProvider.trackSearchOpened()
    }

    override fun onArticleSelected(destination: ResultFilter.Kind) {
        val index = findTabIndex(destination)

        // Rules out both a null result and the -1 from indexOf, so the pager only moves to an
        // existing tab.
        if (index != null && index >= 0) {
            // switch the page while the tab listener is detached
            binding.tabLayout.removeOnTabSelectedListener(tabSelectedListener)
            // While the listener is detached, a tab selection that this call triggers right away
            // is neither tracked as a tab selection nor clears search focus. Re-adding the
            // listener straight after keeps later user selections tracked.
            binding.viewPager.setCurrentItem(index, true)
            binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)
        }

        // Destination tracking runs even when no matching tab was found.
        AppContext.getInstance().trackerProvider.apply {
            when (destination) {
                ResultFilter.Kind.Publications -> trackPublicationsDestinationSelected()
                ResultFilter.Kind.Articles -> trackArticlesDestinationSelected()
                ResultFilter.Kind.Interests -> trackInterestsDestinationSelected()
                ResultFilter.Kind.Books -> trackBooksDestinationSelected()
                else -> {

                }
            }
        }
    }

}
