/*
 * A flatMap step: apply turns the tree into a list of CatalogIssue, one per issue child in tree
 * order, and wraps it in an already-completed Single.
 */
package app.search

import app.tree.TreeNode
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Reads a get-latest-issue-info answer (one issue element a newspaper: cid, issue-date,
 * last-modified, version, pages) into catalog issues; an empty answer gives an empty list.
 */
class ActionItem : io.reactivex.functions.Function<Any, io.reactivex.SingleSource<List<CatalogIssue>>> {
    override fun apply(result: Any): io.reactivex.SingleSource<List<CatalogIssue>> {
        val list = ArrayList<CatalogIssue>()
        val days = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val times = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        // A result that is not a TreeNode gives an empty list, not an error.
        val root = result as? TreeNode
        root?.children?.filter { it.tag == "issue" }?.forEach { node ->
            val issue = CatalogIssue()
            issue.cid = node.getAttribute("cid")
            // An empty or missing date leaves the field unset; a malformed one makes parse throw
            // and fails apply.
            node.getAttribute("issue-date")?.takeIf { it.isNotEmpty() }?.let { issue.issueDate = days.parse(it) }
            node.getAttribute("last-modified")?.takeIf { it.isNotEmpty() }?.let { issue.lastModified = times.parse(it) }
            // A missing or non-numeric value such as "12a" becomes 0.
            issue.issueVersion = node.getAttribute("version")?.toIntOrNull() ?: 0
            issue.pageCount = node.getAttribute("pages")?.toIntOrNull() ?: 0
            list.add(issue)
        }
        return io.reactivex.Single.just(list)
    }
}
