/*
 * Shows search suggestions as two row kinds: header rows with a title and an optional clear
 * button, and named rows showing a suggestion name. The list given to the constructor is submitted
 * at creation, and updateItems submits replacements. Diffing treats headers of the same class as
 * one item, and named items as one item when their names match. Clicks on named rows and on the
 * history clear button are handed to listener classes that receive this adapter.
 */
package app.publications.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.books.ui.DispatchingClickListener
import app.logging.Logger
import app.menu.TabSuggestionClickListener
import app.search.SuggestionItem
import app.ui.SafeListAdapter
import com.hola.ipad.stdviewer.R

class SearchSuggestionsAdapter(private val data : List<SuggestionItem>) : SafeListAdapter<SuggestionItem, RecyclerView.ViewHolder>(
    DIFF_CALLBACK) {
    /**
     * Ordinals serve as view types, with Item as 0 and Title as 1, so reordering the entries
     * changes the numbers.
     */
    enum class SuggestionViewType {
        Item, Title
    }

    init {
        submitList(data)
    }

    interface SuggestionListener {
        fun onSuggestionSelected(query: String?, isFromHistory: Boolean)
        fun onClearHistory()
    }
    var listener: SuggestionListener? = null

    /** Shows the new suggestions in place of the ones shown. */
    fun updateItems(items: List<SuggestionItem>) = submitList(items)

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<SuggestionItem> =
            object : DiffUtil.ItemCallback<SuggestionItem>() {
                override fun areItemsTheSame(
                    oldItem: SuggestionItem,
                    newItem: SuggestionItem
                ): Boolean {
                    // Example: two TrendingHeader items count as the same item, while NamedItem
                    // objects with different names do not; items of different classes never match.
                    return oldItem.javaClass == newItem.javaClass && (
                            newItem is SuggestionItem.SuggestionHeader ||
                            newItem is SuggestionItem.NamedItem && oldItem is SuggestionItem.NamedItem &&
                                    newItem.name == oldItem.name)
                }

                override fun areContentsTheSame(
                    oldItem: SuggestionItem,
                    newItem: SuggestionItem
                ): Boolean {
                    return oldItem == newItem
                }
            }

    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Every header subtype maps to Title; any other item, including named items, maps to Item.
        return if (item is SuggestionItem.SuggestionHeader) SuggestionViewType.Title.ordinal
               else SuggestionViewType.Item.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SuggestionViewHolder
        val item = getItem(position)

        with(viewHolder.titleView) {
            if (item is SuggestionItem.NamedItem) {
                text = item.name
                // Set on every bind, so a recycled named row never keeps the previous item's
                // listener.
                viewHolder.itemView
                    .setOnClickListener(TabSuggestionClickListener(1, this@SearchSuggestionsAdapter, item))
            } else {
                // clearButton is null for layouts without it, hence the safe calls; text below
                // still sets the title view, which is the outer receiver.
                with(viewHolder.clearButton) {
                    when (item) {
                        is SuggestionItem.HistoryHeader -> {
                            text = holder.itemView.context.resources.getString(R.string.history)
                            this?.visibility = View.VISIBLE
                            // Only the history header shows the clear button and wires it to a
                            // listener given this adapter; the other headers hide it.
                            this?.setOnClickListener(DispatchingClickListener(1, this@SearchSuggestionsAdapter))
                        }
                        is SuggestionItem.TrendingHeader -> {
                            text = holder.itemView.context.resources
                                .getString(R.string.search_trending_title)
                            this?.visibility = View.GONE
                        }
                        is SuggestionItem.StorySuggestionHeader -> {
                            text = holder.itemView.context.resources.getString(R.string.suggestions)
                            this?.visibility = View.GONE
                        }
                        else -> {
                            // Unknown header kinds are logged, and their title and button are left
                            // as a recycled row had them.
                            Logger.error(
                                "SearchSuggestionsAdapter",
                                "Unknown item ${item::class}"
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Must agree with getItemViewType: the Title ordinal inflates the title layout, and any
        // other type inflates the item layout.
        val viewResID = if (viewType == SuggestionViewType.Title.ordinal)
            R.layout.search_suggestion_title else R.layout.search_suggestion_item
        val view = LayoutInflater.from(parent.context)
            .inflate(viewResID, parent, false)
        return SuggestionViewHolder(view)
    }

    inner class SuggestionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(com.facebook.core.R.id.title)
        val clearButton: View? = itemView.findViewById<View?>(R.id.clear_button)
    }
}
