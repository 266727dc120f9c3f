package app.collections3

/** List helpers of the feed's row holders. */
object CollectionsUtil {
    /** The items as a fixed-order list (the slot ids of a row, in slot order). */
    @JvmStatic
    fun <T> asList(vararg items: T): List<T> = items.toList()

    /** asList under the name the three-slot rows call it by. */
    @JvmStatic
    fun <T> toList(vararg items: T): List<T> = items.toList()
}
