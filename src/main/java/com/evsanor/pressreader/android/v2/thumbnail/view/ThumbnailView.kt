package com.evsanor.pressreader.android.v2.thumbnail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.downloadprompt.ItemActionBase
import com.bumptech.glide.Glide
import com.hola.ipad.stdviewer.R
import flow.ThumbnailClickListener

/**
 * The cell of a publication in the catalog's lists: its cover, the download progress over it and,
 * below, the control panel with its title and issue date. A tap hands the item's open action the cell.
 */
open class ThumbnailView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var showControlPanel = true

    /** The title line shows the issue date instead (and the date line hides). */
    private var replaceTitleWithDate = false

    fun setReplaceTitleWithDate(replace: Boolean) {
        replaceTitleWithDate = replace
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.thumbnail_view, this, true)
    }

    /** The item the cell shows (bind), for a tap listener that reads it from the view. */
    var item: ItemActionBase? = null
        private set

    /** Shows the item: cover, download progress and title, and opens it on a tap. */
    open fun bind(item: ItemActionBase) {
        this.item = item
        bindThumbnail(item)
        findViewById<DownloadProgressView>(R.id.download_progress).update(item.createAction())
        findViewById<TextView>(R.id.thumbnail_title).text = if (replaceTitleWithDate) item.formatIssueDate(context) else item.newspaper.title
        findViewById<TextView>(R.id.thumbnail_date).text = if (replaceTitleWithDate) null else item.formatIssueDate(context)
        findViewById<View>(R.id.control_panel).visibility = if (showControlPanel) VISIBLE else GONE
        setOnClickListener(ThumbnailClickListener(1, item, this))
    }

    /** Loads the item's cover (its preview image's address) into the cell. */
    fun bindThumbnail(item: ItemActionBase) {
        val cover = findViewById<ImageView>(R.id.thumbnail)
        val address = item.createPreview()?.toString()
        if (address.isNullOrEmpty()) {
            Glide.with(cover).clear(cover)
            cover.setImageDrawable(null)
        } else {
            Glide.with(cover).load(address).into(cover)
        }
    }

    /** Empties the cell before it shows another publication. */
    fun reset() {
        val cover = findViewById<ImageView>(R.id.thumbnail)
        Glide.with(cover).clear(cover)
        cover.setImageDrawable(null)
        findViewById<TextView>(R.id.thumbnail_title).text = null
        findViewById<TextView>(R.id.thumbnail_date).text = null
        findViewById<View>(R.id.download_progress).visibility = GONE
        setOnClickListener(null)
    }

    /** Empties the cell when its row lets it go (reset). */
    fun recycle() = reset()

    /** Whether the control panel (title) shows below the cover. */
    fun setShowControlPanel(show: Boolean) {
        showControlPanel = show
        findViewById<View>(R.id.control_panel).visibility = if (show) VISIBLE else GONE
    }
}
