/*
 * Turns a flat list of HubItemView entries into three kinds of views: headers from an inflated
 * layout, rows as nested horizontal RecyclerViews whose inner adapter is rebuilt on every bind,
 * and a zero-size view for any other entry. A tap on a header's "see all" or on a filter chip goes
 * to the Listener when one is set, and is otherwise dispatched to the view model as
 * OnFilterClicked. Covers always dispatch OpenOrder. Books, categories and content cards reach
 * only the Listener, so with no Listener they do nothing. setItems replaces the whole list, and
 * lastWidth, set from outside, sizes the filter chips.
 */
package app.publications.ui

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog3.FilterAdapter
import app.catalog3.FilterSettings
import app.publications.PublicationsHubViewModel
import app.search.Category
import books.Book
import com.bumptech.glide.Glide
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.hola.ipad.stdviewer.R

/**
 * The rows of the publications hub: a section's header (its name, and "see all" that opens its
 * filter), a row of covers, a row of books, a row of categories, a text, a row of content cards. A cover opens the publication's issues
 * (HubAction.OpenOrder), a book its details, "see all" the section's list (HubAction.OnFilterClicked).
 */
class HubAdapter(
    private val viewModel: PublicationsHubViewModel,
    @JvmField val listener: Listener?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Extends the filter chips' click listener, so one Listener also receives chip taps;
     * openPublications and loadMore have defaults that forward to onHubFilterClick and search.
     */
    interface Listener : FilterAdapter.OnFilterClickListener {
        fun onCategoryClick(category: Category, filter: NewspaperFilter?)
        fun onBookClick(book: Book)
        fun openBookUrl(id: String, url: String)
        fun search(text: String?)
        fun onHubFilterClick(filter: HubItem.NewspaperFilter)

        /** A section header's tap: the list of its filter's publications. */
        fun openPublications(filter: HubItem.NewspaperFilter) = onHubFilterClick(filter)

        /** A books row's loader: the row's next page, from its continuation token (the hub's books search). */
        fun loadMore(continuationToken: String?) = search(continuationToken)
    }

    /** The list's width the rows were last laid out for (HubLayoutChangeListener). */
    var lastWidth = 0
    /**
     * Only ever replaced whole by setItems, so getItemViewType and onBindViewHolder read the same
     * entry for a position.
     */
    private var items: List<HubItemView<*>> = emptyList()

    fun getItem(position: Int): HubItemView<*> = items[position]

    fun setItems(list: List<HubItemView<*>>) {
        items = list
        // Rebinds every row, which also builds a new inner adapter for each bound row.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Headers and rows are the only kinds with views; any other HubItemView becomes TYPE_NONE and
     * is bound to nothing.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is HubItemView.PublicationsHeader, is HubItemView.FeaturedPublicationsHeader, is HubItemView.TextHeader -> TYPE_HEADER
        is HubItemView.PublicationsRow, is HubItemView.Books, is HubItemView.Categories, is HubItemView.Filters, is HubItemView.BannerSection -> TYPE_ROW
        else -> TYPE_NONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = when (viewType) {
            TYPE_HEADER -> inflater.inflate(R.layout.publications_section_header, parent, false)
            // A row holder is itself a horizontal list that fills the width and wraps its height;
            // its adapter is set in onBindViewHolder.
            TYPE_ROW -> RecyclerView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
            }
            else -> View(parent.context).apply { layoutParams = RecyclerView.LayoutParams(0, 0) }
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A PublicationsHeader shows "see all" only when isSeeAll, a featured header passes its
        // own item as the target, and a text header never shows it. Titles fall back to the
        // filter's title when the name is null. Book rows keep only SingleBook entries, card rows
        // only BrazeBanner entries, and a category cell passes a new Category with the same id and
        // name and a null filter.
        when (val item = items[position]) {
            is HubItemView.PublicationsHeader -> bindHeader(holder.itemView, item.name ?: item.filter.filter.title, if (item.isSeeAll) item.filter else null)
            is HubItemView.FeaturedPublicationsHeader -> bindHeader(holder.itemView, item.cnameDesc ?: item.item.filter.title, item.item)
            is HubItemView.TextHeader -> bindHeader(holder.itemView, item.text.title, null)
            is HubItemView.PublicationsRow -> (holder.itemView as RecyclerView).adapter = CellsAdapter(item.items.map { cover ->
                Cell(cover.newspaper.title, cover.newspaper.thumbnailUrl) {
                    // A cover's tap bypasses the Listener: the row's filter and the cover's cid go
                    // straight to the view model.
                    viewModel.dispatch(PublicationsHubViewModel.HubAction.OpenOrder(item.filter, cover.newspaper.cid))
                }
            })
            is HubItemView.Books -> (holder.itemView as RecyclerView).adapter = CellsAdapter(item.items.filterIsInstance<HubItem.SingleBook>().map { cover ->
                Cell(cover.book.title, cover.book.previewUrl) { listener?.onBookClick(cover.book) }
            })
            is HubItemView.Categories -> (holder.itemView as RecyclerView).adapter = CellsAdapter(item.items.map { category ->
                Cell(category.category.name, null) { listener?.onCategoryClick(Category(category.category.id, category.category.name), null) }
            })
            // the local store's filter chips; a tap opens the chip's filter
            is HubItemView.Filters -> (holder.itemView as RecyclerView).adapter = FilterAdapter(holder.itemView.context,
                ArrayList(item.items.map { it.item }),
                FilterSettings.forWidth(if (lastWidth > 0) lastWidth else holder.itemView.resources.displayMetrics.widthPixels)).apply {
                // Inside apply, a bare listener would be the chip adapter's own, hence the
                // qualified name. OnFilterClicked is dispatched only when the hub has no Listener
                // and the chip has a filter. Chips are sized for lastWidth, or for the screen's
                // width in pixels while lastWidth is still 0.
                listener = FilterAdapter.OnFilterClickListener { filter, view ->
                    this@HubAdapter.listener?.onFilterClick(filter, view)
                        ?: filter.filter?.let { viewModel.dispatch(PublicationsHubViewModel.HubAction.OnFilterClicked(it)) }
                }
            }
            // the content cards: a card each; a tap opens its link (the hub's listener resolves it)
            is HubItemView.BannerSection -> (holder.itemView as RecyclerView).adapter =
                CardsAdapter(item.items.filterIsInstance<HubItem.BrazeBanner>().map { it.card }) { card ->
                    card.url?.let { listener?.openBookUrl(it, it) }
                }
            else -> Unit
        }
    }

    private fun bindHeader(view: View, name: String?, seeAll: HubItem.NewspaperFilter?) {
        view.findViewById<TextView>(R.id.section_title).text = name
        val seeAllView = view.findViewById<TextView>(R.id.section_see_all)
        // GONE, not INVISIBLE, so a header without a target leaves no space where "see all" would
        // be.
        seeAllView.visibility = if (seeAll != null) View.VISIBLE else View.GONE
        // Set on every bind, even while hidden, and checks seeAll itself; since onHubFilterClick
        // returns Unit, the dispatch runs only when listener is null.
        seeAllView.setOnClickListener {
            if (seeAll != null) {
                listener?.onHubFilterClick(seeAll)
                    ?: viewModel.dispatch(PublicationsHubViewModel.HubAction.OnFilterClicked(seeAll.filter))
            }
        }
    }

    /** One cell of a row: its cover (or its name on a plain tile) and what a tap does. */
    class Cell(val title: String?, val imageUrl: String?, val onClick: () -> Unit)

    /**
     * A row's cells are fixed at construction; the hub builds a new CellsAdapter each time the row
     * is bound.
     */
    class CellsAdapter(val cells: List<Cell>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = cells.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.publications_hub_cell, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val cell = cells[position]
            val title = holder.itemView.findViewById<TextView>(R.id.cell_title)
            title.text = cell.title
            title.gravity = Gravity.CENTER
            val image = holder.itemView.findViewById<ImageView>(R.id.cell_image)
            // The grey background shows as a tile behind a cover that is still loading or has no
            // image.
            image.setBackgroundColor(Color.LTGRAY)
            // Without a URL, clearing cancels any load still pending for this recycled view and
            // drops its last image, so an earlier cell's cover does not appear here.
            if (cell.imageUrl != null) Glide.with(image).load(cell.imageUrl).into(image) else {
                Glide.with(image).clear(image)
                image.setImageDrawable(null)
            }
            holder.itemView.setOnClickListener { cell.onClick() }
        }
    }

    /** The content cards of a banner section: their image, title and description; onClick takes a tapped one. */
    class CardsAdapter(val cards: List<app.search3.CardItem>, val onClick: (app.search3.CardItem) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = cards.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.hub_content_card, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val card = cards[position]
            holder.itemView.findViewById<TextView>(R.id.content_card_title).text = card.title
            holder.itemView.findViewById<TextView>(R.id.content_card_description).text = card.description
            val image = holder.itemView.findViewById<ImageView>(R.id.content_card_image)
            Glide.with(image).load(card.imageUrl).into(image)
            // The hub's handler ignores a card with no url and otherwise passes the url to
            // openBookUrl as both id and url.
            holder.itemView.setOnClickListener { onClick(card) }
        }
    }

    /**
     * The values only need to differ from each other; getItemViewType returns them and
     * onCreateViewHolder chooses the view by them.
     */
    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ROW = 1
        const val TYPE_NONE = 2
    }
}
