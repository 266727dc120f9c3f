package cleanup

import android.database.sqlite.SQLiteDatabase

/**
 * Drops the stored publication editions of a service with the caller's database and transaction,
 * as a catalog clear does (the catalog drops the other tables itself).
 */
object PublicationsCleaner {
    @JvmStatic
    fun clear(serviceId: Long, database: SQLiteDatabase) {
        database.delete("newspaper_edition", "service_id=?", arrayOf(serviceId.toString()))
    }
}
