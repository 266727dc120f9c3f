/*
 * Represents a catalog book as a library item. It keeps the book and its optional info in fields
 * and mirrors both as JSON in localPath. The String constructor parses that JSON back, so a stored
 * localPath can rebuild the item. Both setters rewrite localPath whenever a book is present.
 * remove() unregisters the item and deletes its books row, then cleans its files on a background
 * task.
 */
package app.library2

import app.di2.AppContainer as AppContext
import app.dialogs.TaskExecutor
import app.library.MyLibraryItem
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import books.Book
import books.BookInfo
import books.BookWithInfo
import logging.Logger
import app.db.migrations.ExpungeCleanupMigration
import utils.GsonFactory
import registry.ItemRegistry
import registry.IssueCleaner
import fs.FileCleaner
import thumbnails.ThumbnailCleaner
import model.ShareTarget

class LibraryBookItem : MyLibraryItem {
    private var libraryBook: Book? = null
    @JvmField
    var libraryBookInfo: BookInfo? = null
    /**
     * Never reassigned, so getServiceName returns an empty string for every book.
     */
    private val serviceName2:String = "";

    /**
     * Must be set in each constructor; it wraps this item and is what getIssueInfo returns.
     */
    val itemAdapter: BookItemAdapter

    constructor(libraryBook: Book, bookInfo: BookInfo?) : super() {
        contentType = CatalogIssue.ContentType.Book

        // This first write does not decide the end result: setLibraryBook rewrites localPath while
        // libraryBookInfo is still null, and setLibraryInfo then writes it again with the given
        // info.
        localPath = GsonFactory.issueDateGson.toJson(
            BookWithInfo(libraryBook, bookInfo) as BookWithInfo,
            BookWithInfo::class.java
        )
        flagMask = 0x80
        setLibraryBook(libraryBook)
        setLibraryInfo(bookInfo)
        itemAdapter = BookItemAdapter(this)
    }

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    constructor(path: String?) : super() {
        contentType = CatalogIssue.ContentType.Book
        // The raw text stays as localPath even when parsing below fails or yields null.
        localPath = path
        flagMask = 0x80
        // If path is null, malformed or parses to null, no book is set. cid, issueId and title then
        // return empty strings.
        if (path != null) {
            val bookWithInfo = try {
                GsonFactory.issueDateGson.fromJson(
                    path,
                    BookWithInfo::class.java
                )
            } catch (ex: com.google.gson.JsonParseException) {
                // Malformed stored text is logged and leaves no book, as a null parse does.
                Logger.d(ex)
                null
            }
            if (bookWithInfo != null) {
                // Rewrites localPath from the parsed objects; the book must be set before the
                // info, or setLibraryInfo skips the rewrite.
                setLibraryBook(bookWithInfo.book)
                setLibraryInfo(bookWithInfo.info)
            }
        }
        itemAdapter = BookItemAdapter(this)
    }

    override fun getPreviewUrl(): String? {
        return if (libraryBook == null) null else libraryBook!!.previewUrl
    }

    /** The catalog book the item holds, or null before one is set. */
    val book: Book?
        get() = libraryBook

    /**
     * Passing null clears the book but leaves localPath holding the previous serialization.
     */
    fun setLibraryBook(book: Book?) {
        libraryBook = book
        if (book != null) {
            localPath = GsonFactory.issueDateGson.toJson(
                BookWithInfo(book, libraryBookInfo) as BookWithInfo,
                BookWithInfo::class.java
            )
        }
    }

    override fun remove() {
        if (isUnpacked) cancelDownload()
        AppContext.getInstance().accountService.remove(this, true)
        ItemRegistry.unregister(this)
        val cid = getCid()
        val databaseHelper = AppContext.getInstance().databaseHelper!!
        val db = databaseHelper.getDatabase()
        // A failed delete is only logged, so the background cleanup below still runs.
        if (db != null) try {
            db.delete(
                "books",
                "cid=?",
                arrayOf(cid)
            )
        } catch( ex : Exception){
            Logger.d(ex)
        }
        // The cleanup runs on TaskExecutor.DEFAULT, so remove() returns before thumbnails,
        // expunges and cache files are gone; scheduling the job comes last.
        TaskExecutor.DEFAULT.submit(object : TaskExecutor.CancellableTask() {
            override fun run() {
                ThumbnailCleaner.clear(this@LibraryBookItem)
                ExpungeCleanupMigration.deleteExpunges(this@LibraryBookItem)
                IssueCleaner.clear(issueId)
                deleteCacheFiles()
                FileCleaner.delete(getCacheDir())
                AppContext.getInstance().jobScheduler.schedule(this@LibraryBookItem)
            }
        })
    }

    fun setLibraryInfo(libraryBookInfo: BookInfo?) {
        this.libraryBookInfo = libraryBookInfo
        // Without a book, the info is kept only in the field and localPath is left unchanged.
        if (libraryBook != null) {
            localPath = GsonFactory.issueDateGson.toJson(
                BookWithInfo(libraryBook!!, libraryBookInfo) as BookWithInfo,
                BookWithInfo::class.java
            )
        }
    }

    override fun getIssueVersion(): Int {
        return 0
    }

    override fun getCoverUrl(): String {
        return ""
    }

    override fun getIssueId(): String {
        // For a book with cid "42" this yields "book_id_42"; remove() passes this id to
        // IssueCleaner.clear.
        return if (libraryBook != null) "book_id_" + libraryBook!!.cid else ""
    }

    override fun getIssueInfo(): ShareTarget {
        return itemAdapter
    }

    override fun getCid(): String {
        return if (libraryBook != null) libraryBook!!.cid else ""
    }

    override fun getServiceName(): String {
        return serviceName2
    }

    override fun getTitle(): String {
        return libraryBook?.title ?: ""
    }

    override fun isSponsored(): Boolean {
        return if (libraryBook != null && libraryBook!!.isSponsored) true else false
    }

    override fun getQualifier(): String {
        return ""
    }

}
