/*
 * Declares a view model contract that exposes a live uiState of FilterData, which bundles
 * categories, countries, languages, optional regions and optional top-level filters. The companion
 * invoke lets callers build FilterData from raw country codes in an ArrayList instead of Country
 * objects.
 */
package app.publications

import androidx.lifecycle.MutableLiveData
import app.catalog3.FilterItem
import app.search.Category
import app.search.Country
import app.search.Language
import com.evsanor.pressreader.android.publications.model.RegionsInfo

interface BrowseViewModelContract : ViewModelSource {

    data class FilterData(
        val categories: List<Category>,
        val countries: List<Country>,
        val languages: List<Language>,
        val regions: RegionsInfo?,
        val topLevelFilters: List<FilterItem>?
    ) {
        companion object {
            /**
             * From the country codes and languages the catalog lists give (NewspaperComparators
             * getCountries/getTop): each country code becomes a Country named in the device's
             * language; the languages keep their counts.
             */
            operator fun invoke(
                categories: List<Category>,
                countryCodes: ArrayList<String>,
                languages: List<Language>,
                regions: RegionsInfo?,
                topLevelFilters: List<FilterItem>?
            ): FilterData = FilterData(
                categories,
                countryCodes.map { code ->
                    Country().apply {
                        isoCode = code
                        // The locale is built with an empty language and the code as its country.
                        // Example: "FR" under an English default locale becomes "France";
                        // countries keep the order of countryCodes.
                        name = java.util.Locale("", code).displayCountry
                    }
                },
                languages,
                regions,
                topLevelFilters
            )
        }
    }

    val uiState: MutableLiveData<FilterData>
}
