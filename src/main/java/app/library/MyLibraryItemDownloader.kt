/*
 * Drives the download of one library item. fetchActivation picks a cid, sends an activation
 * request and fills the item from the SAX-parsed reply through element listeners. Each inner
 * DownloadTask wraps one DownloadJob that fetches its URL list into a file or directory. Task
 * jobs, the widget cover job and the expunge request are each held in an AtomicReference installed
 * by compareAndSet, so a second start while one is pending does nothing. Progress is read back
 * from the tracked task list, and cancelAll or cancelTask swap the references to null, cancel the
 * jobs and remove them from the executor queue.
 */
package app.library

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.sax.RootElement
import android.text.TextUtils
import app.search.DownloadedArticlesReader
import bus.EventBus
import com.google.android.gms.internal.ads.kr_2
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.analytics.customprofiles.ImageUploadConsumer
import com.evsanor.pressreader.android.core.analytics.customprofiles.ReadyTrackerConsumer
import com.evsanor.pressreader.android.core.layout.expunges.ExpungesInit
import app.dialogs.MutableRef
import app.dialogs.NetworkUtils
import app.dialogs.TaskExecutor
import app.provider.AppConfiguration
import app.db.ErrorConsumer
import app.di2.AppContainer
import documents.PageRange
import events.PreviewEventHandler
import app.download.DownloadJob
import ep.odyssey.PdfDocument
import events.IssueEvent
import model.Issue
import app.db.migrations.ExpungeCleanupMigration
import pages.PageStartListener
import pages.PagesCollector
import pages.PagesEndListener
import app.api.ActivationRequest
import app.api.fetchOwnerDetails
import store.LibraryStore
import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.concurrent.atomic.AtomicReference

open class MyLibraryItemDownloader(item: MyLibraryItem, downloadManager: TaskExecutor) {
    /**
     * Cover job for the widget; startWidgetDownload only installs one while this is empty, and
     * cancelAll clears it.
     */
    @JvmField
    val widgetDownload: AtomicReference<DownloadJob> = AtomicReference<DownloadJob>()
    /**
     * Checked by fetchCid, which returns without a request while a job is held here.
     */
    @JvmField
    val cidDownload: AtomicReference<DownloadJob> = AtomicReference<DownloadJob>()
    @JvmField
    val pendingRequest: AtomicReference<DownloadJob> = AtomicReference<DownloadJob>()
    /** The download of the owner's coloured logo, beside pendingRequest. */
    val pendingThumbnailRequest: AtomicReference<DownloadJob> = AtomicReference<DownloadJob>()
    /**
     * The expunge request that TextTask.prepare submits at most once, until cancelAll swaps it
     * back to null.
     */
    @JvmField
    val expungeRequest: AtomicReference<TaskExecutor.CancellableTask> = AtomicReference()

    @JvmField var libraryItem: MyLibraryItem = item
    /** The same item, under the name the Java listeners and download callbacks read. */
    @JvmField val pendingDownload: MyLibraryItem = item
    /** The same item, under the name the book's licence job (LicenseDownloadJob) reads. */
    val mItem: MyLibraryItem
        get() = libraryItem
    @JvmField
    val downloadManager: TaskExecutor = downloadManager

    /**
     * Its feature switches decide whether SmartLayoutUrls2 is parsed.
     */
    val storage: AppConfiguration = AppContainer.getInstance().getAppConfiguration()
    val libraryRepository: DownloadedArticlesReader = AppContainer.getInstance().hotspotProvider.get()

    /**
     * Tasks whose progress computeProgress sums and which cancelAll cancels; every read and
     * removal in this class locks on the list itself.
     */
    val completedDownloads: MutableList<DownloadTask> = ArrayList<DownloadTask>(5)

    /** The tracked tasks, under the name the book's licence job reads (lock on it as here). */
    val mDownloadJobs: MutableList<DownloadTask>
        get() = completedDownloads

