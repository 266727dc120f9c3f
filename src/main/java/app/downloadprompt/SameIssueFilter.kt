/*
 * Passes only issue-selected events whose item has the same cid and issue date as the view model's
 * newspaper.
 */
package app.downloadprompt

import events.IssueSelectedEvent

class SameIssueFilter(val viewModel: LibraryItemThumbnail) : (IssueSelectedEvent) -> Boolean {
    override fun invoke(e: IssueSelectedEvent): Boolean {
        val item = e.item
        return viewModel.newspaper.cid == item.cid && viewModel.newspaper.issueDate == item.issueDate
    }
}
