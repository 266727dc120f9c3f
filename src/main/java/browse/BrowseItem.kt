package browse

import com.evsanor.pressreader.android.core.catalog.CatalogIssue

/** One row of the browse (onboarding) list: a header or a newspaper the user may select. */
sealed class BrowseItem {

    /** How prominent a header is: the screen's top header, a section's first header, or a plain one. */
    enum class Size { Top, Big, Normal }

    data class Header(val title: String?, val caption: String, val size: Size) : BrowseItem()

    data class Newspaper(val newspaper: CatalogIssue) : BrowseItem()
}
