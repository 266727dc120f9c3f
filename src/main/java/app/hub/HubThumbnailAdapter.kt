/*
 * Adapts the base thumbnail adapter for hub rows. Each issue becomes a FeaturedThumbnailItem
 * carrying the featured flag. Thumbnail views get a 4dp frame elevation and a control-panel
 * setting read from resources. View type 17 is served by a MoreView, and Calendar items bypass the
 * base binding. A calendar click goes through ViewClickListener with kind 0, which casts its
 * target back to this adapter and calls listener.
 */
package app.hub

import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import app.dialogs.NetworkUtils
import app.publications.ui.ThumbnailAdapter
import app.thumbnails.FeaturedThumbnailItem
import app.thumbnails.ThumbnailItem
import app.ui.dpToPx
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.home.thumbnail.view.MoreView
import com.evsanor.pressreader.android.publications.adapter.PublicationsAdapter
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView

    /** Cell factory for the featured item — decorates the base cell. */
    class HubThumbnailAdapter(
        pageSize: Point,
        mode: NewspaperFilter.Mode,
        subscription: io.reactivex.disposables.CompositeDisposable,
        baseUrl: String,
        val featured: Boolean
    ) : ThumbnailAdapter(baseUrl, pageSize, true, subscription, mode) {

        /**
         * Read at click time rather than at bind time, so it can be set after cells are bound.
         * While it is null, calendar clicks do nothing.
         */
        var listener: OnCalendarClickListener? = null

        override fun createItem(newspaper: CatalogIssue): ThumbnailItem =
            FeaturedThumbnailItem(newspaper, subscription, baseUrl, pageSize.x, pageSize.y, enabled, featured)

        override fun createThumbnailView(parent: ViewGroup): ThumbnailView = super.createThumbnailView(parent).apply {
            setShowControlPanel(resources.getBoolean(R.bool.publications_featured_cell_show_control_panel))
            findViewById<View>(R.id.thumbnail_frame).elevation = (4).dpToPx()
        }

        /**
         * The MoreView's thumbnail child is sized to pageSize.x by pageSize.y so it lines up with
         * the regular cells.
         */
        override fun createView(parent: ViewGroup, viewType: Int): View =
            if (viewType == 17) {
                MoreView(parent.context, null).apply {
                    val lp = findViewById<View>(R.id.thumbnail)
                    lp.layoutParams.width = pageSize.x
                    lp.layoutParams.height = pageSize.y
                }
            } else super.createView(parent, viewType)

        override fun onBindViewHolder(holder: PublicationsAdapter.ViewHolder, position: Int) {
            when (itemAt(position)) {
                is HubItemView.Calendar -> {
                    // Connectivity is checked only when the cell is bound, so the half-opacity
                    // dimming changes only on a rebind. The click listener is attached even when
                    // offline.
                    holder.itemView.alpha = if (NetworkUtils.isConnected()) 1f else 0.5f
                    holder.itemView.setOnClickListener(ViewClickListener(0, this))
                }
                else -> super.onBindViewHolder(holder, position)
            }
        }

        interface OnCalendarClickListener {
            fun onCalendarClick(view: View)
        }
    }
