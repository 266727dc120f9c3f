/*
 * Builds the request objects that the catalog filter choosers take, each from a newspaper filter,
 * the choices offered and the anchor view. The country and language builders take untyped lists
 * and cast them, so callers must pass the right element type.
 */
package filters

import android.view.View
import app.search.Country
import app.search.Language
import catalog.filter.CategoriesEvent
import catalog.filter.CountryFilterItem
import catalog.filter.LanguageFilterItem
import catalog.filter.RegionsEvent
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.RegionsInfo

// The toolbar's filter buttons ask for the same choice lists as the hub (catalog.filter).

@Suppress("UNCHECKED_CAST", "FunctionName")
fun CountryFilterRequest(filter: NewspaperFilter, countries: List<*>, anchor: View) =
    CountryFilterItem(filter, countries as List<Country>, anchor)

/**
 * The list must hold Language elements: the unchecked cast does not check any of them here.
 */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun LanguageFilterRequest(filter: NewspaperFilter, languages: List<*>, anchor: View) =
    LanguageFilterItem(filter, languages as List<Language>, anchor)

/**
 * Regions come as one RegionsInfo rather than a list, so no cast is needed.
 */
@Suppress("FunctionName")
fun RegionFilterRequest(filter: NewspaperFilter, regions: RegionsInfo, anchor: View) = RegionsEvent(filter, regions, anchor)

/**
 * The categories are already typed, so they pass to CategoriesEvent as given.
 */
@Suppress("FunctionName")
fun CategoryFilterRequest(filter: NewspaperFilter, categories: List<HubItem.Category>, anchor: View) =
    CategoriesEvent(filter, categories, anchor)
