/*
 * Renders HubItemView entries where only Publication entries get a visible cover cell, and every
 * other entry becomes a zero-size placeholder. getItemViewType picks the kind, onCreateViewHolder
 * inflates the cover layout or an empty View, and onBindViewHolder fills the title, the optional
 * date and the cover, then sends taps to listener. Diff lets submitList update only changed rows,
 * matching publications by issue cid.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.view.PublicationsListView
import com.hola.ipad.stdviewer.R
import java.text.DateFormat

/** The items of a publications list: a cover cell (cover, title, latest date) per title; other rows stay empty. */
class HubItemsAdapter : ListAdapter<HubItemView<*>, RecyclerView.ViewHolder>(Diff) {

    var listener: PublicationsListView.Listener? = null
    var showDates = false

    override fun getItemViewType(position: Int): Int = if (getItem(position) is HubItemView.Publication) TYPE_PUBLICATION else TYPE_NONE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == TYPE_PUBLICATION) LayoutInflater.from(parent.context).inflate(R.layout.publications_hub_cell, parent, false)
        else View(parent.context).apply { layoutParams = RecyclerView.LayoutParams(0, 0) }
        return ItemViewHolder(view)
    }

    /** A cell of a hub list (the thumbnail rows' holders are ones too). */
    open class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        /**
         * Placeholder rows have nothing to bind.
         */
        val item = getItem(position) as? HubItemView.Publication ?: return
        val issue = item.newspaper.item
        val date = issue.issueDate
        val title = holder.itemView.findViewById<TextView>(R.id.cell_title)
        /**
         * With showDates and an issue date, "Daily" becomes "Daily" plus a newline and the date in
         * the locale's medium format; otherwise it stays the bare title.
         */
        title.text = if (showDates && date != null) issue.title + "\n" + DateFormat.getDateInstance(DateFormat.MEDIUM).format(date) else issue.title
        title.gravity = Gravity.CENTER
        val image = holder.itemView.findViewById<ImageView>(R.id.cell_image)
        image.setBackgroundColor(Color.LTGRAY)
        val url = issue.thumbnailUrl
        /**
         * Without a URL, the pending Glide load is cleared and the drawable removed, so a recycled
         * cell does not keep the previous cover.
         */
        if (url != null) Glide.with(image).load(url).into(image) else { Glide.with(image).clear(image); image.setImageDrawable(null) }
        holder.itemView.setOnClickListener { listener?.onPublicationClick(item.newspaper) }
    }

    private object Diff : DiffUtil.ItemCallback<HubItemView<*>>() {
        /**
         * Two entries match when they are the same instance, or two publications whose issue cid
         * is non-null and equal; a null cid never matches another entry.
         */
        override fun areItemsTheSame(oldItem: HubItemView<*>, newItem: HubItemView<*>): Boolean =
            oldItem === newItem || (oldItem as? HubItemView.Publication)?.newspaper?.item?.cid.let { it != null && it == (newItem as? HubItemView.Publication)?.newspaper?.item?.cid }

        override fun areContentsTheSame(oldItem: HubItemView<*>, newItem: HubItemView<*>): Boolean = oldItem == newItem
    }

    companion object {
        const val TYPE_PUBLICATION = 0
        const val TYPE_NONE = 1
    }
}
