/*
 * Marks the view model selected only when the set holds an item whose cid and issue date both
 * match the issue, then publishes the resulting edit-mode selection state. A null set throws.
 */
package app.downloadprompt

import app.dialogs.PublicationSettings
import app.library.MyLibraryItem

class IssueMatchHandler(
    val viewModel: LibraryItemThumbnail, val issue: PublicationSettings
) : (Set<MyLibraryItem>?) -> Unit {
    override fun invoke(set: Set<MyLibraryItem>?) {
        val match = set!!.firstOrNull { element ->
            element.cid == issue.cid && element.getIssueInfo().issueDate == issue.issueDate
        }
        viewModel.selected = match != null
        viewModel.editModeSubject.onNext(viewModel.isSelectedInEdit())
    }
}
