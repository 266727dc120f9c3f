package app.library

import android.content.ContentValues
import android.database.sqlite.SQLiteException
import android.graphics.BitmapFactory
import android.text.TextUtils
import ads.AdvertisementDownloader
import ads.AdvertisementInfo
import app.api.ArticleStatsApi
import app.api.ServiceImageRepository
import app.di2.AppContainer
import app.dialogs.IssueDescriptor
import app.dialogs.NetworkUtils
import app.dialogs.PageUrlBuilder
import app.dialogs.StorageUtils
import app.dialogs.TaskExecutor
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import downloads.IssueDownloadStartedEvent
import ep.odyssey.PdfDocument
import bus.EventBus
import files.FileSignature
import app.io.FileUtils
import logging.Logger
import model.Issue
import com.evsanor.pressreader.android.core.Service
import com.hola.ipad.stdviewer.R
import model.ShareTarget
import mylibrary.MyLibraryItemDbAdapter
import mylibrary.MyLibraryStatsDbAdapter
import pagecache.PageStateStore
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.Single
import readstate.ReadingStateStore
import io.reactivex.schedulers.Schedulers
import supplements.IssueSupplement
import display.DisplayUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Hashtable
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipFile

/**
 * Library issue: its metadata, download state flags and downloaded files
 * (thumbnail, pages, small pages, layout, zooms, PDF).
 */
open class MyLibraryItem : Cloneable, IssueDescriptor {
    interface ProgressListener {
        fun onProgress(progress: Int)
    }

    @JvmField var hasLayoutFlag: Boolean = false
    @JvmField var hasPagesFlag: Boolean = false
    @JvmField var hasSmallPagesFlag: Boolean = false
    @JvmField var hasThumbnailFlag: Boolean = false
    @JvmField var hasPdfFlag: Boolean = false
    @JvmField var isLocked: Boolean = false
    @JvmField var hasZoomsFlag: Boolean = false

    @JvmField var serviceName: String? = null

    @JvmField var isFavorite: Boolean = false
    @JvmField var isPurchased: Boolean = false
    @JvmField var isPinned: Boolean = false

    @JvmField var sourceUrl: String? = null

    @JvmField var isDownloadPaused: Boolean = false

    @JvmField var titleKey: String? = null
    @JvmField var isSubscribed: Boolean = false

    @JvmField var storageDir: File? = null

    @JvmField var isNotified: Boolean = false
    @JvmField var articleIndex: Issue? = null

    /** The document of the downloaded issue (its pages and articles); it must be loaded. */
    fun getArticleIndex(): Issue = articleIndex!!
    @JvmField var isPreviewed: Boolean = false
    @JvmField var isSyncPending: Boolean = false
    /** The reader does not prefetch the text layouts of this issue's pages (a local issue opened from its folder). */
    @JvmField var skipLayoutPrefetch: Boolean = false
    @JvmField var isHidden: Boolean = false
    @JvmField var isSmartEnabled: Boolean = false
    @JvmField var pageCount: Int = 0
    @JvmField var radioFlag: Int = 0
    @JvmField var currentIndex: Int = 0
    @JvmField var articleCount: Int = 0
    @JvmField var contentType: CatalogIssue.ContentType? = null
    @JvmField var schedule: String? = null
    @JvmField var advertisement: AdvertisementInfo? = null
    @JvmField var progressListener: ProgressListener? = null
    @JvmField var archivedDate: Date? = null
    @JvmField var issueInfo: ShareTarget? = null
    @JvmField var localPath: String? = null
    @JvmField var remoteId: String? = null
    @JvmField var isCompleted: Boolean = false
    @JvmField var createdTime: Long = 0
    @JvmField var isUpdated: Boolean = false
    @JvmField var downloadedBytes: Long = 0
    @JvmField var totalBytes: Long = 0
    @JvmField var isSelected: Boolean = false
    @JvmField var openedDate: Date? = null
    @JvmField var issueName: String? = null
    @JvmField var rowId: Long = 0
    @JvmField var issueId: String? = null
    @JvmField var issueDate: Date? = null
    @JvmField var title: String? = null
    @JvmField var status: Int = 0
    @JvmField var smartEnabled: Boolean = false
    @JvmField var coverUrl: String? = null
    @JvmField var thumbUrl: String? = null
    @JvmField var originalTitle: String? = null
    @JvmField var displayTitle: String? = null
    @JvmField var isReadOnly: Boolean = false
    @JvmField var freeIssue: Boolean = false
    @JvmField var isDeleted: Boolean = false
    @JvmField var isLoaded: Boolean = false
    @JvmField var isExpired: Boolean = false
    /** Set while the item still has to be announced by an "issue available" notification. */
    @JvmField var isAdvertised: Boolean = false
    @JvmField var isLocal: Boolean = false
    @JvmField var isCommentsDisabled: Boolean = false
    @JvmField var pageWidth: Int = 0
    @JvmField var pageHeight: Int = 0
    @JvmField var qualifier: String? = null

    @JvmField var supplements: MutableList<IssueSupplement> = ArrayList()

    /** The addresses of a book's licence files (LicenseDownloadJob fetches them); none for an issue. */
    @JvmField val licenseUrls: ArrayList<String> = ArrayList()

    @JvmField
    val pending: ArrayList<Any?> = ArrayList()

    /**
     * Download progress in percent.
     */
    @JvmField val downloadProgress: AtomicInteger = AtomicInteger()
    @JvmField val hashCache: Hashtable<String, FileSignature> = Hashtable()

    @JvmField var readerMode: Int = 2

    /**
     * Download state bit flags: 0x01 = downloaded, 0x02 = unpacked, 0x04 = thumbnail,
     * 0x08 = layout, 0x10 = pages, 0x20 = zooms, 0x40 = download requested, 0x80 = PDF,
     * 0x800 = small pages, 0x100 and 0x1000 = downloading.
     */
    @JvmField var stateFlags: AtomicInteger = AtomicInteger()