    /**
     * Copies the list under its lock, so callers can iterate without holding the lock while other
     * threads add or remove tasks.
     */
    fun snapshotDownloads(): ArrayList<DownloadTask> {
        synchronized(completedDownloads) {
            return ArrayList<DownloadTask>(completedDownloads)
        }
    }

    /** The outcome of the item's activation, for a Single that runs it (ConsumerProxy). */
    fun fetchResult(): Boolean = fetchActivation()

    /**
     * Synchronized on the downloader, so two activations for the same item do not run at once.
     * Listeners registered below write into the item while ActivationRequest parses the reply, and
     * the code after the send runs only when the send did not throw.
     */
    @Synchronized
    fun fetchActivation(): Boolean {
        // Skips the request when offline, when there is no cid, or when textTask already holds
        // URLs; the returned value is then true only in that last case.
        if (!NetworkUtils.isConnected() || libraryItem.cidList.isEmpty() || !textTask.jobs.isEmpty())
            return !textTask.jobs.isEmpty()

        // A cid is drawn at random, so repeated calls can spread over the item's cids.
        val cid = libraryItem.cidList[Random().nextInt(libraryItem.cidList.size)] as String

        // Every listener must be attached before the send below, because the SAX content handler
        // fires them as each element ends.
        val root = RootElement(NS, "ActivationResponse")
        root.getChild(NS, "Certificate").setEndTextElementListener(CertificateListener(0, this))
        root.getChild(NS, "Issue").setEndTextElementListener(TitleListener2(this))
        root.getChild(NS, "EncryptionType").setEndTextElementListener(
            EncryptionTypeListener(this)
        )
        // ExpirationDate and ExpirationTime listeners share this holder.
        val expirationDate = MutableRef<String>()
        root.getChild(NS, "ExpirationDate").setEndTextElementListener(
            ExpirationDateListener(this, expirationDate)
        )
        root.getChild(NS, "ExpirationTime").setEndTextElementListener(
            ExpirationTimeListener(this, expirationDate)
        )
        // zoomLevel receives ScreenshotProtectionLevel and cachedVersion receives
        // MaxNumberOfScreenshot; both are folded into item.cachedVersion after the send.
        val zoomLevel = MutableRef<Int>()
        val cachedVersion = MutableRef<Int>()
        root.getChild(NS, "DocumentOptions")
            .getChild(NS, "ScreenshotProtectionLevel").setEndTextElementListener(
                PageNumberListener(zoomLevel)
            )
        root.getChild(NS, "DocumentOptions").getChild(NS, "EnableTTS")
            .setEndTextElementListener(TtsListener(this))
        // whether the issue has a text (smart) view: the reader's text-view button and radio ask it
        root.getChild(NS, "DocumentOptions").getChild(NS, "EnableSmart")
            .setEndTextElementListener(BooleanListenerN(MutableRef(libraryItem)))
        root.getChild(NS, "DocumentOptions")
            .getChild(NS, "MaxNumberOfScreenshot").setEndTextElementListener(
                PageNumberListener(cachedVersion)
            )
        root.getChild(NS, "LayoutVersion").setEndTextElementListener(
            OrderListener(this)
        )
        // ExpungeVersion and ExpungeID share one holder
        val expungeVersion = MutableRef<String>()
        root.getChild(NS, "ExpungeVersion").setEndTextElementListener(
            FirstNonEmptyListener(expungeVersion)
        )
        root.getChild(NS, "ExpungeID").setEndTextElementListener(
            StringValueListener(expungeVersion)
        )

        root.getChild(NS, "DocumentInfo").getChild(NS, "IsRightToLeft")
            .setEndTextElementListener(RightToLeftListener(this))

        root.getChild(NS, "DownloadUrls").getChild(NS, "Url")
            .setEndTextElementListener(ArticleAppender(this))

        root.getChild(NS, "WordIndexUrls").getChild(NS, "Url")
            .setEndTextElementListener(ChildAppenderM(this))

        root.getChild(NS, "SmartLayoutUrls").getChild(NS, "Url")
            .setEndTextElementListener(SectionAppender(this))
        // SmartLayoutUrls2 entries are only fetched when the smartLayout2Enabled feature is on;
        // otherwise the element is ignored.
        if (storage.features.smartLayout2Enabled) root.getChild(NS, "SmartLayoutUrls2")
            .getChild(NS, "Url").setEndTextElementListener(LayoutArticlesListener(this))

        root.getChild(NS, "ThumbnailUrlsByWidth").getChild(NS, "Url")
            .setEndTextElementListener(ItemAppenderJ(this))
        root.getChild(NS, "ThumbnailUrlsByHeight").getChild(NS, "Url")
            .setEndTextElementListener(ItemAppenderK(this))
        root.getChild(NS, "ZoomUrls").getChild(NS, "Url")
            .setEndTextElementListener(ItemAppenderL(this))

        root.getChild(NS, "StatusCode").setEndTextElementListener(
            ActivationErrorListener(this)
        )

        // Page ranges collected here replace item.supplements only after a successful send, and
        // replace it with an empty list when none came.
        val supplementsList = ArrayList<PageRange>()
        val supplement = MutableRef<PageRange>()
        val pageRange = root.getChild(NS, "PartialDownloadUrls")
            .getChild(NS, "PageRange")
        pageRange.setStartElementListener(
            RangeStartListener(
                supplement,
                supplementsList
            )
        )
        pageRange.getChild(NS, "Url").setEndTextElementListener(
            AddItemListener(
                supplement
            )
        )


        // Page info is parsed only while bit 0x40 is clear; that bit is set below once a non-empty
        // page list came back, so later activations skip this.
        val pagesListener: PagesCollector?
        if ((libraryItem.stateFlags.get() and 0x40) == 0) {
            val element = root.getChild(NS, "DocumentInfo")
                .getChild(NS, "Pages")
            val issue = Issue(libraryItem)
            pagesListener = PagesCollector()
            element.setEndElementListener(PagesEndListener(pagesListener))
            element.getChild(NS, "Page").setStartElementListener(
                PageStartListener(
                    pagesListener,
                    issue
                )
            )
        } else pagesListener = null

        // The item's existing expunges are deleted before the new Expunges element is wired to the
        // parser.
        ExpungeCleanupMigration.deleteExpunges(this.libraryItem)
        ExpungesInit(this.libraryItem, root.getChild(NS, "DocumentInfo").getChild(NS, "Expunges"))
        try {
            // Both AssertionError and Exception end the activation with false, before the item is
            // saved or its supplements are replaced.
            ActivationRequest.send(cid, AppContainer.getInstance().getServiceManager().getService(libraryItem.serviceName), root.contentHandler)
        } catch (err: AssertionError) {
            timber.log.Timber.e(err)
            return false
        } catch (err: Exception) {
            timber.log.Timber.e(err)
            return false
        }
        synchronized(libraryItem) {
            libraryItem.supplements = supplementsList
        }

        // MaxNumberOfScreenshot wins when present: 0 gives cachedVersion 1 and any other count
        // gives 0, so 5 gives 0. Only when it is absent is ScreenshotProtectionLevel copied, and
        // if neither came the old value stays.
        val maxScreenshots = cachedVersion.value
        if (maxScreenshots != null) libraryItem.cachedVersion =
            if (maxScreenshots == 0) 1 else 0
        else {
            val protectionLevel = zoomLevel.value
            if (protectionLevel != null) libraryItem.cachedVersion = protectionLevel
        }
        // Gets whatever the two expunge listeners left in their shared holder.
        libraryItem.expungeVersion = expungeVersion.value
        libraryItem.openedDate = Date()
        LibraryStore.save(libraryItem)
        // Bit 0x40 is set and persisted only after the save above, so a failure before this point
        // leaves page parsing enabled for the next activation.
        if (pagesListener != null && (pagesListener.pages != null) && pagesListener.pages.size > 0) {
            libraryItem.stateFlags.updateAndGet { it or 0x40 }
            libraryItem.updateStateFlags()
        }
        // A failure while posting the event is logged and reported but does not stop the refresh
        // or the true result.
        try {
            EventBus.instance.post(
                IssueEvent(
                    libraryItem,
                    -1,
                    null
                )
            )
        } catch (err: Throwable) {
            timber.log.Timber.e(err)
            AppContainer.getInstance().analyticsSession.reportError(err)
        }
        LibraryStore.refresh(libraryItem)
        return true
    }

