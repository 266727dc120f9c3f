/*
 * Declares the navigation callbacks a catalog screen invokes; implementers perform the
 * transitions.
 */
package navigation

import catalog.Category
import java.util.Date

/** Where the publications catalog screen's actions lead. */
interface CatalogNavigator {
    fun showError()
    fun close()
    fun openSearch(query: String)
    fun openCatalog(category: Category)
    /**
     * issueDate is nullable, so implementers must handle a missing date.
     */
    fun openIssue(cid: String, issueDate: Date?)
    fun openBook(bookId: String)
    fun openPublication(cid: String, title: String?)
    fun refresh()
}
