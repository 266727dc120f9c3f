package catalog.filter

import android.view.View
import app.search.Category
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.RegionsInfo

/** The categories of the catalog tree under the screen's root category, to pick one. */
class CategoryEvent(val filter: NewspaperFilter, val categories: List<Category>, val anchor: View) : CoBrandingState()

/** The hub's categories, to pick one. */
class CategoriesEvent(val filter: NewspaperFilter, val categories: List<HubItem.Category>, val anchor: View) : CoBrandingState()

/** The regions of a country or category, to pick one. */
class RegionsEvent(val filter: NewspaperFilter, val regionsInfo: RegionsInfo, val anchor: View) : CoBrandingState()
