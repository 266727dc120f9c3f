package app.consumers

import androidx.recyclerview.widget.RecyclerView
import app.catalog2.GiftViewHolder
import io.reactivex.functions.Consumer
import issues.IssueListView

/**
 * Result consumer for the catalog's gift cards. Kind 2: the opened gift's issue came back from the
 * library cache, so the card is redrawn in its opened state. Kind 1: an update came for an
 * issue list (FlaggedConsumer's), which shows its issues again.
 */
class IndexedConsumer(private val kind: Int, private val target: Any) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            1 -> (target as IssueListView).refresh()
            2 -> {
                val holder = target as GiftViewHolder
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    holder.bindingAdapter?.notifyItemChanged(position)
                }
            }
        }
    }
}
