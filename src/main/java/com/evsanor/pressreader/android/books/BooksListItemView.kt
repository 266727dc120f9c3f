package com.evsanor.pressreader.android.books

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.books.ui.AuthorClickListener
import app.books.ui.BooksListItemClickListener
import books.Book
import books.BookItem
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.adapter.BooksAdapter
import com.evsanor.pressreader.android.publications.model.HubItem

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

        /** Opens a book of the row (its details). */
        fun openBook(book: Book)
    }

    var listener: Listener? = null

    /** Told when one of the row's filter links (e.g. the new releases) is chosen. */
    interface Callback {
        fun onFilterSelected(filter: NewspaperFilter)
    }

    var callback: Callback? = null

    /** The row's title; a tap opens the row's whole list. */
    val titleView = TextView(context).apply { setPadding(0, 16, 0, 8) }

    /** The row's books, side by side. */
    val booksView = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) }

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(booksView)
    }

    /** Shows the row: its title (a link to its whole list) and its books (a tap opens one). */
    fun bind(item: BookItem) {
        val title = when (item) {
            is BookItem.CatalogSection -> item.title ?: item.bookCategory.name
            is BookItem.MoreFromAuthor -> item.author.name
            is BookItem.Group -> item.group
            is BookItem.BookCategoryItem -> item.bookCategory.name
            is BookItem.BooksSearchItem -> item.title
            is BookItem.CatalogItem -> item.title
            is BookItem.FilteredCatalog -> item.title
            is BookItem.SeriesItem -> item.newspaperFilter.title
            is BookItem.AllBooks -> item.newspaperFilter.title
        }.orEmpty()
        titleView.text = title
        titleView.setOnClickListener(
            when (item) {
                is BookItem.CatalogSection -> BooksListItemClickListener(this, title, item)
                is BookItem.MoreFromAuthor -> AuthorClickListener(this, title, item)
                is BookItem.BookCategoryItem -> OnClickListener { listener?.onCategoryClick(item.newspaperFilter) }
                else -> OnClickListener { listener?.openCatalog(item.newspaperFilter) }
            }
        )
        booksView.adapter = BooksAdapter(object : BooksAdapter.OnBookClickListener {
            override fun loadNextPageIfNeeded(visibleItemCount: Int, totalItemCount: Int) {
            }

            override fun openBook(book: Book) {
                listener?.openBook(book)
            }
        }).apply { setItems((item as? BookItem.BookList)?.items.orEmpty().map { HubItem.SingleBook(it) }) }
    }
}
