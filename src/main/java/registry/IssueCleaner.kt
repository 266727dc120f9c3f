package registry

import app.di2.AppContainer
import app.dialogs.StorageUtils

/**
 * Drops what the app keeps about an issue beyond its library item: its reading-stats row and the
 * shared cache folder named by the issue id.
 */
object IssueCleaner {
    @JvmStatic
    fun clear(issueId: String?) {
        if (issueId.isNullOrEmpty()) return
        val database = AppContainer.getInstance().databaseHelper?.getDatabase()
        try {
            database?.delete("my_library_stats", "issue_id=?", arrayOf(issueId))
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
        val cache = StorageUtils.getSubDirectory("issue/$issueId")
        if (cache.exists()) {
            cache.deleteRecursively()
        }
    }
}
