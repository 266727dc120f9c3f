package books

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/** A row of the books screens that loads its own page of books (CatalogService.loadCollection). */
sealed class BookItem {
    /** A catalog section: the books its filter lists. */
    data class CatalogSection(val title: String?, val newspaperFilter: NewspaperFilter, val page: BookPage? = null) : BookItem()

    /** More books by the author of the book shown. */
    data class MoreFromAuthor(val author: String, val newspaperFilter: NewspaperFilter, val page: BookPage? = null) : BookItem()
}
