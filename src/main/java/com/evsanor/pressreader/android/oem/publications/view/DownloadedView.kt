/*
 * Horizontal strip of downloaded library items, with a placeholder when there are none. The init
 * block runs initLayout, which subclasses may override; it inflates the layout, configures the
 * recycler and restores a saved recycler height from preferences. loadPublications then asks the
 * view model for items sized from the screen and binds them on the main thread. The observer lives
 * in subscription, which is cleared when the view leaves the window. DownloadsAdapter shows
 * placeholder cells until items are set.
 */
package com.evsanor.pressreader.android.oem.publications.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.details.MultiConsumerFunction
import app.decorations.ItemSpacingDecoration
import app.di2.AppContainer
import app.library.MyLibraryItem
import app.tasks2.DispatchTask
import display.DisplayUtils
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.v2.thumbnail.view.MyLibraryThumbnailView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import io.reactivex.internal.observers.LambdaObserver
import library.issues.MyLibraryViewModel

open class DownloadedView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Height above the thumbnails, added to the saved height; initLayout sets it.
     */
    private var headerHeight = 0
    /**
     * Shared with the adapter and subclasses; it is cleared on detach, so a reattached view can
     * subscribe again.
     */
    val subscription = io.reactivex.disposables.CompositeDisposable()

    init {
        initLayout(context)
    }

    open fun loadPublications(model: MyLibraryViewModel) {
        val screenSize = DisplayUtils.getScreenSize(context)
        val coverCoef = TypedValue()
        resources.getValue(R.integer.bookmark_thumbnail_width_coefficient, coverCoef, true)
        // Cover width is a fraction of the screen width: a 1080 px screen and a coefficient of 0.3
        // give 324 px, truncated toward zero.
        val coverWidth = (screenSize.x * coverCoef.float).toInt()
        findViewById<RecyclerView>(R.id.downloads_recycler_view).apply {
            val adapter = DownloadsAdapter(model, subscription)
            adapter.setHasStableIds(true)
            this.adapter = adapter
            model.loadItems(coverWidth, screenSize.x, screenSize.y)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .also { observable ->
                    val observer = LambdaObserver(MultiConsumerFunction(2) { list: List<MyLibraryItem> ->
                        val isEmpty = list.isEmpty()
                        // This runs inside the recycler's apply block, so this view is named
                        // explicitly to find the placeholder; the visibility below belongs to the
                        // recycler.
                        this@DownloadedView.findViewById<View>(R.id.downloads_placeholder).visibility =
                                if (isEmpty) View.VISIBLE
                                else View.GONE
                        visibility =
                                if (isEmpty) View.GONE
                                else View.VISIBLE
                        if (!isEmpty) {
                            adapter.items = list
                            adapter.notifyDataSetChanged()
                            val previouslyCalculatedHeight = AppContainer.getInstance().languageConfig.preferences.getInt("publications_last_calculated_height", 0)
                            // Zero means no height was saved, so the recycler keeps its current
                            // height.
                            if (previouslyCalculatedHeight != 0) {
                                layoutParams = layoutParams.apply {
                                    // Assigning layoutParams back, rather than only mutating them,
                                    // makes the recycler request a new layout.
                                    height = previouslyCalculatedHeight + headerHeight
                                }
                            }
                            // Posted to the recycler's message queue, so the task runs after this
                            // callback returns rather than inside it.
                            post(DispatchTask(1, this@apply, model))
                        }
                    }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer())
                    observable.subscribe(observer)
                    subscription.add(observer)
                }
        }
    }

    /**
     * Constructor for code use, with no XML attributes.
     */
    constructor(context: Context) : this(context, null)

    open fun initLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.my_library_view, this)

        val layoutManager = LinearLayoutManager(context)
        // Horizontal list; the gap between items comes from the decoration below, not from view
        // padding.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL)
        val isTablet = DisplayUtils.isTablet()
        val recyclerPadding = if (isTablet) {
            DisplayUtils.dp(20)
        } else {
            DisplayUtils.dp(16)
        }
        val recyclerRowPadding = if (isTablet) {
            DisplayUtils.dp(8)
        } else {
            DisplayUtils.dp(0)
        }
        val paddingHorizontal = resources.getDimension(R.dimen.main_side_padding).toInt()

        val recycler = findViewById<RecyclerView>(R.id.downloads_recycler_view).apply {
            this.layoutManager = layoutManager
            setPadding(paddingHorizontal, recyclerRowPadding, paddingHorizontal, 0)
            clipToPadding = false
            addItemDecoration(ItemSpacingDecoration(recyclerPadding))
        }

        // On a tablet this is the control bar's top margin plus its height plus 8dp of row
        // padding; on phones the row padding adds nothing.
        headerHeight = this.context.resources.getDimensionPixelOffset(R.dimen.thumbnail_control_bar_top_margin) + this.context.resources.getDimensionPixelOffset(R.dimen.thumbnail_control_bar_height) + recyclerRowPadding
        val previouslyCalculatedHeight = AppContainer.getInstance().languageConfig.preferences.getInt("publications_last_calculated_height", 0)
        if (previouslyCalculatedHeight != 0) {
            // Sets the saved height before any items load, so the strip starts at its last known
            // size.
            recycler.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, previouslyCalculatedHeight + headerHeight)
        }
    }

    /**
     * Final so subclasses cannot skip clearing subscription; clear disposes every observer added
     * and leaves the composite usable.
     */
    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        subscription.clear()
    }

    class DownloadsAdapter(val model: MyLibraryViewModel?, val subscription: io.reactivex.disposables.CompositeDisposable) : RecyclerView.Adapter<DownloadsAdapter.DownloadsViewHolder>() {

        var items: List<MyLibraryItem>? = null
        /**
         * With no items yet, four placeholder cells are shown.
         */
        override fun getItemCount(): Int = items?.size ?: 4

        override fun getItemId(position: Int) =
            items?.get(position)?.getIssueId()?.hashCode()?.toLong() ?: 0L

        override fun onBindViewHolder(holder: DownloadsViewHolder, position: Int) {
            // Applied on each bind as well as on creation, so recycled holders pick up the model's
            // current thumbnail size.
            holder.setThumbnailSize(model?.let { Point(it.thumbWidth, it.thumbHeight) })

            model?.let { model ->
                items?.let { items ->
                    DownloadedItemBinder(holder, position, this).invoke(model, items)
                }
            }.apply {
                // The let chain yields null when model or items is null, so the cell becomes a
                // placeholder with its control panel hidden and the placeholder background set.
                if (this == null) {
                    holder.itemView.findViewById<LinearLayout>(R.id.control_panel).visibility = View.GONE
                    holder.itemView.findViewById<ImageView>(R.id.thumbnail).setBackgroundResource(R.drawable.publications_placholder)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadsViewHolder {
            return MyLibraryThumbnailView(parent.context, null).let {
                DownloadsViewHolder(it).apply {
                    setThumbnailSize(model?.let { model -> Point(model.thumbWidth, model.thumbHeight) })
                }
            }
        }

        override fun onViewRecycled(holder: DownloadsViewHolder) {
            super.onViewRecycled(holder)
            // Calls recycle on the thumbnail view before the holder is reused.
            holder.thumbnailView.recycle()
        }

        class DownloadsViewHolder(item: MyLibraryThumbnailView) : RecyclerView.ViewHolder(item) {
            val thumbnailView: ThumbnailView = item
            /**
             * Nullable because the lookup may find no thumbnail view, which is why
             * setThumbnailSize uses a safe call.
             */
            val thumbnail: View? = item.findViewById(R.id.thumbnail)

            fun setThumbnailSize(size: Point?) {
                // A null or zero size leaves the thumbnail as it is laid out, and a layout is
                // requested only when a dimension actually changes.
                if (size != null && size.x != 0 && size.y != 0) {
                    thumbnail?.run {
                        layoutParams?.run {
                            if (width != size.x || height != size.y) {
                                width = size.x
                                height = size.y
                                itemView.requestLayout()
                            }
                        }
                    }
                }
            }
        }
    }
}
