package app.library

import android.content.Intent
import app.db.ArticleStore
import app.db.migrations.ExpungeCleanupMigration
import app.di2.AppContainer
import app.dialogs.Presenter
import app.dialogs.TaskExecutor
import app.navigation.NavigationController
import app.search.DownloadedArticlesReader
import com.evsanor.pressreader.android.NewspaperView
import registry.IssueCleaner
import thumbnails.ThumbnailCleaner

/** Stops library items' downloads: the item's own download jobs, then its download controller. */
object LibraryDownloadManager {
    fun cancel(item: MyLibraryItem, force: Boolean) {
        item.downloadTask?.cancelAll()
        item.cancelDownload(force)
    }

    /**
     * Starts the item's download engine, made when missing: a document's is its PDF
     * (DocumentItemDownloader), a book's its licence (LicenseDownloadJob), an issue's its activation
     * and parts (MyLibraryItemDownloader).
     */
    fun enqueue(item: MyLibraryItem) {
        val engine = item.downloadTask ?: (if (item is app.download2.DocumentItem) app.download2.DocumentItemDownloader(item, TaskExecutor.DEFAULT)
            else if (item is app.library2.LibraryBookItem) app.library2.LicenseDownloadJob(item, TaskExecutor.DEFAULT)
            else MyLibraryItemDownloader(item, TaskExecutor.DEFAULT)).also { item.downloadTask = it }
        engine.startDownload()
    }
}

/**
 * What goes when a library item is deleted, beside its rows and cache files: its thumbnail, its
 * expunged pages and the issue's stats row and shared cache folder.
 */
object IssueCleanupHandler {
    fun onItemDeleted(item: MyLibraryItem) {
        ThumbnailCleaner.clear(item)
        ExpungeCleanupMigration.deleteExpunges(item)
        IssueCleaner.clear(item.getIssueId())
    }
}

val AppContainer.downloadManager: LibraryDownloadManager
    get() = LibraryDownloadManager

val AppContainer.issueCleanupHandler: IssueCleanupHandler
    get() = IssueCleanupHandler

/** The reader of the articles saved with downloaded issues (AppContainer keeps it as hotspotProvider). */
val AppContainer.articlesReaderProvider: dagger.Lazy<DownloadedArticlesReader>
    get() = hotspotProvider

/** The store the articles reader reads from. */
val DownloadedArticlesReader.store: ArticleStore
    get() = downloadedArticlesDbAdapter

val ArticleStore.dbHelper: Presenter
    get() = databaseHelper

/** The reader's intent for a library issue: NewspaperView opens the item named by its "issue_id" extra. */
fun NavigationController.createReaderIntent(item: MyLibraryItem): Intent =
    Intent(AppContainer.getInstance().appContext, NewspaperView::class.java).putExtra("issue_id", item.getIssueId())

/** The intent a notification about the issue opens: the reader on that issue. */
fun NavigationController.createIssueIntent(item: MyLibraryItem): Intent = createReaderIntent(item)
