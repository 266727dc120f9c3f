/*
 * Each listener turns a pick from one choice adapter into a call to PublicationsFilterView.select,
 * which closes the choice list, rebuilds the chip row and hands the filter to onFilterSelected.
 * Four listeners set one field on a clone of the adapter's filter: country, language or category.
 * The region listener passes the region's own filter instead.
 */
package com.evsanor.pressreader.android.publications.view

import app.publications.ui.CategoryAdapter2
import app.publications.ui.CountryAdapter
import app.publications.ui.GenreAdapter
import app.publications.ui.LanguageAdapter
import app.publications.ui.RegionAdapter
import app.search.Category
import app.search.Country
import app.search.Language
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.Region

// A pick in the filter view's list: the filter narrowed to the choice is the view's selection.

class CountryListener(private val view: PublicationsFilterView) : CountryAdapter.OnCountryClickListener {
    override fun onCountryClick(country: Country, filter: NewspaperFilter) =
        view.select(filter.clone().apply { this.country = country })
}

class LanguageListener(private val view: PublicationsFilterView) : LanguageAdapter.OnLanguageClickListener {
    /**
     * The filter keeps the language by its name, not as the Language object.
     */
    override fun onLanguageClick(language: Language, filter: NewspaperFilter) =
        view.select(filter.clone().apply { this.language = language.name })
}

class RegionListener(private val view: PublicationsFilterView) : RegionAdapter.OnRegionClickListener {
    /**
     * A region carries a ready-made filter, so nothing is cloned or set here.
     */
    override fun onRegionClick(region: Region) = view.select(region.filter)
}

class GenreListener(private val view: PublicationsFilterView) : GenreAdapter.OnGenreClickListener {
    /**
     * Genres are categories, so a genre pick sets the same category field a category pick does.
     */
    override fun onGenreClick(genre: Category, filter: NewspaperFilter) =
        view.select(filter.clone().apply { category = genre })
}

class CategoryListener(private val view: PublicationsFilterView) : CategoryAdapter2.OnCategoryClickListener {
    override fun onCategoryClick(category: Category, filter: NewspaperFilter) =
        view.select(filter.clone().apply { this.category = category })
}

/** The hub's categories list. */
typealias CategoriesListener = CategoryListener
