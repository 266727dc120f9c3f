package app.publications

import androidx.lifecycle.MutableLiveData
import app.catalog3.FilterItem
import app.search.Category
import app.search.Country
import app.search.Language
import com.evsanor.pressreader.android.publications.model.RegionsInfo

interface BrowseViewModelContract : ViewModelSource {

    /**
     * Regions and topLevelFilters may be null; the lists are never null.
     */
    data class FilterData(
        val categories: List<Category>,
        val countries: List<Country>,
        val languages: List<Language>,
        val regions: RegionsInfo?,
        val topLevelFilters: List<FilterItem>?
    ) {
        companion object {
            /**
             * From the country and language codes the catalog lists give (NewspaperComparators
             * getCountries/getLanguages): each country code becomes a Country named in the
             * device's language, each language a Language of that name.
             */
            operator fun invoke(
                categories: List<Category>,
                countryCodes: ArrayList<String>,
                languageCodes: ArrayList<String>,
                regions: RegionsInfo?,
                topLevelFilters: List<FilterItem>?
            ): FilterData = FilterData(
                categories,
                countryCodes.map { code ->
                    Country().apply {
                        isoCode = code
                        name = java.util.Locale("", code).displayCountry
                    }
                },
                languageCodes.map { code -> Language().apply { name = code } },
                regions,
                topLevelFilters
            )
        }
    }

    /**
     * Observers read the whole screen state from this single stream.
     */
    val uiState: MutableLiveData<FilterData>
}
