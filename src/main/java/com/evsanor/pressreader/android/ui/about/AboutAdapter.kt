/*
 * Rows are plain TextViews built in code; each holder keeps its bound Item, so the click
 * dispatcher made once per holder (with code 1) reads whichever item the row shows now.
 */
package com.evsanor.pressreader.android.ui.about

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.books.ui.ItemClickDispatcher

/** The About screen's list of the app's legal pages; a tap hands the page's link to the screen's view model. */
class AboutAdapter(private val fragment: AboutFragment, private val items: List<Item>) :
    RecyclerView.Adapter<AboutAdapter.ViewHolder>() {

    class Link(val url: String)

    class Item(val title: String, val link: Link)

    class ViewHolder(view: TextView) : RecyclerView.ViewHolder(view) {
        /**
         * Set on every bind; reading it before the first bind throws
         * UninitializedPropertyAccessException.
         */
        lateinit var item: Item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = TextView(parent.context)
        // 16dp in pixels: at density 2.0 the padding is 32 px.
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        view.setPadding(padding, padding, padding, padding)
        return ViewHolder(view).also { view.setOnClickListener(ItemClickDispatcher(1, fragment, it)) }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.item = items[position]
        (holder.itemView as TextView).text = holder.item.title
    }

    override fun getItemCount(): Int = items.size
}
