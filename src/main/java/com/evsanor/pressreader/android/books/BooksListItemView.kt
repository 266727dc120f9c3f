package com.evsanor.pressreader.android.books

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/**
 * One row of the books list (a section of books). Its header links open the catalog narrowed by a
 * filter; they go to listener, and are dropped while none is set.
 */
class BooksListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface Listener {
        /** Opens the catalog with the filter (e.g. the books just added). */
        fun openCatalog(filter: NewspaperFilter)

        /** Opens the books of one category; the catalog as openCatalog by default. */
        fun onCategoryClick(filter: NewspaperFilter) = openCatalog(filter)
    }

    var listener: Listener? = null

    /** Told when one of the row's filter links (e.g. the new releases) is chosen. */
    interface Callback {
        fun onFilterSelected(filter: NewspaperFilter)
    }

    var callback: Callback? = null

    init {
        orientation = VERTICAL
    }
}
