package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.publications.ui3.DateSortListener
import app.publications.ui3.ListModeListener
import app.publications.ui3.RateSortListener
import app.publications.ui3.TitleSortListener
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.hola.ipad.stdviewer.R
import display.ViewMode
import menu.OptionsPopup

/**
 * The toolbar of a publications list: the publications toolbar with a back arrow in front of the
 * title; its tools icon offers the list's orders (rate, title, date) and the other layout (list or grid).
 */
class PublicationsListToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    PublicationsToolbar(context, attrs) {

    /** Told when the list's filter (its order) or its layout was changed here. */
    interface Listener {
        fun onFilterChanged(filter: NewspaperFilter)
        fun onViewModeChanged(mode: ViewMode)
    }

    var detailsListener: Listener? = null
        private set

    /** The toolbar's listener so far (a new details listener hands on to it). */
    val listener: Listener?
        get() = detailsListener

    var popup: OptionsPopup? = null

    /** What the toolbar's navigation control does (ToolbarClickListener); null: nothing. */
    var onNavigationClick: (() -> Unit)? = null
    var viewMode = ViewMode.Grid
    private var filter: NewspaperFilter? = null

    private val back = TextView(context).apply {
        setText(R.string.btn_back)
        setPadding(0, 0, 24, 0)
    }

    init {
        (toolbarTitle.parent as ViewGroup).addView(back, 0)
        findViewById<View>(R.id.icon_tools).setOnClickListener { view -> filter?.let { showOptions(view, it) } }
    }

    private fun showOptions(anchor: View, filter: NewspaperFilter) {
        popup = OptionsPopup(anchor).apply {
            addOption(context.getString(R.string.sort_by_rate), RateSortListener(this@PublicationsListToolbar, filter))
            addOption(context.getString(R.string.sort_by_title), TitleSortListener(this@PublicationsListToolbar, filter))
            addOption(context.getString(R.string.sort_by_date), DateSortListener(this@PublicationsListToolbar, filter))
            if (viewMode != ViewMode.List) addOption(context.getString(R.string.view_as_list), ListModeListener(this@PublicationsListToolbar, filter))
            else addOption(context.getString(R.string.view_as_grid)) {
                dismiss()
                viewMode = ViewMode.Grid
                detailsListener?.onViewModeChanged(ViewMode.Grid)
            }
            show()
        }
    }

    /** The filter the options apply to. */
    fun updateFilter(filter: NewspaperFilter) {
        this.filter = filter
    }

    /**
     * The filter shown and the choices its list can be narrowed by (a books list's languages and
     * categories): the view model's state tells the screen of them.
     */
    fun updateFilters(
        viewModel: app.publications.BrowseViewModelContract, filter: NewspaperFilter, countries: List<app.search.Country>,
        topLevelFilters: List<app.catalog3.FilterItem>, languages: List<app.search.Language>,
        regions: com.evsanor.pressreader.android.publications.model.RegionsInfo?, category: app.search.Category?, categories: List<app.search.Category>
    ) {
        updateFilter(filter)
        viewModel.uiState.value = app.publications.BrowseViewModelContract.FilterData(categories, countries, languages, regions, topLevelFilters)
    }

    fun setOnBackClickListener(listener: OnClickListener) = back.setOnClickListener(listener)

    fun setDetailsListener(listener: Listener) {
        detailsListener = listener
    }
}
