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
    )

    /**
     * Observers read the whole screen state from this single stream.
     */
    val uiState: MutableLiveData<FilterData>
}
