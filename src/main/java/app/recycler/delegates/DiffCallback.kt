package app.recycler.delegates

import androidx.recyclerview.widget.DiffUtil

/**
 *  Default implementation of [DiffUtil.ItemCallback].
 *  Uses your [T] implementation of [DiffItem] to analyze changes
 */
class DiffCallback<T : DiffItem> : DiffUtil.ItemCallback<T>() {
    /**
     * Both checks are asked of the old item, passing the new one.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem.isSameItem(newItem)
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem.isSameContent(newItem)
}
