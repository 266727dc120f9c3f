package app.recycler.delegates

import android.util.SparseArray

/**
 * This class is used for managing delegates and associating a unique view type with each delegate.
 */
class DelegateManager<T> {

    val delegates = SparseArray<Delegate<T>>()

    /**
     * This function adds a new delegate under the next free view type.
     *
     * The delegates are added in the order that you call this function.
     *
     * @param delegate   The delegate to be added.
     */
    fun addDelegate(delegate: Delegate<T>) {
        // View types start at 1 and follow the current count, so the first delegate gets type 1.
        delegates.put(delegates.size() + 1, delegate)
    }
}
