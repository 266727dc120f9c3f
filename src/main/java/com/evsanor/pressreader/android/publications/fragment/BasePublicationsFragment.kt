package com.evsanor.pressreader.android.publications.fragment

import android.view.View
import app.catalog3.FilterItem
import app.publications.BrowseViewModelContract
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar
import io.reactivex.disposables.CompositeDisposable

/**
 * Base of the catalog's publications screens (the hub, a list): their toolbar, the row of filters
 * they are shown with, and the requests that live as long as the screen.
 */
abstract class BasePublicationsFragment : BaseFragment() {

    /** Told a filter the screen picked, instead of opening it (a screen inside another one). */
    interface FilterListener {
        fun onFilterSelected(filter: NewspaperFilter)
    }

    var toolbar: PublicationsToolbar? = null
        private set
    var filterView: PublicationsFilterView? = null
        private set
    val subscription = CompositeDisposable()

    val rootView: View?
        get() = view

    /** The screen's view model; the hub names it getBrowseViewModel, a list getViewModel (each overrides one). */
    open fun getBrowseViewModel(): BrowseViewModelContract = getViewModel()

    open fun getViewModel(): BrowseViewModelContract = getBrowseViewModel()

    open fun getCategoryName(): String = getTitle()

    /** The catalog tree's category the screen shows the subcategories of (null: the top ones). */
    open val rootCategoryId: String? = null

    /** Shows the filters of the screen's results in the filter row. */
    open fun showResults(items: List<FilterItem>?, applyFilters: Boolean) = setFilters(items, applyFilters)

    /** The screen's items were dropped (a new service or filter). */
    open fun onItemsReset() {}

    /** Binds what the screen has loaded. */
    open fun loadContent() {}

    open fun clearSearch() {}

    fun bindToolbar(view: PublicationsToolbar?) {
        toolbar = view
    }

    fun bindFilterView(view: PublicationsFilterView?) {
        filterView = view
    }

    /** A list's names for bindToolbar and bindFilterView; the row's taps open their filters. */
    @JvmName("setToolbarView")
    fun setToolbar(view: PublicationsToolbar?) = bindToolbar(view)

    @JvmName("setFilterRow")
    fun setFilterView(view: PublicationsFilterView?) {
        bindFilterView(view)
        bindViews()
    }

    /** A tap on a filter of the row opens it. */
    open fun bindViews() {
        filterView?.listener = { item, view -> item.filter?.let { openFilter(it, view) } }
        filterView?.onFilterSelected = { openFilter(it, null) }
    }

    open fun setFilters(list: List<FilterItem>?, animate: Boolean) {
        filterView?.setFilters(list, animate)
    }

    /** Opens the publications of the filter (a books filter: the books list). */
    open fun openFilter(filter: NewspaperFilter, view: View?) {
        app.navigation.NavigationController.openCatalog(pageController, mainRouter, filter, false, true)
    }

    /** A message with its title and one button (OK unless named). */
    fun showAlertDialog(title: String, message: String, button: String? = null) {
        val context = activity ?: return
        androidx.appcompat.app.AlertDialog.Builder(context).setTitle(title).setMessage(message)
            .setPositiveButton(button ?: context.getString(android.R.string.ok), null).show()
    }

    override fun onDestroyView() {
        subscription.clear()
        super.onDestroyView()
    }
}
