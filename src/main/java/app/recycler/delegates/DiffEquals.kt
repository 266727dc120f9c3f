package app.recycler.delegates

/** A list item that tells whether another one shows the same content (app.adapter.areContentsEqual). */
interface DiffEquals {
    fun isContentEqual(other: DiffEquals): Boolean
}
