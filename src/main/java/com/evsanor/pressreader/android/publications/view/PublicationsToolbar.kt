package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evsanor.pressreader.android.view.WebViewerLayout
import com.hola.ipad.stdviewer.R

/** The toolbar of the publications screens: the title, the search icon or field, the tools icon. */
open class PublicationsToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.publications_toolbar, this, true)
    }

    val toolbarTitle: TextView = findViewById(R.id.toolbar_title)

    /** The web banner shown in the toolbar, where the layout has one. */
    val webViewBanner: WebViewerLayout? = null

    /** Opens the search; set by the screen. */
    var onSearchClick: (() -> Unit)? = null

    /** Told a filter the toolbar's buttons picked. */
    var filterListener: com.evsanor.pressreader.android.publications.fragment.BasePublicationsFragment.FilterListener? = null

    init {
        findViewById<View>(R.id.icon_search).setOnClickListener { onSearchClick?.invoke() }
    }

    /** The buttons of the choices the screen's filter can be narrowed by, under the title. */
    private val filterButtons = LinearLayout(context).also { addView(it) }

    /**
     * The view model's filter data (its countries, languages, regions): a button each, whose tap
     * asks the view model for that choice list (FilterStateHandler shows it).
     */
    fun showFilters(model: models.PublicationsToolbarModel, filter: com.evsanor.pressreader.android.core.catalog.NewspaperFilter, data: app.publications.BrowseViewModelContract.FilterData) {
        filterButtons.removeAllViews()
        if (data.countries.isNotEmpty()) addFilterButton(context.getString(R.string.countries_regions), app.publications.ui3.CountryFilterClickListener(filter, model, data.countries))
        if (data.languages.isNotEmpty()) addFilterButton(context.getString(R.string.languages), app.publications.ui3.LanguageFilterClickListener(filter, model, data.languages))
        data.regions?.let { addFilterButton(it.title, app.publications.ui3.RegionFilterClickListener(it, model, filter)) }
    }

    private fun addFilterButton(text: String, listener: OnClickListener) = filterButtons.addView(TextView(context).apply {
        this.text = text
        setPadding(16, 8, 16, 8)
        setOnClickListener(listener)
    })

    fun setSearchIconVisible(visible: Boolean) {
        findViewById<View>(R.id.icon_search).visibility = if (visible) VISIBLE else GONE
    }

    /** This toolbar stays in place while the list scrolls. */
    fun isCollapsible(): Boolean = false

    /** The title moves and shrinks with a collapsing bar only (ToolbarOffsetListener); this one stays. */
    val titleAnimationDisabled: Boolean
        get() = !isCollapsible()

    /** How far the title moves across and up while a collapsing bar closes: nowhere here. */
    val titleTranslationX = 0f
    val titleTranslationY = 0f

    /** The title starts at the toolbar's left. */
    fun isTitleCentered(): Boolean = false

    /** How far a collapsing bar scrolls away: none. */
    val totalScrollRange = 0

    /**
     * The header of a list that a server search described: its title shows; the rest (subtitle,
     * description, image, link, filters, sections, categories) has no place in this toolbar.
     */
    fun bindHeader(
        viewModel: app.publications.BrowseViewModelContract, title: String?, subtitle: String?, description: String?,
        imageUrl: String?, linkUrl: String?, filters: List<app.catalog3.FilterItem>?, source: String?,
        sections: List<Any>, categories: List<Any>, isFeatured: Boolean,
    ) {
        if (title != null) toolbarTitle.text = title
    }
}
