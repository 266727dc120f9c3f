package pagecache

import app.di2.AppContainer
import app.library.MyLibraryItem

/**
 * What is known of each page of an issue (table page_state, keyed by issue_id and page). A deleted
 * library item takes the state of its pages with it.
 */
object PageStateStore {
    @JvmStatic
    fun remove(item: MyLibraryItem) {
        val issueId = item.getIssueId() ?: return
        val database = AppContainer.getInstance()?.databaseHelper?.getDatabase() ?: return
        try {
            database.delete("page_state", "issue_id = ?", arrayOf(issueId))
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
    }
}
