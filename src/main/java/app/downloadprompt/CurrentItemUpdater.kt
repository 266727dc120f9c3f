/*
 * Handles an issue-selected event by storing its item on the view model before pushing the event's
 * selection to selectionSubject, so anything reacting to that push already sees the new item.
 */
package app.downloadprompt

import events.IssueSelectedEvent

class CurrentItemUpdater(val viewModel: LibraryItemThumbnail) : (IssueSelectedEvent) -> Unit {
    override fun invoke(issueSelectedEvent: IssueSelectedEvent) {
        viewModel.newspaper = issueSelectedEvent.item
        viewModel.selectionSubject.onNext(issueSelectedEvent.selection)
    }
}
