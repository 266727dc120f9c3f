package app.publications.ui

import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import app.downloadprompt.ItemActionBase
import app.thumbnails.ThumbnailItem
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.adapter.HubItemsAdapter
import com.evsanor.pressreader.android.publications.adapter.PublicationsAdapter
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import com.hola.ipad.stdviewer.R
import io.reactivex.disposables.CompositeDisposable

/**
 * The cells of a row of publications: each publication's issue in a thumbnail cell of pageSize
 * (px), its cover read from baseUrl; taps open the issue when enabled.
 */
open class ThumbnailAdapter(
    val baseUrl: String,
    val pageSize: Point,
    val enabled: Boolean,
    val subscription: CompositeDisposable,
    val mode: NewspaperFilter.Mode
) : PublicationsAdapter() {

    /** With a tap listener and a filter of the list the cells come from (none: the items' own actions). */
    constructor(
        baseUrl: String,
        pageSize: Point,
        enabled: Boolean,
        subscription: CompositeDisposable,
        mode: NewspaperFilter.Mode,
        clickListener: View.OnClickListener?,
        filter: NewspaperFilter?
    ) : this(baseUrl, pageSize, enabled, subscription, mode) {
        this.clickListener = clickListener
        this.filter = filter
    }

    var clickListener: View.OnClickListener? = null
    var filter: NewspaperFilter? = null

    /** Whether the row lists issues of one title (cells show dates) and whether dates show. */
    var haveIssues: Boolean = false
    var showDates: Boolean = false

    var items: List<HubItemView<*>> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun itemAt(position: Int): HubItemView<*> = items[position]

    fun getItem(position: Int): HubItemView<*> = itemAt(position)

    override fun getItemCount(): Int = items.size

    open fun createItem(newspaper: CatalogIssue): ItemActionBase =
        ThumbnailItem(newspaper, subscription, baseUrl, pageSize.x, pageSize.y, enabled)

    /** The cell's model of a newspaper: createItem's unless a row makes its own. */
    open fun createThumbnail(newspaper: CatalogIssue): ItemActionBase = createItem(newspaper)

    open fun createThumbnailView(parent: ViewGroup): ThumbnailView = ThumbnailView(parent.context, null)

    /** The cell's cover takes pageSize (a row's MoreView is sized alike to line up with it). */
    override fun createView(parent: ViewGroup, viewType: Int): View = createThumbnailView(parent).apply {
        findViewById<View>(R.id.thumbnail).layoutParams.run { width = pageSize.x; height = pageSize.y }
    }

    override fun onBindViewHolder(holder: PublicationsAdapter.ViewHolder, position: Int) =
        onBindViewHolder(holder as HubItemsAdapter.ItemViewHolder, position)

    /** Binds the cell of the item at position (a row may decorate the cell after this). */
    open fun onBindViewHolder(holder: HubItemsAdapter.ItemViewHolder, position: Int) {
        val cell = holder.itemView as? ThumbnailView ?: return
        val item = itemAt(position) as? HubItemView.Publication ?: return
        cell.reset()
        cell.bind(createThumbnail(item.newspaper.item))
        clickListener?.let { cell.setOnClickListener(it) }
    }
}
