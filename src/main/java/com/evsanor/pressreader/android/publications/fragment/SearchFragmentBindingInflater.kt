/*
 * Inflates the search layout and builds FragmentSearchBinding from it, requiring seven child views
 * in a fixed order. The lookups are nested, so the first id not found stops the chain. That id is
 * then reported in a NullPointerException, and no binding is returned. The loading status view
 * must exist even though it is not passed to the binding. The root must be a CoordinatorLayout.
 */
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

import androidx.viewbinding.ViewBindings

object SearchFragmentBindingInflater : Function3<LayoutInflater, ViewGroup, Boolean, FragmentSearchBinding> {
    override fun invoke(inflater: LayoutInflater, container: ViewGroup, attachToRoot: Boolean): FragmentSearchBinding {
        // Inflating with attachToRoot false lets the container supply layout params without adding
        // the view, so adding it is left to the check below.
        val view = inflater.inflate(R.layout.fragment_search, container, false)

        if (attachToRoot) {
            container.addView(view)
        }

        // id of the view looked up last, reported when it is missing
        var missingId = R.id.search_container
        // missingId is set just before each lookup, so it always names the view whose lookup
        // failed.
        val searchContainer: FrameLayout? = ViewBindings.findChildViewById(view, R.id.search_container)
        if (searchContainer != null) {
            missingId = R.id.search_loading_status_view
            val loadingStatusView: LoadingStatusView? = ViewBindings.findChildViewById(view, R.id.search_loading_status_view)
            if (loadingStatusView != null) {
                missingId = R.id.search_results_container
                val searchResultsContainer: FrameLayoutInterceptingTouches? =
                    ViewBindings.findChildViewById(view, R.id.search_results_container)
                if (searchResultsContainer != null) {
                    missingId = R.id.search_results_tab_layout
                    val tabLayout: TabLayout? = ViewBindings.findChildViewById(view, R.id.search_results_tab_layout)
                    if (tabLayout != null) {
                        missingId = R.id.search_view
                        val searchView: SearchView? = ViewBindings.findChildViewById(view, R.id.search_view)
                        if (searchView != null) {
                            missingId = R.id.suggestions_view
                            val suggestionsView: SearchSuggestionsView? = ViewBindings.findChildViewById(view, R.id.suggestions_view)
                            if (suggestionsView != null) {
                                missingId = R.id.view_pager
                                val viewPager: ViewPager2? = ViewBindings.findChildViewById(view, R.id.view_pager)
                                if (viewPager != null) {
                                    // The root view is cast to CoordinatorLayout; any other root
                                    // type throws ClassCastException instead of the missing-view
                                    // error.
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

        // getResourceName returns the full package:type/name form, so the message identifies the
        // exact missing id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
