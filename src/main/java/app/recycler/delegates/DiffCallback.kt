package app.recycler.delegates

import androidx.recyclerview.widget.n_2

/**
 *  Default implementation of [n_2.e_2].
 *  Uses your [T] implementation of [DiffItem] to analyze changes
 */
class DiffCallback<T : DiffItem> : n_2.e_2<T>() {
    /**
     * Both checks are asked of the old item, passing the new one.
     */
    override fun a(oldItem: T, newItem: T) = oldItem.isSameItem(newItem)
    override fun b(oldItem: T, newItem: T) = oldItem.isSameContent(newItem)
}