    @JvmField var expungeVersion: String = ""

    @JvmField var radioMode: Int = -1

    @JvmField var sortOrder: Int = -1

    @JvmField var currentPage: Int = 1

    fun getCurrentPage(): Int = currentPage

    /** The page the reader is on (currentPage), as the read event reports it. */
    val pageNumber: Int
        get() = currentPage

    @JvmField var pendingCount: Int = 0
    @JvmField var downloadController: DownloadController = ServiceDownloadController(this)
    @JvmField var cachedVersion: Int? = null

    /** State bits that have to be present for the item to count as downloaded. */
    @JvmField var flagMask: Int = (if (PdfDocument.isPDFSupported()) 128 else 32) or 0xa5c
    @JvmField var isAvailable: Boolean = true
    @JvmField var isFirstOpen: Boolean = true
    /** From the activation response: the issue's Certificate and EncryptionType texts. */
    @JvmField var certificate: String? = null
    @JvmField var encryptionType: String? = null
    /** When the item's licence runs out (activation ExpirationDate/Time, or a licence renewal). */
    @JvmField var expirationDate: Date? = null
    /** Whether text-to-speech may read the item (activation DocumentOptions/EnableTTS). */
    @JvmField var isTtsEnabled: Boolean = false
    /** Whether the pages are read right to left (activation DocumentInfo/IsRightToLeft). */
    @JvmField var isRightToLeft: Boolean = false
    /** Page background as a positive 0xRRGGBB color; 0 or less means white. */
    @JvmField var backgroundColor: Int = 0

    /** Where the text (article) files of the issue are kept. */
    val textDir: File
        get() = File(getBaseDir(true), "text")

    open fun getLayoutDir(): File =
        File(getBaseDir(true), "layout")

    /**
     * The issue's page layout (pages and their articles): the article index once loadLayout has read
     * it; null before, and after the reader drops it to have it read again.
     */
    var layout: Issue?
        get() = articleIndex
        set(value) { articleIndex = value }

    /** Reads the layout (again when force, or when none is kept) with LoadCallable, which also sets status. */
    fun loadLayout(force: Boolean): Single<Issue> =
        createIssueObservable(force).map { it as? Issue ?: throw java.io.FileNotFoundException(getLayoutDir().path) }

    open fun getCreatedTime(): Long? = createdTime

    open fun getStatus(): Int = status

    open fun getPagesDir(): File =
        File(getBaseDir(true), "pages")

    open fun getPdfDir(): File =
        File(getBaseDir(true), "pdf")

    /**
     * A fully downloaded item reports 100, whatever the counter holds.
     */
    fun getDownloadProgress(): Int =
        if (isFullyDownloaded) 100 else downloadProgress.get()

    fun getCacheDir(): File {
        if (this.storageDir != null) {
            val s: File = File(this.storageDir, "cache")
            // Falls back to the shared cache dir keyed by issue id when storageDir is unset or its
            // cache folder cannot be created.
            if (s.exists() || s.mkdirs()) {
                return s
            }
        }
        return StorageUtils.getSubDirectory("issue/" + getIssueId())
    }

    fun getSmallPagesDir(): File =
        File(getBaseDir(true), "small_pages")

    fun getThumbnailFile(): File =
        File(getBaseDir(true), "thumbnail")

    /** The cover the widget shows: the item's thumbnail file, checked by isThumbnailValid. */
    val coverFile: File
        get() = getThumbnailFile()

    /**
     * Builds the URL of the first page image for the given size.
     */
    open fun getCoverUrl(size: Int): String? {
        // Builds the URL for page 1 of the issue at size dp, converted to pixels. getBaseUrl waits
        // for the service's image base URL and yields null for an unknown service.
        return PageUrlBuilder().buildUrlFromProvider(object : PageUrlBuilder.UrlProvider {
            override fun getUrl(): String? {
                val accountService = AppContainer.getInstance().accountService
                val service = accountService.getService(this@MyLibraryItem.serviceName)
                return if (service != null)
                    ServiceImageRepository.getImageUrls(service).blockingGet() as String?
                else
                    null
            }

            override fun getParameters(): PageUrlBuilder.Parameters {
                val item = this@MyLibraryItem
                return PageUrlBuilder.Parameters(
                    item.getCid(),
                    1,
                    null,
                    item.getIssueInfo().issueKey,
                    item.getIssueVersion(),
                    item.expungeVersion,
                    DisplayUtils.dpToPx(size),
                    null,
                    null
                )
            }
        })
    }

    fun getWhiteMastheadDir(): File =
        File(getBaseDir(true), "white-masthead")

    /**
     * Returns number of pages in the item.
     */
    open fun getPageCount(): Int = this.pageCount

    fun getZoomsDir(): File =
        File(getBaseDir(true), "zooms")

    /**
     * Checks if PDF is downloaded (flag 0x80).
     */
    val isPdfDownloaded: Boolean
        get() = (this.stateFlags.get() and 0x80) != 0

    /**
     * Checks if unpacked (flag 0x02).
     */
    val isUnpacked: Boolean
        get() = (this.stateFlags.get() and 2) != 0

    val isIssueWithinYearOfOpen: Boolean
        get() {
            if (this.openedDate == null) {
                return false
            }
            val issueDate = this.issueDate ?: return false
            // 31,536,000,000 ms is 365 days. An issue dated before the open time gives a negative
            // difference and also counts as within the year.
            return issueDate.time - openedDate!!.time < 31536000000L
        }

    val isArchived: Boolean
        get() = isPurchased || this.archivedDate != null

    /**
     * Checks if currently processing or unpacking.
     */
    val isProcessing: Boolean
        get() = (this.stateFlags.get() and 0x1000) != 0 || (this.stateFlags.get() and 0x100) != 0

    /**
     * Checks if fully downloaded (not read-only and flag 0x01).
     */
    val isFullyDownloaded: Boolean
        get() = if (isReadOnly) false else (this.stateFlags.get() and 1) != 0

