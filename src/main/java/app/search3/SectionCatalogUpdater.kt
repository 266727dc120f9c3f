/*
 * Handles the result of reloading a section's catalog issues for one service and section key. It
 * updates the owner's cached resource for that key and then notifies the callback. A refresh
 * requested while the load ran is then started.
 */
package app.search3

import app.dialogs.Resource
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.publications.model.Section

class SectionCatalogUpdater(private val owner: LatestIssuesRepository, private val key: Pair<Service, Section>, private val list: List<CatalogIssue>, private val result: Resource<List<CatalogIssue>>, private val callback: (Resource<List<CatalogIssue>>) -> Unit) : Function1<List<CatalogIssue>?, Unit> {
    override fun invoke(it: List<CatalogIssue>?) {
        // The flag is read once, before the cache and callback are touched, and decides whether a
        // reload follows.
        val pendingRefresh = owner.sectionPendingRefresh[key] ?: false
        val subject = owner.sectionIssueSubjects
        // The very same list instance means nothing new was loaded
        if (it === list) {
            // The earlier resource is stored again unchanged, instead of a new success wrapping
            // the same list.
            subject[key] = result
            callback(result)
        } else if (it != null) {
            val issuesWrapper = Resource.success(result, it)
            subject[key] = issuesWrapper
            callback(issuesWrapper)
        }
        if (pendingRefresh) {
            // The flag is cleared before the new request, so the same pending entry cannot start
            // another reload; the same callback receives that reload's result.
            owner.sectionPendingRefresh.remove(key)
            owner.getSectionIssues(key, callback)
        }

    }

}
