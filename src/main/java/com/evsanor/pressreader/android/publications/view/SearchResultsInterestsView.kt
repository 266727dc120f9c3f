/*
 * Shows interest search results from a SearchViewModel in a grid. The view is built from a
 * NavigationHost that must also be a Context, and it is themed with the day-night base theme.
 * bindViewModel sets up the adapter, grid, decoration and scroll listener, restores any saved
 * scroll state, and observes the searching and catalog live data. onClear then holds an action
 * built from both observers. On detach the scroll state is saved under this view's key and onClear
 * runs once.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.view.LoadingStatusView
import decorations.VerticalSpacingDecoration
import app.publications.ui.DownloadState
import java.lang.ref.WeakReference
import kotlin.math.max
import app.navigation.NavigationHost
import app.publications.SearchViewModel
import searchui.AnimationState
import app.publications.ui3.InterestsObserveAction
import app.publications.ui3.InterestsResultObserver
import app.publications.ui3.InterestsScrollListener
import app.publications.ui3.SearchingStatusObserver

/**
 * The cast throws ClassCastException when the host is not a Context.
 */
class SearchResultsInterestsView(activity: NavigationHost) :
    FrameLayout(
        ContextThemeWrapper(
            activity as Context,
            R.style.Theme_Pressreader_Base_DayNight
        )
    ) {

    var viewModelRef = WeakReference<SearchViewModel>(null)
    var adapter: DownloadState? = null
    lateinit var loadingStatusView: LoadingStatusView
    lateinit var itemsRecycler: RecyclerView
    private val viewStateKey = "interestsTab"

    var onClear: (() -> Unit)? = null

    private var openPublicationHelper = WeakReference<Any>(null)

    init {
        // The inflater uses a themed context too, so the inflated layout gets the same theme.
        LayoutInflater.from(
            ContextThemeWrapper(
                context,
                R.style.Theme_Pressreader_Base_DayNight
            )
        ).inflate(R.layout.search_results_interests_view, this)
            ?.let {
                loadingStatusView = it.findViewById(R.id.search_results_interests_loading_status_view)
                itemsRecycler = it.findViewById(R.id.search_results_interests_items_view)
        }
        // Lets child views draw into this view's padding.
        clipToPadding = false
    }

    fun bindViewModel(parentLifecycleOwner: LifecycleOwner, viewModel: SearchViewModel) {
        viewModelRef = WeakReference(viewModel)
        WeakReference(parentLifecycleOwner)

        val handler = PublicationActionHandler().apply {
            callback = PublicationCallback(this@SearchResultsInterestsView)
        }

        val columnCount = context.resources.getInteger(R.integer.interest_grid_column_count)
        val itemPadding = context.resources.getDimension(R.dimen.search_result_interests_padding).toInt()

        // cellWidth becomes the larger of its current value and an equal share of the width after
        // padding. For example, 1000px with 3 columns and 10px padding gives (1000 - 40) / 3 =
        // 320px. Before layout the width is 0, the share is negative, and the current value stays.
        adapter = DownloadState(handler, false).apply {
            cellWidth = max(
                cellWidth,
                (this@SearchResultsInterestsView.width - (columnCount + 1) * itemPadding) / columnCount
            )
        }

        val layoutManager = GridLayoutManager(context, columnCount).apply {
            spanSizeLookup = AnimationState()
        }

        val spacingDecoration = VerticalSpacingDecoration(itemPadding)

        itemsRecycler.apply {
            this.layoutManager = layoutManager
            // Restores the scroll position saved when the view was last detached
            val layoutState = viewModelRef.get()?.pendingFilters?.get(viewStateKey) as android.os.Parcelable?
            layoutManager.onRestoreInstanceState(layoutState)
            // Removes at most one earlier decoration, so a repeated bind replaces the spacing
            // decoration instead of stacking it.
            if (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }
            addItemDecoration(spacingDecoration)
            // Padding is set only on the left and top.
            setPadding(itemPadding, itemPadding, 0, 0)
            adapter = this@SearchResultsInterestsView.adapter
            addOnScrollListener(
                InterestsScrollListener(this@SearchResultsInterestsView)
            )
        }

        val searchObserver = SearchingStatusObserver(this)
        val catalogObserver = InterestsResultObserver(this)

        viewModel.searchingLiveData.observe(parentLifecycleOwner, searchObserver)
        viewModel.catalogLiveData.observe(parentLifecycleOwner, catalogObserver)

        // Invoked and then cleared on detach.
        onClear = InterestsObserveAction(this, searchObserver, catalogObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Saved under interestsTab, the same key bindViewModel reads on its next call.
        viewModelRef.get()?.pendingFilters?.put(viewStateKey, itemsRecycler.layoutManager?.onSaveInstanceState())
        onClear?.invoke()
        onClear = null

    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
