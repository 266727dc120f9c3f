package com.evsanor.pressreader.android.publications.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** A list of publication cells: each row's view is made by createView for its view type. */
abstract class PublicationsAdapter : RecyclerView.Adapter<PublicationsAdapter.ViewHolder>() {

    open class ViewHolder(view: View) : HubItemsAdapter.ItemViewHolder(view)

    abstract fun createView(parent: ViewGroup, viewType: Int): View

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(createView(parent, viewType))
}