    /** The issue's layout (flag 8) and pages (flag 0x10) are on the device: it can open. */
    fun isReady(): Boolean = (stateFlags.get() and 0x18) == 0x18

    /** A free issue (it opens without an order); Java callers read it as a field. */
    @JvmField var isFreeIssue: Boolean = false

    /**
     * Checks if download is requested (or fully downloaded).
     */
    val isDownloadable: Boolean
        get() = if (isReadOnly) false else isFullyDownloaded || (this.stateFlags.get() and 0x40) == 0x40

    /**
     * Whether opening need not wait any longer: the item is downloadable (see isDownloadable), as
     * the issue events the loader waits for report it.
     */
    fun isFinished(): Boolean = isDownloadable

    fun loadArticleStats(vararg regionIds: Int): Boolean {
        if (NetworkUtils.isConnected() && this.articleIndex != null) {
            val commentsDisabled: Boolean = this.isCommentsDisabled
            val votingDisabled: Boolean = this.isSmartEnabled
            val accountService = AppContainer.getInstance().accountService
            val service = accountService.getService(this.serviceName)

            // Stats are fetched only while comment counts or vote counts are still wanted.
            // votingDisabled takes isSmartEnabled, so vote counts are skipped when smart is
            // enabled.
            if (service != null && !service.isDisabled && (!commentsDisabled || !votingDisabled)) {
                try {
                    val obj = ArticleStatsApi.load(service, getIssueId(), regionIds).blockingGet() as JsonElement?
                    if (obj != null && obj.isJsonArray) {
                        val array: JsonArray = obj.asJsonArray
                        for (statIndex in 0..<array.size()) {
                            val stat: JsonObject = array.get(statIndex).asJsonObject
                            val regionsStats: JsonArray = stat.getAsJsonArray("Articles")
                            for (regionIndex in 0..<regionsStats.size()) {
                                // articleIndex is reread for every region. If it becomes null
                                // mid-loop, the method returns false with earlier articles already
                                // updated.
                                val index = articleIndex ?: return false
                                val regionStats: JsonObject =
                                    regionsStats.get(regionIndex).asJsonObject
                                val regionId: String =
                                    regionStats.getAsJsonPrimitive("RegionId").getAsString()
                                val article = index.findArticleByRegion(regionId)

                                if (article != null) {
                                    article.articleId = regionStats.getAsJsonPrimitive("ArticleId")
                                        .getAsString()
                                    if (!commentsDisabled) {
                                        article.commentCount = regionStats.getAsJsonPrimitive("Comments")
                                            .getAsInt()
                                    } else {
                                        // Disabled counters are reset to zero rather than left
                                        // with old values.
                                        article.commentCount = 0
                                    }
                                    if (!votingDisabled) {
                                        article.setVotes(
                                            0,
                                            regionStats.getAsJsonPrimitive("LikeIt").getAsInt(),
                                            regionStats.getAsJsonPrimitive("HateIt").getAsInt()
                                        )
                                    } else {
                                        article.setVotes(0, 0, 0)
                                    }
                                }
                            }
                        }
                        // true means a JSON array was received. Regions with no matching article
                        // are skipped.
                        return true
                    }
                } catch (e: Throwable) {
                    // A missing field or a wrong JSON type throws and lands here. Articles updated
                    // before the failure keep their new values, and the result is false.
                    Logger.log(e)
                }
            }
        }
        // Also reached when offline, without an article index, with an unknown or disabled
        // service, or when both counters are disabled.
        return false
    }

    open fun createIssueObservable(sync: Boolean): Single<Any> {
        val loadCallable = LoadCallable(this, sync)
        // Loading runs on IoScheduler.io.
        return SingleFromCallable<Any>(loadCallable).subscribeOn(Schedulers.io())
    }

    /**
     * Resolves the directory for the issue in the base dir, checking for existing files and creating it if create=true.
     */
    fun resolveIssueDir(dataDir: File?, create: Boolean): File {
        // Target directory and its files
        val localFile: File? = File(dataDir, getIssueId())
        // An existing dataDir/<issueId> is used only when it holds at least one non-empty regular
        // file. An empty or file-less folder falls through to dataDir/issues/<issueId>.
        if (localFile!!.exists()) {
            val localFileChildFiles: Array<File>? = localFile.listFiles()
            if ((localFileChildFiles != null) && (localFileChildFiles.size > 0)) {
                for (localFileChildFile in localFileChildFiles) {
                    if (localFileChildFile.isFile && localFileChildFile.length() > 0) {
                        // If we have at least one non-empty file - use this folder
                        return localFile
                    }
                }
            }
        }

        // No folder or no valid files inside - use the "issues" subfolder
        val baseDirFile: File = File(dataDir, "/issues/" + getIssueId())
        // Without create, the returned directory may not exist.
        if (create) {
            baseDirFile.mkdirs()
        }

        return baseDirFile
    }

    /**
     * Checks that every downloaded part is present and readable.
     */
    fun isContentValid(): Boolean {
        // The PDF stands in for the zoom archive only when it is downloaded and PDF is supported.
        // Otherwise the zooms must be valid.
        return (if (isPdfDownloaded && PdfDocument.isPDFSupported()) isPdfValid else isZoomsValid) &&
                getBaseDir(false) != null && isThumbnailValid() && isPagesValid && isLayoutValid && isSmallPagesValid
    }

    open fun markDownloading() {
        setDownloading(true)
    }

