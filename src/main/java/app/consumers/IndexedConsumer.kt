package app.consumers

import androidx.recyclerview.widget.RecyclerView
import app.catalog2.GiftViewHolder
import io.reactivex.functions.Consumer

/**
 * Result consumer for the catalog's gift cards. Kind 2: the opened gift's issue came back from the
 * library cache, so the card is redrawn in its opened state.
 */
class IndexedConsumer(private val kind: Int, private val target: Any) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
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
