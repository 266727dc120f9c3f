package com.evsanor.pressreader.android.books

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import books.BookItem

/** The rows of a books list (BooksListItemView each); their links and books go to listener. */
class BooksListAdapter(private val listener: BooksListItemView.Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The rows shown; callers notify the change. */
    var items: List<BookItem> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(BooksListItemView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            listener = this@BooksListAdapter.listener
        }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as BooksListItemView).bind(items[position])
    }
}
