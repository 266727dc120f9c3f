package com.evsanor.pressreader.android.publications.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView
import com.evsanor.pressreader.android.view.FrameLayoutInterceptingTouches
import com.evsanor.pressreader.android.view.LoadingStatusView
import com.evsanor.pressreader.android.view.SearchView

import databinding.FragmentSearchBinding

import bindings.ViewLookup

object SearchFragmentBindingInflater : Function3<LayoutInflater, ViewGroup, Boolean, FragmentSearchBinding> {
    override fun invoke(inflater: LayoutInflater, container: ViewGroup, attachToRoot: Boolean): FragmentSearchBinding {
        // Inflated with attachToRoot false so that view is the layout root rather than the
        // container. It is added to the container by hand only when requested.
        val view = inflater.inflate(R.layout.fragment_search, container, false)

        if (attachToRoot) {
            container.addView(view)
        }

        // id of the view looked up last, reported when it is missing
        var missingId = R.id.search_container
        // Lookups run in a fixed order and stop at the first missing view. Each lookup sets
        // missingId first, so any new view needs the same bookkeeping.
        val searchContainer: FrameLayout? = ViewLookup.findChildViewById(R.id.search_container, view)
        if (searchContainer != null) {
            missingId = R.id.search_loading_status_view
            val loadingStatusView: LoadingStatusView? = ViewLookup.findChildViewById(R.id.search_loading_status_view, view)
            if (loadingStatusView != null) {
                missingId = R.id.search_results_container
                val searchResultsContainer: FrameLayoutInterceptingTouches? =
                    ViewLookup.findChildViewById(R.id.search_results_container, view)
                if (searchResultsContainer != null) {
                    missingId = R.id.search_results_tab_layout
                    val tabLayout: TabLayout? = ViewLookup.findChildViewById(R.id.search_results_tab_layout, view)
                    if (tabLayout != null) {
                        missingId = R.id.search_view
                        val searchView: SearchView? = ViewLookup.findChildViewById(R.id.search_view, view)
                        if (searchView != null) {
                            missingId = R.id.suggestions_view
                            val suggestionsView: SearchSuggestionsView? = ViewLookup.findChildViewById(R.id.suggestions_view, view)
                            if (suggestionsView != null) {
                                missingId = R.id.view_pager
                                val viewPager: ViewPager2? = ViewLookup.findChildViewById(R.id.view_pager, view)
                                if (viewPager != null) {
                                    // The layout root must be a CoordinatorLayout. Any other root
                                    // type throws ClassCastException here.
                                    return FragmentSearchBinding(
                                        view as CoordinatorLayout, searchContainer, searchResultsContainer, tabLayout,
                                        searchView, suggestionsView, viewPager
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only after a lookup returned null, and missingId then holds that lookup's id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
