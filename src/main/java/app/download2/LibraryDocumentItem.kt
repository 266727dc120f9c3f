/*
 * Turns a fetched document into a library item. The document tree is copied into Stored* classes
 * and kept as JSON in localPath, and the String constructor rebuilds the document from that JSON.
 * Getters read the document and fall back to empty strings or zero. Download state is kept as bits
 * in stateFlags, and each change is written to LibraryItemsStorage under rowId. setDownloadActive,
 * setDownloading and cancelDownload call each other and drive downloadManager.
 */
package app.download2

import mylibrary.MyLibraryStatsDbAdapter as IssueStorage
import mylibrary.MyLibraryItemDbAdapter as LibraryItemsStorage
import android.text.TextUtils
import com.google.gson.GsonBuilder
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import app.download.DownloadItemHolder
import app.di2.AppContext
import session.SessionInfo
import app.io.FileUtils
import bus.EventBus
import java.io.IOException
import app.dialogs.NetworkUtils
import app.dialogs.TaskExecutor
import model.ShareTarget
import documents.DocumentFeed as DocumentResponse
import ro.StoredArea
import ro.StoredDocument
import ro.StoredFileInfo
import ro.StoredPage
import ro.StoredRect
import ro.StoredSection
import pagecache.PageStateStore as ItemMetadata
import readstate.ReadingStateStore as ItemHistory
import app.library.MyLibraryItem
import app.library.downloadManager
import app.library.issueCleanupHandler

class LibraryDocumentItem : MyLibraryItem {
    private val downloaderLazy = lazy { DocumentShareTarget(this) }

    lateinit var document: DocumentResponse.Document

    /**
     * @param document Initialized document item to save the data from
     */
    constructor(document: DocumentResponse.Document) {
        contentType = CatalogIssue.ContentType.Document
        this.document = document
        val gson = GsonBuilder().create()
        var root: StoredFileInfo? = null
        if(document.file != null) {
            root = StoredFileInfo(document.file!!.pageCount, document.file!!.ownerId, document.file!!.path)
        }
        // Null sections and null pages are dropped, while areas and rects are copied as they are.
        // A missing file leaves root null.
        val sections: List<StoredSection>? = document.sections?.filterNotNull()?.map { section ->
            StoredSection(section.id, section.title, section.order, section.pages?.filterNotNull()?.map { group ->
                StoredPage(group.index, group.width, group.height, group.url, group.areas?.map { lick ->
                    StoredArea(lick.id, lick.type, lick.rects.map { block ->
                        StoredRect(block.x, block.y, block.width, block.height)
                    })
                })
            })
        }
        // localPath holds this JSON, not a file path, and the String constructor parses it back
        // through toEntity.
        localPath = gson.toJson(StoredDocument(document.id, document.title, document.description, document.direction, document.version, root, sections))
        // Both constructors set flagMask 0x84 and readerMode 0, so a fresh item and one rebuilt
        // from JSON match.
        flagMask = 0x84
        readerMode = 0
    }

    /**
     * @param localPath Serialized [StoredDocument] JSON
     */
    @Suppress("UNCHECKED_CAST")
    constructor(localPath: String?) {
        contentType = CatalogIssue.ContentType.Document
        this.localPath = localPath
        flagMask = 0x84
        // If parsing fails or gives null, the error is logged and document stays unset, so any
        // later getter that reads document throws UninitializedPropertyAccessException.
        try {
            val gson = GsonBuilder().create()
            // A null parse result throws a plain Exception, which the handler below logs.
            this.document = gson.fromJson(localPath, StoredDocument::class.java)?.toEntity() ?: throw Exception("Null value")
        } catch (ex: Exception) {
            timber.log.Timber.Forest.tag("MyLibraryDocumentItem")
            timber.log.Timber.Forest.e(ex)
        }
        readerMode = 0
    }

    override fun getCid(): String {
        return document.id.toString()
    }

    override fun getQualifier(): String {
        return ""
    }

    override fun getIssueVersion(): Int {
        return 0
    }

    override fun getServiceName(): String {
        return ""
    }

    override fun getTitle(): String {
        return document.title ?: ""
    }

    override fun getUniqueKey(): String {
        return "doc_id_" + document.id
    }

    override fun getOwnerId(): Int {
        return document.file?.ownerId ?: 0
    }

    override fun getIssueInfo(): ShareTarget {
        return downloaderLazy.value
    }

    override fun getCreatedTime(): Long {
        // Joins id and version as text and parses the result. For example, id 42 with version 3
        // gives "423", so 423, and a null version gives 420. An id that is not an Int uses its
        // hashCode, which may be negative.
        return ((document.id as? Int ?: document.id.hashCode()).toString() + (if (document.version != null) document.version!! else 0) + "").toLong()
    }

