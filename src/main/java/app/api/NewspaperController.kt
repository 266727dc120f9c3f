package app.api

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Saves a publication for download or removes it (CatalogNewspaperLoader/Saver, NewspaperSaveTask):
 * the manager fetches or deletes its issues, then the catalog records the saved state; after a
 * failure the state is put back (NewspaperSaveErrorHandler).
 */
class NewspaperController(@JvmField val newspapers: Newspapers, @JvmField val newspaperManager: NewspaperManager) {

    /** The catalog's publications and their saved state. */
    interface Newspapers {
        fun findNewspaper(service: Service?, cid: String): CatalogIssue?
        fun updateState(service: Service, cid: String?, saved: Boolean)
    }

    /** Fetches or deletes a publication's issues on the device. */
    interface NewspaperManager {
        fun downloadNewspaper(newspaper: CatalogIssue)
        fun removeNewspaper(newspaper: CatalogIssue)
    }

    /** Saves (isDownload) or removes the publication off the main thread. */
    fun setNewspaperState(service: Service, newspaper: CatalogIssue, isDownload: Boolean): Disposable =
        Completable.fromCallable(NewspaperSaveTask(service, newspaper, this, isDownload))
            .subscribeOn(Schedulers.io())
            .subscribe({}, { NewspaperSaveErrorHandler(service, newspaper, this, isDownload).invoke(it) })
}
