package readstate

import app.di2.AppContainer
import app.library.MyLibraryItem

/**
 * Where reading left off in each issue (table reading_state, keyed by issue_id). A deleted
 * library item takes its reading state with it.
 */
object ReadingStateStore {
    @JvmStatic
    fun remove(item: MyLibraryItem) {
        val issueId = item.getIssueId() ?: return
        val database = AppContainer.getInstance()?.databaseHelper?.getDatabase() ?: return
        try {
            database.delete("reading_state", "issue_id = ?", arrayOf(issueId))
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
    }
}