    override fun getStatus(): Int {
        if (status == 0) {
            // Zero means "not computed yet", so a real result of 0 is recomputed on every call. A
            // section with null pages passes the check and yields 0. If sections is non-null and
            // no section matches, the result is 0.
            status = document.sections?.firstOrNull { it?.pages?.size != 0 }?.pages?.size ?: 0
        }
        return status
    }

    override fun fetchIssueData(i: Int): String? {
        val si = SessionInfo.getSubject().getValue() as SessionInfo?
        val siteUrl: String? = si?.baseUrl
        // Joins the session base URL with the file path and ignores i. An empty or missing base
        // URL gives null.
        return if (!TextUtils.isEmpty(siteUrl)) String.format("%s%s", siteUrl, document.file?.path) else null
    }

    override fun getCoverUrl(): String? {
        return ""
    }

    override fun getPageCount(): Int {
        return document.file?.pageCount ?: 0
    }

    override fun isHidden(): Boolean {
        return document.direction == "RTL"
    }

    override fun createIssueObservable(needSign: Boolean): io.reactivex.Single<Any> {
        // The Callable runs only once the Single is subscribed, on the computation scheduler.
        return io.reactivex.internal.operators.single.SingleFromCallable(IssueSubscribe(this)).subscribeOn(io.reactivex.schedulers.Schedulers.computation())
    }

    override fun markDownloading() {
        setDownloading(true)
    }

    override fun setDownloading(isDownloading: Boolean) {
        // For example, from 0x1000, passing true gives 0x1100 and passing false gives 0x100.
        // Passing false always keeps 0x100 set and 0x1000 clear.
        if (isDownloading) {
            stateFlags.set(stateFlags.get() or 0x1100)
        } else {
            stateFlags.set((stateFlags.get() or 0x100) and 0x1000.inv())
        }
        if (isDownloading) {
            EventBus.instance.post(DownloadItemHolder(this))
        }
        LibraryItemsStorage.updateState(stateFlags.get(), rowId)
        // cancelDownload returns at once unless isUnpacked.
        cancelDownload()
    }

    override fun clearProgressListener() {
        progressListener = null
    }

    override fun stopDownload() {
        // Clears both bits that setDownloading(true) sets, including the 0x100 that
        // setDownloading(false) keeps.
        stateFlags.set(stateFlags.get() and 0x1100.inv())
        LibraryItemsStorage.updateState(stateFlags.get(), rowId)
        cancelDownload()
    }

    override fun clearDownloadFlags() {
        stateFlags.set(stateFlags.get() and 0x1100.inv())
        LibraryItemsStorage.updateState(stateFlags.get(), rowId)
        // Unlike stopDownload, this requeues the item, and isActive true gets past the
        // fully-downloaded check.
        setDownloadActive(true)
    }

    override fun setProgressListener(progressListener: MyLibraryItem.ProgressListener?) {
        this.progressListener = progressListener
    }

    override fun cancelDownload() {
        if (!isUnpacked) return
        progressListener = null
        AppContext.getInstance().downloadManager.cancel(this, false)
        // Clears bit 2, the bit that setDownloadActive sets.
        stateFlags.set(stateFlags.get() and 2.inv())
        LibraryItemsStorage.updateState(stateFlags.get(), rowId)
    }

    override fun remove() {
        if (isUnpacked) cancelDownload()
        // These removals finish before remove returns, while history, metadata, stats and cache
        // files are deleted later on TaskExecutor.DEFAULT.
        AppContext.getInstance().getAccountService().removeItem(this, false)
        LibraryItemsStorage.delete(this)

        TaskExecutor.DEFAULT.submit(object : TaskExecutor.CancellableTask() {
            override fun run() {
                ItemHistory.remove(this@LibraryDocumentItem)
                ItemMetadata.remove(this@LibraryDocumentItem)
                IssueStorage.delete(issueId)
                deleteCacheFiles()
                FileUtils.deleteRecursively(getCacheDir())
                AppContext.getInstance().issueCleanupHandler.onItemDeleted(this@LibraryDocumentItem)
            }
        })
    }

    override fun setDownloadActive(isActive: Boolean) {
        // && binds first, so this returns when the item is processing, when it is unpacked, or
        // when it is fully downloaded and isActive is false.
        if (isProcessing || isUnpacked || isFullyDownloaded && !isActive) return
        // An unselected item off Wi‑Fi under the Wi‑Fi-only setting gets the setDownloading bits
        // instead of bit 2. Both paths still enqueue the item.
        if (!isSelected && !NetworkUtils.isOnWifi() && AppContext.getInstance().getUserSettings().isDownloadOnWifiOnly()) {
            setDownloading(true)
        } else {
            stateFlags.set(stateFlags.get() or 2)
        }
        AppContext.getInstance().downloadManager.enqueue(this)
    }
}
