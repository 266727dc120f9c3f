package app.catalog.rows

import com.evsanor.pressreader.android.core.catalog.CatalogIssue

/** One row of the channels list: a section header or a publication. */
sealed class ListRow<T>(val value: T) {
    class Header(title: String) : ListRow<String>(title)
    class Item(newspaper: CatalogIssue) : ListRow<CatalogIssue>(newspaper)
}
