package collection

object CollectionUtils {
    /** The items as an ArrayList (a copy), empty for null. */
    @JvmStatic
    fun <T> toArrayList(items: Collection<T>?): ArrayList<T> = if (items == null) ArrayList() else ArrayList(items)
}
