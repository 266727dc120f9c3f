/*
 * The builder gathers the binder and the config. The adapter takes both and diffs each submitted
 * list. It makes a header or cell view by view type. A header binds from its item; a cell runs its
 * own bind, then the binder's.
 */
package adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import browse.BrowseItem
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.oem.onboarding.view.PublicationsHeaderView
import com.evsanor.pressreader.android.onboarding.PublicationCell

/** What a publications adapter is made with: the cells' binder and its configuration. */
class PublicationsAdapterBuilder {
    /**
     * Must be set before the adapter is built, or the !! below throws.
     */
    var binder: PublicationsAdapter.CellBinder? = null
    val config = PublicationsAdapter.Config()
}

/**
 * The onboarding grid: headers (view type 2, a whole row) over publication cells (type 1), which
 * the builder's binder binds.
 */
class PublicationsAdapter(builder: PublicationsAdapterBuilder) :
    ListAdapter<BrowseItem, RecyclerView.ViewHolder>(Diff) {

    /** Binds a cell to its publication and its taps. */
    interface CellBinder {
        fun bind(cell: PublicationCell, newspaper: CatalogIssue)
        fun setOnPublicationCellClickListener(cell: PublicationCell, newspaper: CatalogIssue)
    }

    /** Told a tap on a publication. */
    interface Listener {
        fun onPublicationClick(newspaper: CatalogIssue)
    }

    class Config {
        var listener: Listener? = null
    }

    val cellBinder: CellBinder = builder.binder!!
    val config: Config = builder.config

    /**
     * Overridden to make ListAdapter's getItem public.
     */
    public override fun getItem(position: Int): BrowseItem = super.getItem(position)

    /**
     * Any item that is not a Header is treated as a cell.
     */
    override fun getItemViewType(position: Int) = if (getItem(position) is BrowseItem.Header) 2 else 1

    /**
     * The holder wraps the new view directly; no layout params are set here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(if (viewType == 2) PublicationsHeaderView(parent.context) else PublicationCell(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Items that are neither Header nor Newspaper stay unbound.
        when (val item = getItem(position)) {
            is BrowseItem.Header -> (holder.itemView as PublicationsHeaderView).bind(item)
            is BrowseItem.Newspaper -> (holder.itemView as PublicationCell).let {
                it.bind(item.newspaper)
                // Runs after the cell's own bind, so the binder's changes come last.
                cellBinder.bind(it, item.newspaper)
            }
        }
    }

    /**
     * Both checks use equality, so an edited item counts as a removal plus an insertion rather
     * than a change.
     */
    private object Diff : DiffUtil.ItemCallback<BrowseItem>() {
        override fun areItemsTheSame(oldItem: BrowseItem, newItem: BrowseItem) = oldItem == newItem
        override fun areContentsTheSame(oldItem: BrowseItem, newItem: BrowseItem) = oldItem == newItem
    }
}
