package mylibrary

import android.database.sqlite.SQLiteDatabase
import app.di2.AppContainer

/**
 * Reads the my_library_stats table: one row per issue that was read past its first page, with
 * issue_id, open_time ("yyyy-MM-dd HH:mm") and reported (0 until the opening is reported).
 */
object MyLibraryStatsDbAdapter {
    private const val TABLE = "my_library_stats"

    private fun database(): SQLiteDatabase? = AppContainer.getInstance()?.databaseHelper?.getDatabase()

    /** The open time recorded for the issue, or null when it has no row. */
    @JvmStatic
    fun find(issueId: String?): String? {
        if (issueId == null) return null
        val database = database() ?: return null
        try {
            database.query(TABLE, arrayOf("open_time"), "issue_id = ?", arrayOf(issueId), null, null, null)
                .use { cursor -> return if (cursor.moveToFirst()) cursor.getString(0) ?: "" else null }
        } catch (e: Exception) {
            timber.log.Timber.e(e)
            return null
        }
    }

    /** Removes the issue's row. */
    @JvmStatic
    fun delete(issueId: String?) {
        if (issueId == null) return
        val database = database() ?: return
        try {
            database.delete(TABLE, "issue_id = ?", arrayOf(issueId))
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
    }
}
