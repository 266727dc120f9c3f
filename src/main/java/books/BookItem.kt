package books

import app.books.model.Author
import app.search.Category
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/**
 * A row of the books screens: a titled list of books that its filter loads (CatalogService.loadCollection
 * gives the row again with its page). Rows are told apart by id (the kind and the filter's title).
 */
sealed class BookItem {
    abstract val newspaperFilter: NewspaperFilter

    open val id: String
        get() = javaClass.simpleName + ":" + newspaperFilter.id + ":" + newspaperFilter.title

    /** The text the row's books are searched by; null: the row lists its filter's books. */
    open val query: String?
        get() = newspaperFilter.query

    /** A row that shows its books. */
    interface BookList {
        val items: List<Book>
    }

    /** The books of a category (a category link of a book's details lists them). */
    data class CatalogSection(val bookCategory: Category, override val items: List<Book>, val title: String?, override val newspaperFilter: NewspaperFilter, val page: BookPage? = null) : BookItem(), BookList

    /** More books by the author of the book shown; nextPageToken asks for the page after them. */
    data class MoreFromAuthor(val author: Author, override val items: List<Book>, val nextPageToken: String?, override val newspaperFilter: NewspaperFilter, val page: BookPage? = null) : BookItem(), BookList

    /** A named group of books loaded page by page. */
    data class Group(val group: String?, override val items: List<Book>, val nextPageToken: String?, override val newspaperFilter: NewspaperFilter) : BookItem(), BookList

    /** A category of the books list with its books and its cover. */
    data class BookCategoryItem(val name: Category, val bookList: List<Book>, val coverUrl: String?, override val newspaperFilter: NewspaperFilter, val page: BookPage? = null) : BookItem(), BookList {
        val bookCategory: Category
            get() = name
        override val items: List<Book>
            get() = bookList
    }

    /** A list of the books list found by its filter (the featured books). */
    data class BooksSearchItem(override val newspaperFilter: NewspaperFilter, val title: String?, override val items: List<Book>, val page: BookPage? = null) : BookItem(), BookList

    /** A list of the books list by its filter (the new releases, the books just added). */
    data class CatalogItem(override val newspaperFilter: NewspaperFilter, val title: String?, override val items: List<Book>) : BookItem(), BookList

    /** The books a filter (a category, an author, a series) narrows the catalog to. */
    data class FilteredCatalog(override val newspaperFilter: NewspaperFilter, val title: String?, val books: List<Book>, val page: BookPage? = null) : BookItem(), BookList {
        override val items: List<Book>
            get() = books
    }

    /** The books of a series (a series link of a book's details); page is the loaded page of them. */
    data class SeriesItem(override val newspaperFilter: NewspaperFilter, val page: BookPage? = null) : BookItem(), BookList {
        override val items: List<Book>
            get() = page?.books.orEmpty()
    }

    /** All the catalog's books by the filter, page by page. */
    data class AllBooks(override val newspaperFilter: NewspaperFilter, val page: BookPage? = null) : BookItem(), BookList {
        override val items: List<Book>
            get() = page?.books.orEmpty()
    }
}
