package app.publications

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItemView

/**
 * What a publications category screen shows for its filter: the rows (a Loader row first when
 * more pages follow), the category and sorting choices, the order and package filters the server
 * offers, the co-branding and region of the list, and how many items a search found (0 for the
 * unfiltered listing). A list (ServiceList) also carries the page it is, and the header of a
 * server search (title, subtitle, description, image, link, sections, featured).
 */
data class PublicationsState(
    val filter: NewspaperFilter,
    val items: List<HubItemView<*>>,
    val categories: List<Any>,
    val sortings: List<Any>,
    val orderList: List<Any>,
    val coBranding: app.config.CoBrandingConfig? = null,
    val region: Any? = null,
    val packageItems: List<Any> = emptyList(),
    val searchedItemsCount: Int = 0,
    val page: Int? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
    val linkUrl: String? = null,
    val sections: List<Any> = emptyList(),
    val isFeatured: Boolean = false,
)
