/*
 * Tracks the download state of one publication as a stream of State values. On construction it
 * looks up the matching library item through the account service, maps it to a status and seeds
 * stateSubject with the result. After that, matching issue events are mapped the same way and
 * pushed, and any cleanup event triggers a fresh lookup. Every subscription goes into the caller's
 * CompositeDisposable, so disposing it stops the updates.
 */
package app.downloadprompt

import android.app.Activity
import android.view.View
import app.di2.AppContainer as AppContext
import app.dialogs.PublicationSettings
import app.download2.DownloadIssueItem
import app.library.CleanupManager
import app.library.MyLibraryItem
import app.library2.LibraryBookItem
import books.Book
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress
import bus.EventBus
import events.IssueEvent
import librarybuilder.LibraryBuilder

class NewspaperStateHolder(
    val newspaper: PublicationSettings,
    subscription: io.reactivex.disposables.CompositeDisposable,
    val builder: LibraryBuilder?,
    val onClick: (Activity, View?, State) -> Unit
) {
    /**
     * Declared before stateSubject so the value toItemState writes while seeding the subject is
     * not reset afterwards. Only the Downloading branch changes it, so other statuses leave the
     * previous value in place.
     */
    var progress: Int = 0
    /**
     * Holds the latest State, so a new subscriber receives it immediately.
     */
    val stateSubject: io.reactivex.subjects.BehaviorSubject<State> = io.reactivex.subjects.BehaviorSubject.createDefault(currentState())

    data class State(
        val item: MyLibraryItem?,
        val status: NewspaperDownloadProgress.Status,
        val isSample: Boolean
    )

    /**
     * Checks run in a fixed order and the first match wins. An item that is both updated and fully
     * downloaded reports Error. A free issue that is unpacked but not fully downloaded reports
     * Stopped. A null item gives Stopped with isSample false.
     */
    fun toItemState(nullable: MyLibraryItem?): State {
        val status: NewspaperDownloadProgress.Status
        if (nullable == null) {
            return State(null, NewspaperDownloadProgress.Status.Stopped, false)
        }
        if (nullable.isUpdated) {
            return State(nullable, NewspaperDownloadProgress.Status.Error, false)
        }
        if (nullable.isFullyDownloaded) {
            status = NewspaperDownloadProgress.Status.Ready
        } else if (nullable.isFreeIssue) {
            status = NewspaperDownloadProgress.Status.Stopped
        } else if (nullable.isUnpacked) {
            this.progress = nullable.getDownloadProgress()
            status = NewspaperDownloadProgress.Status.Downloading
        } else if (nullable.isProcessing || nullable.isDownloadable ||
            nullable is LibraryBookItem && builder != null && builder.isInCloud(nullable)
        ) {
            // A LibraryBookItem counts as Cloud through the last condition only when a builder is
            // present and reports the item as in the cloud.
            status = NewspaperDownloadProgress.Status.Cloud
        } else {
            status = NewspaperDownloadProgress.Status.Stopped
        }
        return State(nullable, status, nullable.isCompleted)
    }

    /**
     * Chooses the lookup key from the publication's runtime type, tested in order. Download and
     * library-book items are looked up by issueId. Catalog documents use their id with a doc_id_
     * prefix. Books use their cid with a book_id_ prefix. Anything else is looked up by cid plus
     * issue date.
     */
    fun currentState(): State {
        val newspaper: PublicationSettings = newspaper
        val myLibraryItem: MyLibraryItem?
        if (newspaper is DownloadIssueItem) {
            myLibraryItem = AppContext.getInstance().getAccountService()
                .findItemById(newspaper.issueId)
        } else if (newspaper is CatalogIssue && newspaper.contentType == CatalogIssue.ContentType.Document) {
            val id: String?
            if (newspaper.contentType == CatalogIssue.ContentType.Document) {
                id = "doc_id_" + newspaper.id
            } else {
                id = null
            }
            myLibraryItem = AppContext.getInstance().getAccountService().findItemById(id)
        } else if (newspaper is LibraryBookItem) {
            myLibraryItem = AppContext.getInstance().getAccountService()
                .findItemById(newspaper.issueId)
        } else if (newspaper is Book) {
            myLibraryItem = AppContext.getInstance().getAccountService()
                .findItemById("book_id_" + newspaper.cid)
        } else {
            myLibraryItem = AppContext.getInstance().getAccountService()
                .findItem(newspaper.cid, newspaper.issueDate)
        }
        return toItemState(myLibraryItem)
    }

    init {
        // Items without a single issue date only need to match by cid.
        subscription.add(
            io.reactivex.internal.operators.flowable.FlowableFilter(EventBus.listen(IssueEvent::class.java)) { event: IssueEvent ->
                val item = event.item
                if (item !is DownloadIssueItem && item !is LibraryBookItem) {
                    item.cid == newspaper.cid && event.item.issueDate == newspaper.issueDate
                } else {
                    item.cid == newspaper.cid
                }
            }.subscribe { event: IssueEvent -> stateSubject.onNext(toItemState(event.item)) }
        )
        subscription.add(
            io.reactivex.internal.operators.flowable.FlowableFilter(EventBus.listen(IssueEvent::class.java)) { event: IssueEvent ->
                val item = event.item
                if (item !is DownloadIssueItem && item !is LibraryBookItem) {
                    item.cid == newspaper.cid && event.item.issueDate == newspaper.issueDate
                } else {
                    item.cid == newspaper.cid
                }
            }.subscribe { event: IssueEvent -> stateSubject.onNext(toItemState(event.item)) }
        )
        // The cleanup event itself is not inspected. The state is re-read from the account service
        // instead.
        subscription.add(
            EventBus.listen(CleanupManager.Event::class.java).subscribe { stateSubject.onNext(currentState()) }
        )
    }
}