    open fun setDownloading(isDownloading: Boolean) {
        val controller = downloadController
        // State changes go to the controller's item. That need not be this instance once
        // downloadController has been replaced.
        val libraryItem: MyLibraryItem = controller.libraryItem
        if (isDownloading) {
            val flags = libraryItem.stateFlags
            flags.set(flags.get() or 0x1100)
        } else {
            val flags = libraryItem.stateFlags
            // Turning downloading off clears 0x1000 but sets 0x100, so isProcessing still reports
            // true. clearDownloading is the call that drops both bits.
            flags.set((flags.get() or 0x100) and 0x1000.inv())
        }
        // IssueDownloadStartedEvent fires at most once per instance, on the first download start.
        if (isDownloading && libraryItem.isFirstOpen) {
            EventBus.instance.post(IssueDownloadStartedEvent(libraryItem))
            libraryItem.isFirstOpen = false
        }
        val l: Long = libraryItem.rowId
        MyLibraryItemDbAdapter.updateState(libraryItem.stateFlags.get(), l)
        controller.requestDownload(false)
    }

    /**
     * Validates the layout directory when state bit 0x08 is set.
     */
    val isLayoutValid: Boolean
        get() {
            val layoutFlag = this.stateFlags.get() and 8
            if (layoutFlag == 0) {
                // Flag not set: nothing to check
                return true
            }
            if (getBaseDir(false) == null) {
                return false
            }
            val layout = getLayoutDir()
            return layout.exists() && isFileValid(layout)
        }

    open fun clearProgressListener() {
        progressListener = null
    }

    public final override fun clone(): Any {
        try {
            // Object.clone makes a shallow copy, so stateFlags, downloadProgress, hashCache,
            // pending and supplements are shared with the original.
            return super.clone()
        } catch (e: CloneNotSupportedException) {
            Logger.log(e)
            throw e
        }
    }

    /**
     * Validates the pages archive when state bit 0x10 is set.
     */
    val isPagesValid: Boolean
        get() {
            val pagesFlag = this.stateFlags.get() and 0x10
            if (pagesFlag == 0) {
                // Flag not set: nothing to check
                return true
            }
            if (getBaseDir(false) == null) {
                return false
            }
            val pages = getPagesDir()
            return pages.exists() && isFileValid(pages)
        }

    open fun stopDownload() {
        clearDownloading()
    }

    /**
     * Checks the PDF state bit 0x80 and that the PDF file exists.
     */
    val isPdfValid: Boolean
        get() {
            if (!this.isPdfDownloaded) return false
            if (getBaseDir(false) == null) {
                return false
            }
            return getPdfDir().exists()
        }

    open fun clearDownloading() {
        val controller = downloadController
        val libraryItem: MyLibraryItem = controller.libraryItem
        val flags = libraryItem.stateFlags
        flags.set(flags.get() and 0x1100.inv())
        val l: Long = libraryItem.rowId
        MyLibraryItemDbAdapter.updateState(libraryItem.stateFlags.get(), l)
        controller.cancelDownload()
    }

    /**
     * Validates the small pages archive when state bit 0x800 is set.
     */
    val isSmallPagesValid: Boolean
        get() {
            val smallPagesFlag = this.stateFlags.get() and 0x800
            if (smallPagesFlag == 0) {
                // Flag not set: nothing to check
                return true
            }
            if (getBaseDir(false) == null) {
                return false
            }
            val smallPages = getSmallPagesDir()
            return smallPages.exists() && isFileValid(smallPages)
        }

    /**
     * Uses the external storage directory for this issue when it has at least 100 MB free.
     */
    fun initStorageDir() {
        // Cleared first, so any failed check leaves getBaseDir falling back to the data directory.
        storageDir = null
        val externalDir = AppContainer.getInstance().languageConfig.externalStorageDir
        if (externalDir != null) {
            externalDir.mkdirs()
            // 104,857,600 bytes is 100 MiB of free space, required on external storage.
            if (StorageUtils.getFreeSpace(externalDir, false) >= 104857600L) {
                val file = resolveIssueDir(externalDir, true)
                if (file.exists() && file.canRead() && file.canWrite()) {
                    storageDir = file
                }
            }
        }
    }

