package com.evsanor.pressreader.android.mylibrary

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The rows of the filter panel: one title a filter. */
class MyLibraryFilterAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var panelHolder: MyLibraryFilter.Listener? = null
    /** Whether the panel shows as a popup over the library. */
    var isPopup = false
    var filters: List<MyLibraryFilter> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = filters[position].title
    }

    override fun getItemCount(): Int = filters.size
}
