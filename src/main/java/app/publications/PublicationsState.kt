package app.publications

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItemView

/**
 * What a publications category screen shows for its filter: the rows (a Loader row first when
 * more pages follow), the category and sorting choices, the order and package filters the server
 * offers, the co-branding and region of the list, and how many items a search found (0 for the
 * unfiltered listing).
 */
data class PublicationsState(
    val filter: NewspaperFilter,
    val items: List<HubItemView<*>>,
    val categories: List<Any>,
    val sortings: List<Any>,
    val orderList: List<Any>,
    val coBranding: Any?,
    val region: Any?,
    val packageItems: List<Any>,
    val searchedItemsCount: Int,
)
