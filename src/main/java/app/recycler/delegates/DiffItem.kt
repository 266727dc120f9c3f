package app.recycler.delegates

/**
 * A list item that tells whether another item is the same one, and whether its content is unchanged.
 */
interface DiffItem {
    fun isSameItem(other: DiffItem): Boolean
    fun isSameContent(other: DiffItem): Boolean
}
