package app.publications.ui

import android.graphics.Point
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import io.reactivex.disposables.CompositeDisposable

/**
 * The publications found, a thumbnail of thumbnailSize each, in one row of the search's all-results
 * list; query is the text they were found by (the row keeps its adapter while the query stays).
 */
open class PublicationsSearchAdapter(
    private val thumbnailSize: Point,
    private val subscription: CompositeDisposable
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var query: String = ""

    private var items: List<HubItemView.Publication> = emptyList()

    fun setItems(items: List<HubItemView.Publication>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(ThumbnailView(parent.context, null).apply {
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as ThumbnailView).bind(
            SearchPublicationItem(items[position].newspaper.newspaper, subscription, query, thumbnailSize.x, thumbnailSize.y)
        )
    }
}
