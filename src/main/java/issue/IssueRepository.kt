package issue

import app.library.CleanupManager
import app.library.MyLibraryItem

/** The issues of the library as the reader looks them up by issue id. */
class IssueRepository(private val library: CleanupManager) {
    /** The library item with this issue id, or null. */
    fun findById(issueId: String?): MyLibraryItem? = library.findById(issueId)

    fun find(issueId: String?): MyLibraryItem? = findById(issueId)
}