    /**
     * Result is capped at 100. If every task is finished (its priority bit is set in the item's
     * flags) or knows bytesTotal, real byte counts are summed, with finished tasks counted by file
     * length. Otherwise each task is weighted by expectedSize: expectedSize 34 at 50 of 100 bytes
     * gives 17, plus a finished task of 2 gives 19 of 36, so 52.
     */
    fun computeProgress(): Int {
        val downloads = snapshotDownloads()
        // byte counts are used only when every task is finished or knows its total size
        var mode = 1
        for (task in downloads) {
            // Each task's priority is a single bit, tested against the item's flags as its
            // finished mark.
            val known = if ((task.outer.libraryItem.stateFlags.get() and task.priority) != 0 || task.bytesTotal != 0L) 1 else 0
            mode = mode and known
        }
        var totalBytes = 0L
        var completedBytes = 0L
        for (task in downloads) {
            completedBytes += if (mode != 0) {
                if ((task.outer.libraryItem.stateFlags.get() and task.priority) != 0) task.file.length() else task.bytesDone
            } else {
                if ((task.outer.libraryItem.stateFlags.get() and task.priority) != 0) task.expectedSize
                else if (task.bytesTotal != 0L) task.expectedSize * task.bytesDone / task.bytesTotal else 0L
            }
            totalBytes += if (mode != 0) {
                if ((task.outer.libraryItem.stateFlags.get() and task.priority) != 0) task.file.length() else task.bytesTotal
            } else {
                task.expectedSize
            }
        }
        // Guards the division when there are no tasks or all totals are zero.
        if (totalBytes == 0L) return 0
        val percent =
            ((if (completedBytes > totalBytes) totalBytes else completedBytes) * 100L * 1.0f / totalBytes).toInt()
        return percent
    }

