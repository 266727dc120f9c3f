package localstore

/** The columns of the local store's table of publications the catalog lists read. */
object LocalStoreTable {
    @JvmField
    val LOCALSTORE_COLUMNS = arrayOf("cid", "title", "issue_date", "service_id", "last_opened")
}
