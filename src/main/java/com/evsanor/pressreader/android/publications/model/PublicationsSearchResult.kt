/*
 * Bundles the outcome of a publications search: the filter used, the matching issues wrapped in a
 * Resource, and the countries, categories and languages on offer. Regions and custom categories
 * are optional and default to null.
 */
package com.evsanor.pressreader.android.publications.model

import app.dialogs.Resource
import app.search.Category
import app.search.Country
import app.search.Language
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

data class PublicationsSearchResult(
        val filter: NewspaperFilter,
        val newspapers: Resource<List<CatalogIssue>>,
        val countries: List<Country>,
        val categories: List<Category>,
        val languages: List<Language>,
        val regions: RegionsInfo? = null,
        val customCategories: List<Category>? = null
)