    val flags: Int
        get() = libraryItem.stateFlags.get()

    /**
     * Clears flag bits 0x200, 0x8 and 0x1 (0x200 and 0x8 are the IndexTask and ContentInfoTask
     * priorities), deletes those two tasks' index and layout directories, then notifies the
     * preferences of the change.
     */
    fun deleteFiles() {
        libraryItem.stateFlags.updateAndGet {
            it and 0x209.inv()
        }
        var dir = libraryItem.getLayoutDir()
        if (dir.exists())
            dir.deleteRecursively()
        dir = File(libraryItem.getBaseDir(true), "index")
        if (dir.exists())
            dir.deleteRecursively()
        AppContainer.getInstance().getPrefs().notifyChanged(libraryItem)
    }

    /**
     * One part of the item's download: priority is its finished bit in the item's flags, kind and
     * file go to the DownloadJob, and expectedSizeMb seeds the expectedSize weight that
     * computeProgress uses when byte totals are unknown.
     */
    abstract inner class DownloadTask(
        @JvmField val priority: Int,
        @JvmField val cacheable: Boolean,
        @JvmField val kind: Int,
        expectedSizeMb: Int
    ) {
        @JvmField
        var paused: Boolean = false
        @JvmField
        var finished: Boolean = false
        @JvmField
        var cancelled: Boolean = false

        /**
         * Volatile so computeProgress sees values written on other threads.
         */
        @Volatile
        @JvmField
        var bytesDone: Long = 0
        @Volatile
        @JvmField
        var bytesTotal: Long = 0
        /**
         * URL list handed to the DownloadJob; when it is empty, start and dispatch take the
         * no-download path.
         */
        @JvmField val jobs: ArrayList<String> = ArrayList<String>(6)
        /** The same URL list, under the name the SAX appenders fill it by. */
        @JvmField val items: ArrayList<String> = jobs

        val outer: MyLibraryItemDownloader
            get() = this@MyLibraryItemDownloader

        /** The downloader the task belongs to, as the Java callbacks read it. */
        @JvmField
        val owner: MyLibraryItemDownloader = this@MyLibraryItemDownloader

        @Volatile
        var expectedSize: Long = expectedSizeMb.toLong()
        /**
         * Holds the task's running job; while it is non-null, start does nothing, until cancelAll
         * or cancelTask swaps it back to null.
         */
        @JvmField
        val jobRef: AtomicReference<DownloadJob> = AtomicReference<DownloadJob>()

        abstract val file: File

        open fun prepare() {

        }

        /**
         * Builds a job for this task's URLs and file, wires the progress and completion callbacks
         * to the task, then installs it by compareAndSet. Only the caller that installs it submits
         * the job, or calls dispatch when there are no URLs; a caller that loses returns, and its
         * job is dropped.
         */
        fun start() {
            val jobRef = this.jobRef
            if (jobRef.get() != null) return
            val subJobs = this.jobs
            val job = DownloadJob(
                this.kind,
                subJobs,
                this.file,
                this@MyLibraryItemDownloader.libraryItem
            )
            job.progressListener.set(DownloadProgressListener(this))
            job.completeCallback.set(DownloadCompleteCallback(this))
            while (true) {
                if (!jobRef.compareAndSet(null, job)) {
                    if (jobRef.get() != null) break
                    // Retries only if the reference was cleared between the failed swap and the
                    // read.
                    continue
                }
                if (!subJobs.isEmpty()) this@MyLibraryItemDownloader.downloadManager.submit(job)
                else dispatch()
                break
            }
        }

        /**
         * Resubmits the installed job with the current URL list when there is one. With no URLs it
         * runs AdsLog on the io scheduler and hands the result to ReadyTrackerConsumer on the
         * computation scheduler; errors fall to Functions.ON_ERROR_MISSING, which passes them to
         * RxJavaPlugins.onError. With no installed job it does nothing.
         */
        fun dispatch() {
            val job = this.jobRef.get()
            if (job != null) {
                val subJobs = this.jobs
                if (!subJobs.isEmpty()) {
                    job.urls = subJobs
                    this@MyLibraryItemDownloader.downloadManager.submit(job)
                } else {
                    io.reactivex.internal.operators.single.SingleCreate(AdsLog(this@MyLibraryItemDownloader))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.schedulers.Schedulers.computation())
                        .subscribe(
                            io.reactivex.internal.observers.ConsumerSingleObserver(
                                ReadyTrackerConsumer(3, this@MyLibraryItemDownloader),
                                io.reactivex.internal.functions.Functions.ON_ERROR_MISSING
                            )
                        )
                }
            }
        }
    }

    /**
     * One instance of each task per downloader; their priorities 16, 2048, 32, 512, 128 and 8 are
     * distinct bits, so each task has its own finished mark in the item's flags.
     */
    @JvmField
    val archiveTask: MyLibraryItemDownloader.ArchiveTask = ArchiveTask()
    @JvmField
    val imagesTask: MyLibraryItemDownloader.ImagesTask = ImagesTask()
    @JvmField
    val thumbnailsTask: MyLibraryItemDownloader.ThumbnailsTask = ThumbnailsTask()
    @JvmField
    val indexTask: MyLibraryItemDownloader.IndexTask = IndexTask()
    @JvmField
    val textTask: MyLibraryItemDownloader.TextTask = TextTask()
    @JvmField
    val contentInfoTask: MyLibraryItemDownloader.ContentInfoTask = ContentInfoTask()

    inner class ArchiveTask : DownloadTask(
        16,
        true,
        5,
        34
    ) {
        override val file: File
            get() = libraryItem.getPagesDir()

    }

    inner class ImagesTask : DownloadTask(
        2048,
        true,
        5,
        2
    ) {
        override val file: File
            get() = libraryItem.getPdfDir()
    }

    inner class ThumbnailsTask : DownloadTask(
        32,
        true,
        1,
        60
    ) {
        override val file: File
            get() = libraryItem.getZoomsDir()
    }

    inner class IndexTask() : DownloadTask(
        512,
        true,
        5,
        3
    ) {
        override val file: File
            get() = File(libraryItem.getBaseDir(true), "index")
    }

    inner class TextTask : DownloadTask(
        128,
        false,
        1,
        60
    ) {
        override val file: File
            get() = libraryItem.textDir

        /**
         * Loads the issue data first; for a non-archived item it submits one ErrorMapperTask per
         * downloader, using compareAndSet so concurrent prepares submit it at most once until
         * cancelAll clears the reference.
         */
        override fun prepare() {
            libraryItem.fetchIssueData()
            if (!libraryItem.isArchived) {
                val expungeRequest = this.outer.expungeRequest
                if (expungeRequest.get() != null) return
                val newRequest: TaskExecutor.CancellableTask =
                    ErrorMapperTask(this@MyLibraryItemDownloader)
                while (!expungeRequest.compareAndSet(null, newRequest)) {
                    if (expungeRequest.get() != null) return
                }
                TaskExecutor.DEFAULT.submit(newRequest)

            }
        }
    }

    inner class ContentInfoTask() : DownloadTask(
        8,
        true,
        10,
        1
    ) {

        /**
         * Sets and persists flag 0x400 before queueing ContentInfoRunnable, so the flag is already
         * stored when the runnable can start.
         */
        override fun prepare() {
            libraryItem.stateFlags.updateAndGet { it or 0x400 }
            libraryItem.updateStateFlags()
            TaskExecutor.DEFAULT.submit(
                ContentInfoRunnable(
                    this@MyLibraryItemDownloader
                )
            )
        }

        override val file: File
            get() = libraryItem.getLayoutDir()
    }

    /**
     * Runs DownloadStartCallable on the io scheduler, sending success to SingleSuccess and errors
     * to ErrorConsumer(1); it returns at once, before any of that work is done.
     */
    open fun startDownload() {
        val message = "start $libraryItem"
        val forest = timber.log.Timber.Forest
        forest.tag(TAG)
        forest.d(message)
        val source = io.reactivex.internal.operators.single.SingleFromCallable(DownloadStartCallable(0, this))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        source.subscribe(
            io.reactivex.internal.observers.ConsumerSingleObserver(
                SingleSuccess(0, this),
                ErrorConsumer(
                    1
                )
            )
        )
    }

    /**
     * Requests the owner details for the item's cid; the result is handled on the computation
     * scheduler by ImageUploadConsumer, and errors by ActivityNavigator.
     */
    fun fetchCid() {
        if (cidDownload.get() != null) return
        val r = fetchOwnerDetails(
            kr_2.a(),
            libraryItem.getCid()
        ).observeOn(io.reactivex.schedulers.Schedulers.computation())
        r.subscribe(
            io.reactivex.internal.observers.ConsumerSingleObserver(
                ImageUploadConsumer(2, this),
                ActivityNavigator(0, this)
            )
        )
    }

    /**
     * Fetches the cover sized for the widget's width into coverFile as a kind-10 job. A blank URL
     * or an already held job stops it, and of concurrent callers only the one whose compareAndSet
     * succeeds submits.
     */
    fun startWidgetDownload() {
        if (widgetDownload.get() != null) return
        val urlTemplate = this.libraryItem.getThumbnailUrl(
            AppContainer.getInstance().appContext.getResources()
                .getDimensionPixelSize(R.dimen.widget_mylibrary_width)
        )
        if (TextUtils.isEmpty(urlTemplate)) return
        val list = ArrayList<String?>()
        list.add(urlTemplate)
        val download = DownloadJob(
            10,
            list,
            this.libraryItem.coverFile,
            this.libraryItem
        )
        download.completeCallback.set(AnimationState(this))
        while (true) {
            if (!widgetDownload.compareAndSet(null, download)) {
                if (widgetDownload.get() != null) return
            } else {
                downloadManager.submit(download)
                break
            }
        }
    }

    /**
     * Cancels and dequeues the widget job and every tracked task's job, then cancels the expunge
     * request. Each reference is swapped to null first, so a job is cancelled once even if two
     * cancels race. Unlike cancelTask, this leaves the tasks in completedDownloads.
     */
    fun cancelAll() {
        val download = widgetDownload.getAndSet(null as DownloadJob?)
        if (download != null) {
            download.cancel()
            downloadManager.executor.remove(download)
        }
        val downloads = snapshotDownloads()
        for (task in downloads) {
            val manager = task.outer.downloadManager
            val job = task.jobRef.getAndSet(null as DownloadJob?)
            if (job != null) {
                job.cancel()
                manager.executor.remove(job)
            }
        }
        val request: TaskExecutor.CancellableTask? =
            expungeRequest.getAndSet(null as TaskExecutor.CancellableTask?)
        request?.cancel()
    }

    /**
     * Null is ignored. Cancels the task's job as cancelAll does, and also drops the task from the
     * tracked list so progress no longer counts it.
     */
    fun cancelTask(task: DownloadTask?) {
        if (task == null) return
        val manager = task.outer.downloadManager
        val job = task.jobRef.getAndSet(null as DownloadJob?)
        if (job != null) {
            job.cancel()
            manager.executor.remove(job)
        }
        synchronized(completedDownloads) { completedDownloads.remove(task) }
    }

    companion object {
        private const val TAG = "MyLibraryItemDownloader"
        private const val NS = "http://tempuri.org/"

        /**
         * Renders page 1 of document 1 at the given zoom into a PNG under pdfcache/1, named from
         * zoom*100 rounded, so zoom 1.5 gives page-150. An existing non-empty file or a document
         * that cannot be opened skips the work, and any failure is only logged.
         */
        @JvmStatic
        fun renderThumbnail(
            downloader: MyLibraryItemDownloader,
            zoom: Float,
            renderer: PreviewEventHandler
        ) {
            val pdfDoc: PdfDocument = renderer.openDocument(1) ?: return
            val numberDir = File(
                downloader.libraryItem.getSubDir("/pdfcache/1"),
                String.format(Locale.US, "page-%.0f", zoom * 100)
            )
            if (numberDir.exists() && numberDir.length() > 0) return
            val w = (pdfDoc.getWidth(1) * zoom).toInt()
            val height = pdfDoc.getHeight(1)
            try {
                val bitmap = Bitmap.createBitmap(w, (height * zoom).toInt(), Bitmap.Config.ARGB_8888)
                Canvas(bitmap).drawColor(Color.WHITE)
                // A positive backgroundColor minus 0x1000000 sets the alpha byte to 0xFF by
                // wrap-around, so 0x00FFFFFF becomes 0xFFFFFFFF, opaque white; zero or a negative
                // value uses white.
                val backgroundColor = downloader.libraryItem.backgroundColor
                val rendered = pdfDoc.renderPageToBitmapWithBackground(
                    bitmap,
                    1, zoom, zoom,
                    if (backgroundColor > 0) backgroundColor - 0x1000000 else Color.WHITE
                )
                if (rendered) {
                    try {
                        // Creates the pdfcache/1 directory if needed before writing.
                        numberDir.parentFile.mkdirs()
                        FileOutputStream(numberDir).use { out ->
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                        }
                        bitmap.recycle()
                    } catch (err: Throwable) {
                        timber.log.Timber.e(err)
                    }
                }
            } catch (t: Throwable) {
                timber.log.Timber.e(t)
            }
        }
    }
}