    fun setCurrentPage(pageIndex: Int, isUpdateDatabase: Boolean) {
        // The in-memory page changes at once. The database write and the stats insert happen later
        // on TaskExecutor.shared.
        currentPage = pageIndex
        if (isUpdateDatabase) {
            TaskExecutor.DEFAULT.submit(object : TaskExecutor.CancellableTask() {
                override fun run() {
                    val item = this@MyLibraryItem
                    val id = item.rowId
                    val values = ContentValues()
                    values.put("current_page_number", pageIndex)
                    val database = AppContainer.getInstance().databaseHelper!!.database
                    if (database != null) {
                        try {
                            database.update("my_library_items", values, "ROWID = $id", null)
                        } catch (e: SQLiteException) {
                            val tree = timber.log.Timber.Forest
                            tree.tag("MyLibraryItemDbAdapter")
                            tree.e("Updating my library item with id = " + id + " in DB failed - " + e.message)
                        } catch (e: Exception) {
                            Logger.log(e)
                        }
                    }
                    // A stats row is created once per issue: when a page past the first is shown
                    // and the item is not archived. An existing row is left untouched.
                    if (pageIndex > 1 && item.archivedDate == null) {
                        val issueId = item.getIssueId()
                        val date = Date()
                        if (MyLibraryStatsDbAdapter.find(issueId) == null) {
                            val statsValues = ContentValues()
                            statsValues.put("issue_id", issueId)
                            // Locale.US keeps the digits and separators of this "yyyy-MM-dd HH:mm"
                            // text independent of the device locale.
                            statsValues.put("open_time", SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date))
                            statsValues.put("reported", 0)
                            val statsDatabase = AppContainer.getInstance().databaseHelper!!.database
                            if (statsDatabase != null) {
                                try {
                                    statsDatabase.insert("my_library_stats", null, statsValues)
                                } catch (e: SQLiteException) {
                                    val tree = timber.log.Timber.Forest
                                    tree.tag("MyLibraryStatsDbAdapter")
                                    tree.e(e, "Inserting statistics for issue $issueId into DB failed")
                                } catch (e: Exception) {
                                    Logger.log(e)
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    override fun getCid(): String? = getIssueInfo().cid

    final override fun getEnableSmart(): Boolean = this.smartEnabled

    final override fun getExpungeVersion(): String? = this.expungeVersion

    final override fun getIssueDate(): Date? = getIssueInfo().issueDate

    /**
     * Reads characters 18 and 19 of issueId as a decimal number. For example, "05" at those
     * positions gives 5. A null id, an id shorter than 20 characters, or non-digits there throw.
     */
    override fun getIssueVersion(): Int = this.issueId!!.substring(18, 20).toInt()

    override fun getPreviewUrl(): String? = null

    final override fun getSchedule(): String? = this.schedule

    override fun getServiceName(): String? = this.serviceName

    override fun getTitle(): String? {
        return this.title
    }

    /**
     * Validates the thumbnail when state bit 0x04 is set by decoding it.
     */
    fun isThumbnailValid(): Boolean {
        val thumbnailFlag = stateFlags.get() and 4
        if (thumbnailFlag == 0) {
            // Flag not set: nothing to check
            return true
        }
        if (getBaseDir(false) == null) {
            return false
        }
        val thumbnailFile: File = getThumbnailFile()

        val options: BitmapFactory.Options = BitmapFactory.Options()
        // Decoding at a quarter of the width and height proves the file is a readable image while
        // using about 1/16 of the pixel memory.
        options.inSampleSize = 4

        return thumbnailFile.exists() &&
                BitmapFactory.decodeFile(thumbnailFile.absolutePath, options) != null
    }

    open fun setProgressListener(progressListener: ProgressListener?) {
        this.progressListener = progressListener
    }

    /** The download engine of this item (the download service's queue or the delivery worker sets it). */
    @JvmField var downloadTask: MyLibraryItemDownloader? = null

    /** The listener the download service follows the item's progress with. */
    fun setDownloadListener(listener: ProgressListener?) = setProgressListener(listener)

    /**
     * Lets the item's download run: without allowMetered it runs on Wi-Fi only, else it is marked
     * as waiting. The download request bit is set and the item's engine (made when missing) starts.
     */
    open fun setDownloadActive(allowMetered: Boolean) {
        if (!allowMetered && !NetworkUtils.isOnWifi()) {
            markDownloading()
            return
        }
        stateFlags.set(stateFlags.get() or 2)
        updateStateFlags()
        LibraryDownloadManager.enqueue(this)
    }

    override fun hasSupplements(): Boolean = false

    /**
     * Checks that a downloaded archive exists, is non-empty and opens as a zip file.
     * Results are cached by path, size and modification time in hashCache.
     */
    fun isFileValid(dir: File): Boolean {
        // The cache key is the lower-cased absolute path, so paths that differ only in case share
        // one entry.
        val lowPath: String = dir.absolutePath.lowercase(Locale.getDefault())
        if (dir.exists() && dir.length() != 0L) {
            val hash = hashCache.get(lowPath)

            // Quick check by file name, last modified timestamp, file size
            if (hash != null) {
                // Only regular files can hit the cache, so a directory always falls through to the
                // zip check. A hit also needs size, modification time and path to match the
                // recorded signature, so a rewritten archive is reopened.
                if (dir.exists() && dir.length() > 0 && dir.isFile
                    && dir.length() == hash.length
                    && dir.lastModified() == hash.lastModified
                    && dir.absolutePath.equals(hash.path, ignoreCase = true)
                ) {
                    return true
                }
            }

            // The stale entry is dropped before the check, so a failed open never leaves an old
            // signature behind.
            hashCache.remove(lowPath)
            try {
                // Opening the archive reads its central directory. A truncated or corrupt download
                // throws here and counts as invalid.
                ZipFile(dir).close()
                this.hashCache.put(lowPath, FileSignature(dir))
                return true
            } catch (e: Throwable) {
                Logger.log(e)
                return false
            }
        }
        hashCache.remove(lowPath)
        return false
    }

    open fun updateDownload() {
        this.downloadController.requestDownload(false)
    }

    final override fun isFree(): Boolean = false

    final override fun isRadioSupported(): Boolean {
        var supported = false
        // Radio needs the feature on and unrestricted, smart enabled, radioMode 1, at least one
        // article and radioFlag 0. On top of that, either the language config allows it or remote
        // config grants access to an enabled service.
        if (!AppContainer.getInstance().appConfiguration.restrictions.radioRestricted
            && AppContainer.getInstance().appConfiguration.features.radio && this.smartEnabled && this.radioMode == 1 && this.articleCount > 0 && this.radioFlag == 0
        ) {
            supported = true
        }

        val accountService = AppContainer.getInstance().accountService
        val service = accountService.getService(this.serviceName)

        return supported && (AppContainer.getInstance().languageConfig.isRadioAllowed() ||
                AppContainer.getInstance().remoteConfig.hasAccess(service) && !service.isDisabled)
    }

    override fun isSponsored(): Boolean = false

    /**
     * Validates the zoom archive when state bit 0x20 is set or PDF is not supported.
     */
    val isZoomsValid: Boolean
        get() {
            // When PDF is unsupported, a clear zoom bit means there is nothing to check. When PDF
            // is supported, the zoom file is always checked, whatever the bit.
            if (!PdfDocument.isPDFSupported() && (this.stateFlags.get() and 0x20) == 0) {
                return true
            }
            if (getBaseDir(false) == null) {
                return false
            }
            val zoom = getZoomsDir()
            return zoom.exists() && isFileValid(zoom)
        }

    fun setDownloadProgress(progress: Int, force: Boolean) {
        var progress = progress
        if (isFullyDownloaded) {
            progress = 100
        }
        val currentProgress = downloadProgress
        // Progress only moves forward unless force is set. The listener receives the stored value,
        // so a late smaller update is never reported.
        if (progress > currentProgress.get() || force) {
            currentProgress.set(progress)

            val listener = progressListener
            if (listener != null) {
                listener.onProgress(currentProgress.get())
            }
        }
        // The first time the item is seen fully downloaded with no openedDate, the current time is
        // stored as openedDate and saved.
        if (isFullyDownloaded && this.openedDate == null) {
            this.openedDate = Date()
            MyLibraryItemDbAdapter.saveOpenedDate(this)
        }
    }

    fun deleteCacheFiles() {
        val baseDir = getBaseDir(false)
        if (baseDir != null && baseDir.exists()) {
            FileUtils.deleteRecursively(baseDir)
        }
    }

    fun updateDisplayTitle() {
        val catalogIssue: CatalogIssue? =
            AppContainer.getInstance().cacheManager.findIssue(null, getCid())
        val name: String?
        if (catalogIssue != null) {
            // The catalog display name is preferred. An empty name, or no catalog entry, falls
            // back to originalTitle.
            name = if (!TextUtils.isEmpty(catalogIssue.displayName)) {
                catalogIssue.displayName
            } else {
                originalTitle
            }
        } else {
            name = originalTitle
        }
        displayTitle = name
    }

    fun deletePdfRanges() {
        val baseDir: File? = getBaseDir(true)
        // Returns when the base directory is missing. Otherwise each file matched by PdfFileFilter
        // is deleted and the result logged.
        if (!baseDir!!.exists()) {
            return
        }
        val pdfRanges: Array<File> =
            baseDir.listFiles((PdfFileFilter()))!!
        for (pdfRange in pdfRanges) {
            val title = getTitle()
            val name = pdfRange.name
            val deleted = pdfRange.delete()
            val res: String =
                "delete pdf range for issue: $title ; file name: $name ; deleted: $deleted"

            val tree = timber.log.Timber.Forest
            tree.tag("MyLibraryItem")
            tree.d(res)
        }
    }

    /**
     * Marks the item as downloaded when all required state bits are present and saves the flags.
     */
    fun updateStateFlags() {
        if ((this.stateFlags.get() and flagMask) == flagMask) {
            this.stateFlags.updateAndGet { it or 1 }
        } else if (((this.stateFlags.get() and flagMask) == (flagMask xor 0x208) && !this.smartEnabled) || ((this.stateFlags.get() and 4) == 4 && isReadOnly)) {
            this.stateFlags.updateAndGet { it or 1 }
        }

        val l: Long = this.rowId
        // The unpacked bit 0x02 is cleared only in the stored value. The in-memory flags keep it.
        MyLibraryItemDbAdapter.updateState(this.stateFlags.get() and 2.inv(), l)
    }

    /**
     * Deletes invalid files and updates flags.
     */
    fun cleanupInvalidFiles() {
        if (!isThumbnailValid()) {
            val thumbnailFile: File = getThumbnailFile()
            if (thumbnailFile.exists()) {
                thumbnailFile.delete()
            }
            // Each invalid part clears its own bit together with 0x01, so the item stops counting
            // as downloaded. The masks are: 5 = thumbnail | downloaded, 0x11 pages, 0x801 small
            // pages, 9 layout, 0x21 zooms, 0x81 PDF.
            this.stateFlags.set(stateFlags.get() and 5.inv())
        }

        if (!this.isPagesValid) {
            val pagesDir: File = getPagesDir()
            if (pagesDir.exists()) {
                pagesDir.delete()
            }
            this.stateFlags.set(stateFlags.get() and 0x11.inv())
        }

        if (!this.isSmallPagesValid) {
            val smallPagesDir: File = getSmallPagesDir()
            if (smallPagesDir.exists()) {
                smallPagesDir.delete()
            }
            this.stateFlags.set(stateFlags.get() and 0x801.inv())
        }

        if (!this.isLayoutValid) {
            val layoutDir: File = getLayoutDir()
            if (layoutDir.exists()) {
                layoutDir.delete()
            }
            this.stateFlags.set(stateFlags.get() and 9.inv())
        }

        // Without PDF support, the zoom archive is the page content. With it, only the PDF is
        // checked and removed here.
        if (!PdfDocument.isPDFSupported()) {
            if (!this.isZoomsValid) {
                val zooms: File = getZoomsDir()
                if (zooms.exists()) {
                    zooms.delete()
                }
                this.stateFlags.set(stateFlags.get() and 0x21.inv())
            }
        } else if (!this.isPdfValid) {
            val pdfDir: File = getPdfDir()
            if (pdfDir.exists()) {
                pdfDir.delete()
            }
            this.stateFlags.set(stateFlags.get() and 0x81.inv())
        }
        // Recomputes 0x01 from the bits that are left. An item whose remaining bits still satisfy
        // flagMask is marked downloaded again.
        updateStateFlags()

        downloadProgress.set(0)
    }

    /**
     * Removes the item from the library, its database records and its files.
     */
    open fun delete() {
        // For an unpacked item, the controller is updated before the download is cancelled.
        if (isUnpacked) {
            updateDownload()
        }
        AppContainer.getInstance().downloadManager.cancel(this, false)
        // The database row is removed synchronously. Reading state, stats, files and articles are
        // removed afterwards on a background task.
        MyLibraryItemDbAdapter.delete(this)
        val item = this
        TaskExecutor.DEFAULT.submit(object : TaskExecutor.CancellableTask() {
            override fun run() {
                ReadingStateStore.remove(item)
                PageStateStore.remove(item)
                MyLibraryStatsDbAdapter.delete(item.getIssueId())
                item.deleteCacheFiles()
                FileUtils.deleteRecursively(item.getCacheDir())
                AppContainer.getInstance().issueCleanupHandler.onItemDeleted(item)
                val reader = AppContainer.getInstance().articlesReaderProvider.get()
                val store = reader.store
                val database = store.dbHelper.database
                if (database != null) {
                    try {
                        // Articles are removed by cid, so this deletes every issue_articles row
                        // sharing this item's cid.
                        database.delete("issue_articles", "cid=?", arrayOf(item.getCid()))
                    } catch (e: Exception) {
                        timber.log.Timber.Forest.e(e)
                    }
                }
            }
        })
    }

    open fun cancelDownload(force: Boolean) {
        this.downloadController.cancelDownload()
    }

    open fun cancelDownload() = cancelDownload(false)

    /** Takes the item out of the library (which deletes it with its files) and tells listeners. */
    open fun remove() {
        AppContainer.getInstance().accountService.remove(this, true)
    }

    open fun getQualifier(): String? = qualifier

    /** The key the item is known by in the library: its issue id (a document's "doc_id_" + id). */
    open fun getUniqueKey(): String? = getIssueId()

    /** The id of the publisher owning the item's content; 0 when unknown (issues). */
    open fun getOwnerId(): Int = 0

    open fun getCoverUrl(): String? = coverUrl

    /** URL of the issue's image at size dp: the first page, as getCoverUrl(size) builds it. */
    open fun fetchIssueData(size: Int): String? = getCoverUrl(size)

    /** The same at the widget cover's width: reading it loads the service's image address first. */
    open fun fetchIssueData(): String? =
        fetchIssueData(AppContainer.getInstance().appContext.resources.getDimensionPixelSize(R.dimen.widget_mylibrary_width))

    fun downloadAdvertisements() {
        val downloader = AdvertisementDownloader.instance
        val issueId = getIssueId()
        val inProgress = downloader.inProgress
        // The inProgress set, keyed by issue id, keeps two calls from downloading the same item's
        // bags at once.
        if (!inProgress.contains(issueId)) {
            inProgress.add(getIssueId())
            try {
            val info = advertisement
            if (info != null) {
                val bag = info.bag
                if (!TextUtils.isEmpty(bag)) {
                    // Each bag is downloaded only when its value is non-empty. getBaseDir(true)
                    // creates the directory first.
                    AdvertisementDownloader.download(File(getBaseDir(true), "advertisement_bag"), bag)
                }
                val adviceBag = info.adviceBag
                if (!TextUtils.isEmpty(adviceBag)) {
                    AdvertisementDownloader.download(File(getBaseDir(true), "advertisement_advice_bag"), adviceBag)
                }
                val unreadBag = info.unreadBag
                if (!TextUtils.isEmpty(unreadBag)) {
                    AdvertisementDownloader.download(File(getBaseDir(true), "advertisement_unread_bag"), unreadBag)
                }
                val newsstandBag = info.newsstandBag
                if (!TextUtils.isEmpty(newsstandBag)) {
                    AdvertisementDownloader.download(File(getBaseDir(true), "advertisement_newstand_bag"), newsstandBag)
                }
                val newsstandAdviceBag = info.newsstandAdviceBag
                if (!TextUtils.isEmpty(newsstandAdviceBag)) {
                    AdvertisementDownloader.download(File(getBaseDir(true), "advertisement_newstand_advice_bag"), newsstandAdviceBag)
                }
                val newsstandUnreadBag = info.newsstandUnreadBag
                if (!TextUtils.isEmpty(newsstandUnreadBag)) {
                    AdvertisementDownloader.download(File(getBaseDir(true), "advertisement_newstand_unread_bag"), newsstandUnreadBag)
                }
                println(":::::::::: advertisement display is downloaded for " + getTitle())
            }
            } finally {
                inProgress.remove(getIssueId())
            }
        }
    }

    fun getSubDir(name: String?): File {
        val result = File(getCacheDir(), name)

        // Created on every call, so the caller gets an existing folder unless mkdirs fails.
        result.mkdirs()

        return result
    }

    /**
     * For example, issue id abc with isHq true, pageIndex 3 and width 800 gives
     * ".abc_hq_pt_3_w0_h800.jpg" in the cache subfolder dir. The leading dot hides the file from
     * ordinary listings on Unix-like systems.
     */
    fun buildImageFile(dir: String?, isHq: Boolean, pageIndex: Int, width: Int): File {
        var name = "." + getIssueId()
        if (isHq) {
            name += "_hq"
        }
        name += "_pt_" + pageIndex
        name += "_w0_h" + width
        name += ".jpg"

        return File(getSubDir(dir), name)
    }

    fun getColorMastheadDir(): File =
        File(getBaseDir(true), "color-masthead")

    override fun toString(): String {
        return getTitle() + " (" + getIssueId() + ")"
    }

    open fun getThumbUrl(): String? = this.thumbUrl

    fun getBaseDir(create: Boolean): File? {
        val file = this.storageDir
        // When storageDir is set, it wins over the data directory. getBaseDir(true) creates it if
        // missing.
        if (file != null) {
            if (create) {
                file.mkdirs()
            }
            return storageDir
        }
        return resolveIssueDir(StorageUtils.getDataDirectory(create), create)
    }

    open fun getCurrentIndex(): Int = this.currentIndex

    open fun getIssueInfo(): ShareTarget {
        // Built once from issueId, articleCount, title and displayTitle, with this item as the
        // issue's library item (its service). Later changes to those
        // fields are not reflected until issueInfo is set back to null.
        if (issueInfo == null) {
            val id = issueId
            val name = title
            val display = displayTitle
            val count = articleCount
            issueInfo = ShareTarget(id, count, name, display).also { it.libraryItem = this }
        }
        return issueInfo!!
    }

    override fun getIssueId(): String? = this.issueId

    open fun getOriginalTitle(): String? = this.originalTitle

    /** The ids the item's issue is activated under (get-activation's CID): its issue id, which names cid and date. */
    val cidList: List<String>
        get() = getIssueId()?.split(',')?.filter { it.isNotEmpty() } ?: emptyList()

    /** URL of the issue's cover at width pixels (the widget's), as getCoverUrl builds it for dp. */
    fun getThumbnailUrl(width: Int): String? = getCoverUrl(Math.round(width / DisplayUtils.density))

    /** An item kept out of the library's list (hidden) is loaded in the background, with no dialog. */
    fun isBackground(): Boolean = isHidden

    /** The hidden flag as the Java screens ask for it. */
    open fun isHidden(): Boolean = isHidden

    /** Whether the item's downloads may run: not paused by the reader and not deleted. */
    val isEnabled: Boolean
        get() = !isDownloadPaused && !isDeleted

    /** getCid() as a property, as the Kotlin screens read it. */
    val cid: String?
        @JvmName("cidValue") get() = getCid()

    /** Fully downloaded (see isFullyDownloaded). */
    fun isDownloaded(): Boolean = isFullyDownloaded

    /** A download is running or being unpacked (see isProcessing). */
    fun isDownloading(): Boolean = isProcessing

    /** In the library but not on the device: neither downloaded, nor downloading, nor requested. */
    fun isCloud(): Boolean = !isFullyDownloaded && !isProcessing && (stateFlags.get() and 0x40) == 0

    /** The ISO code of the issue's language. */
    val languageIso: String?
        get() = getIssueInfo().language

    /** The issue's layout (pages and articles), read from the layout file once and kept. */
    val issueLayout: Issue?
        get() {
            if (articleIndex == null) {
                articleIndex = Issue.fromLibraryItem(this)
            }
            return articleIndex
        }

    /** clearDownloading() under the name the download prompt's actions call it by. */
    open fun clearDownloadFlags() = clearDownloading()

    /** The issue's language for display: the name of its ISO language, null without one. */
    val languageName: String?
        get() = languageIso?.takeIf { it.isNotEmpty() }?.let { Locale(it).displayLanguage }

    /** Where the owner's white logo is saved (the white masthead folder). */
    fun downloadPath(): File = getWhiteMastheadDir()

    /** Where the owner's coloured logo is saved (the colour masthead folder). */
    fun thumbnailPath(): File = getColorMastheadDir()

    /** The masthead folders as properties, for Kotlin readers. */
    val whiteMastheadDir: File
        @JvmName("whiteMastheadDirFile") get() = getWhiteMastheadDir()
    val colorMastheadDir: File
        @JvmName("colorMastheadDirFile") get() = getColorMastheadDir()

    /** Readers holding the issue open now. */
    @JvmField var openCount: Int = 0

    /** The screenshot rule the issue's publisher set (null: screenshots allowed as the app decides). */
    @JvmField var screenshotPolicy: Int? = null

    /** Links on the pages are not followed (the publisher switched them off). */
    @JvmField var pendingLinksDisabled: Boolean = false

    /** The item's id in the library: its created time, by which the library finds it (CleanupManager.findItem). */
    val libraryId: Long
        get() = createdTime

    /** The reader agreed to download this item over the mobile network. */
    @JvmField var dataAccessConfirmed: Boolean = false

    /** Waiting to be downloaded (marked downloading but not started). */
    fun isPending(): Boolean = (stateFlags.get() and 0x1000) != 0

    /** Opened in the reader at least once. */
    fun isOpened(): Boolean = openedDate != null

    /** Not opened yet. */
    fun isNew(): Boolean = openedDate == null

    /** Notes that the reader opened the issue now. */
    fun markOpened() {
        openedDate = Date()
    }

    /** Whether the pages read right to left (the stored flag, as a call). */
    fun isRightToLeft(): Boolean = isRightToLeft

    /** The folder the renderer loads the page images from. */
    fun getPath(): String = getPagesDir().absolutePath

    /** The issue's document (its laid-out pages), once loaded. */
    val newspaper: Issue?
        get() = layout

    /** The page the reader is on (counted from 1). */
    val currentPageNumber: Int
        get() = currentPage

    /** The URL of the page's image at the screen's width, from the service's image server. */
    fun getPreviewUrl(pageNumber: Int, service: Service): String? {
        return PageUrlBuilder().buildUrlFromProvider(object : PageUrlBuilder.UrlProvider {
            override fun getUrl(): String? =
                ServiceImageRepository.getImageUrls(service).blockingGet() as String?

            override fun getParameters(): PageUrlBuilder.Parameters {
                val item = this@MyLibraryItem
                return PageUrlBuilder.Parameters(
                    item.getCid(),
                    pageNumber,
                    null,
                    item.getIssueInfo().issueKey,
                    item.getIssueVersion(),
                    item.expungeVersion,
                    AppContainer.getInstance().appContext.resources.displayMetrics.widthPixels,
                    null,
                    null
                )
            }
        })
    }

    /** isRadioSupported() as a property, for Kotlin readers. */
    val isRadioSupported: Boolean
        @JvmName("radioSupported") get() = isRadioSupported()

    /** The issue's document read again from its files (the layout with the server's data), kept as layout. */
    fun loadIssueData(): Issue =
        (Issue.load(this) ?: throw java.io.FileNotFoundException(getLayoutDir().path)).also { layout = it }

    /** Whether the issue comes as a PDF (its PDF flag, or the PDF is downloaded already). */
    fun isPdfAvailable(): Boolean = hasPdfFlag || isPdfDownloaded

    /** Whether the issue comes with a PDF of its pages. */
    fun hasPdf(): Boolean = hasPdfFlag

    /** The page shown as the issue's cover (pages count from 1). */
    open fun getCoverPage(): Int = 1

    /**
     * Opens the item in the reader (a new task of the app's context); its download goes on, over
     * metered networks only when allowMetered.
     */
    fun open(allowMetered: Boolean) {
        setDownloadActive(allowMetered)
        val context = AppContainer.getInstance().appContext
        val intent = AppContainer.getInstance().notificationsRepository.createReaderIntent(this)
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Until when the issue may be read with limited access (its activation's expiration date). */
    val limitedUntil: Date?
        get() = expirationDate

    /** Whether the issue is readable only for a limited time (its expiration date is still ahead). */
    fun isLimitedAccess(): Boolean {
        val until = expirationDate ?: return false
        return until.time > System.currentTimeMillis()
    }
}
