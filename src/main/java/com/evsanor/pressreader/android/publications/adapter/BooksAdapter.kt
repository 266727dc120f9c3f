package com.evsanor.pressreader.android.publications.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import books.Book
import com.evsanor.pressreader.android.publications.model.HubItem
import com.hola.ipad.stdviewer.R

/**
 * The book cells of a books grid (the search screen's Books page): a cell a book, its title under
 * the cover; a tap opens the book (paging: LoadMoreHelper). In the all-results list's row of books
 * each cell is a SearchArticleCell, whose tap opens the book's details.
 */
class BooksAdapter(private val listener: OnBookClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Where the grid's taps and paging go. */
    interface OnBookClickListener {
        fun loadNextPageIfNeeded(visibleItemCount: Int, totalItemCount: Int)
        fun openBook(book: Book)
    }

    /** What a row of books (the all-results list's) tells: how far it is scrolled, and a book tapped. */
    interface Listener {
        fun onPositionChanged(newPointer: Int, count: Int)
        fun onBookClicked(book: Book)
    }

    /** The all-results list's row of books (cells of cellSize). */
    constructor(
        cellSize: android.graphics.Point,
        listener: Listener,
        subscription: io.reactivex.disposables.CompositeDisposable,
        openBookHelper: app.mylibrary.OpenBookHelper,
        booksRepository: catalog.CatalogService
    ) : this(object : OnBookClickListener {
        override fun loadNextPageIfNeeded(visibleItemCount: Int, totalItemCount: Int) =
            listener.onPositionChanged(visibleItemCount, totalItemCount)

        override fun openBook(book: Book) = listener.onBookClicked(book)
    }) {
        this.cellSize = cellSize
        this.subscription = subscription
        this.openBookHelper = openBookHelper
        this.catalogService = booksRepository
    }

    /** The row's cell size and subscriptions; null in a books grid. */
    private var cellSize: android.graphics.Point? = null
    private var subscription: io.reactivex.disposables.CompositeDisposable? = null

    /** What opens a book and the catalog it is read from (the row's cells ask them). */
    lateinit var openBookHelper: app.mylibrary.OpenBookHelper
    lateinit var catalogService: catalog.CatalogService

    private var items: List<HubItem.SingleBook> = emptyList()

    /** The books shown; null empties the grid. */
    fun setItems(items: List<HubItem.SingleBook>?) {
        this.items = items ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.publications_hub_cell, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val book = items[position].book
        holder.itemView.findViewById<TextView>(R.id.cell_title).text = book.title
        val size = cellSize
        val cell = if (size != null) app.publications.ui.SearchArticleCell(this, book, subscription!!, size.x, size.y) else null
        holder.itemView.setOnClickListener { v -> if (cell != null) cell.onCellClick(v.context, v, false) else listener.openBook(book) }
    }
}
