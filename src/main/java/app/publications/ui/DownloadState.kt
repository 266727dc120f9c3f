package app.publications.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.search.Category
import com.evsanor.pressreader.android.publications.view.PublicationActionHandler
import com.evsanor.pressreader.android.publications.view.SearchResultsInterestCell
import display.DisplayUtils

/**
 * The interests found by the search (the catalog's categories), a square cell each with its
 * name: the grid of the Interests page, or a row of the all-results page when carousel. A tap
 * hands the interest to the handler's callback. The page sets cellWidth from its own width.
 */
class DownloadState(private val handler: PublicationActionHandler, val carousel: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var cellWidth = DisplayUtils.dpToPx(100)

    private val items = ArrayList<Category>()

    companion object {
        /** Shows the interests in the adapter (setItems), as the all-results list's interests row calls it. */
        @JvmStatic
        fun updateItems(adapter: DownloadState, list: List<Category>) = adapter.setItems(list)
    }

    fun setItems(list: List<Category>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(SearchResultsInterestCell(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val interest = items[position]
        val cell = holder.itemView as SearchResultsInterestCell
        cell.layoutParams = RecyclerView.LayoutParams(cellWidth, cellWidth)
        cell.tag = position
        cell.setName(interest.displayName)
        cell.setOnClickListener { handler.callback?.onSelected(interest) }
    }
}
