/*
 * Describes one catalog or library cell: its cover URL, badge, author, issue date text, and what a
 * tap does for the current download state. A tap goes through bindView, onItemClick and
 * onCellClick, then to createAction, whose handler marks a download, opens a book, opens a
 * document, or opens or downloads an issue. Subclasses change behaviour through the open hooks:
 * getActionsProvider feeds createOverlay, and getCallbacks feeds getReaderLauncher. Both hooks
 * return null here, so book opening does nothing until a subclass supplies them.
 */
package app.downloadprompt

import app.newspaper.listeners.HostActivity
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import books.Book
import catalog.CatalogService
import com.google.android.gms.internal.ads.kr_2
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.catalog.CatalogIssue as Newspaper
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress
import app.di2.AppContainer
import documents.DocumentFeed
import images.ImageResult
import java.text.SimpleDateFormat
import java.util.Locale
import libraryitems.MyLibraryBookItem
import app.dialogs.PageUrlBuilder
import app.dialogs.data
import app.dialogs.Period2
import app.dialogs.PublicationSettings
import app.mylibrary.IssueLoader
import app.mylibrary.MyLibraryOpener
import app.mylibrary.OpenBookHelper
import app.navigation.NavigationController
import session.SessionInfo
import urls.UrlBuilder
import display.DisplayUtils as DimensionUtils

/**
 * The primary constructor takes the filter mode directly; the secondary constructors fill in the
 * flags and fall back to Mode.All.
 */
abstract class ItemActionBase(var newspaper: PublicationSettings, val subscription: io.reactivex.disposables.CompositeDisposable, val baseUrl: String, val dpi: Int, val option: Int,
                              val mode: NewspaperFilter.Mode) {

    /** The thumbnail's flags: new, in edit, small; complete picks the list's mode, downloadMode how it downloads. */
    var isNew = false
    var inEdit = false
    var small = false
    var downloadMode = 0

    /**
     * A null complete becomes Mode.All, so mode is never null. The four flags are assigned after
     * the primary constructor has run.
     */
    constructor(newspaper: PublicationSettings, subscription: io.reactivex.disposables.CompositeDisposable, baseUrl: String, dpi: Int, option: Int,
                isNew: Boolean, inEdit: Boolean, small: Boolean, complete: NewspaperFilter.Mode?, downloadMode: Int) :
            this(newspaper, subscription, baseUrl, dpi, option, complete ?: NewspaperFilter.Mode.All) {
        this.isNew = isNew
        this.inEdit = inEdit
        this.small = small
        this.downloadMode = downloadMode
    }

    /** A cell of all the filter's issues (a book's cell in the search results). */
    constructor(newspaper: PublicationSettings, subscription: io.reactivex.disposables.CompositeDisposable, baseUrl: String, dpi: Int, option: Int) :
            this(newspaper, subscription, baseUrl, dpi, option, NewspaperFilter.Mode.All)

    /**
     * Read once per instance at construction, so a later change to the catalog config does not
     * affect this cell's badge.
     */
    private val freeAccessEnabled = AppContainer.getInstance().appConfiguration.catalogConfig.freeAccessEnabled

    /**
     * One URL builder per cell, shared by every branch of previewImage.
     */
    val downloader = PageUrlBuilder()

    /**
     * The badge getter below only returns None, Free, SampleIssue and Sponsored. SampleBook and
     * New must come from overrides.
     */
    enum class Badge {
        None, Free, SampleIssue, SampleBook, Sponsored, New
    }

    /**
     * Branches in priority order: an explicit preview URL, then a document preview from the
     * session, then a page-1 cover built from the issue fields.
     */
    open val previewImage: Any?
        get() {
            val previewUrl = newspaper.previewUrl
            if (previewUrl != null) {
                // The width is converted from dp to pixels, so the requested image matches the
                // cell's physical size.
                val url = downloader.buildUrl(previewUrl, PageUrlBuilder.Parameters(width = DimensionUtils.dpToPx(dpi)))
                return ImageResult(url)
            } else if (newspaper is Newspaper && (newspaper as Newspaper).contentType === Newspaper.ContentType.Document) {
                // The session is read from its current observable value, so it can be null before
                // a session exists.
                val session = (SessionInfo.observe().getValue() as SessionInfo?)
                val preview = session?.previewBaseUrl
                val item = newspaper as Newspaper
                return UrlBuilder.create(
                        String.format("%s%s", preview, item.documentId),
                        "?" + newspaper.cid
                )
            } else {
                var entity = newspaper
                if (entity is Newspaper) {
                    val nightEdition = entity.nightEdition
                    // The night edition replaces the issue, except in LatestIssueDates mode, which
                    // keeps the edition that was listed.
                    if (nightEdition != null && mode !== NewspaperFilter.Mode.LatestIssueDates) {
                        entity = nightEdition
                    }
                }
                // Always requests page 1 of the issue (or of its night edition), identified by
                // cid, date, version and expunge version.
                val params = PageUrlBuilder.Parameters(cid = entity.cid, page = 1, date = entity.issueDate, version = entity.issueVersion,
                        expungeVersion = entity.expungeVersion, width = DimensionUtils.dpToPx(dpi))
                val urlPair = downloader.buildUrlParts(baseUrl, params)
                // A null from buildUrlParts gives no cover at all rather than a partial URL.
                return if (urlPair != null) {
                    UrlBuilder.create(urlPair.first,
                            urlPair.second)
                } else {
                    null
                }
            }
        }

    /**
     * Hook for subclasses that crop or alter the decoded cover; the base returns the same bitmap
     * unchanged.
     */
    open fun processBitmap(bitmap: Bitmap): Bitmap {
        return bitmap
    }

    /** The last step of processBitmap: the cover as it is shown (as cut by the subclass). */
    fun finishBitmap(bitmap: Bitmap): Bitmap = bitmap

    companion object {
        /**
         * A single shared formatter for compact issue dates: four-digit year, two-digit month,
         * two-digit day, with no separators.
         */
        @JvmField
        val issueDateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
    }

    /** The thumbnail's tap (a_2): onItemClick, told whether the item downloads now. */
    open fun bindView(context: Context, viewHolder: View, smartEnabled: Boolean) {
        // Builds a fresh ActionItem only to read its status. onCellClick later builds a second one
        // to perform the action.
        val action = createAction()
        onItemClick(context, viewHolder, action.state.status == NewspaperDownloadProgress.Status.Downloading)
    }

    /** A tap on the cell: onCellClick. */
    open fun onItemClick(context: Context, view: View, isDownloading: Boolean) {
        onCellClick(context, view, isDownloading)
    }

    /** A tap on the cell: the item's own action for its download state, unless a subclass does another. */
    open fun onCellClick(context: Context, view: View, isDownloading: Boolean) {
        (context as? Activity)?.let { createAction().perform(it, view) }
    }

    /** The cover the cell shows (previewImage), unless a subclass makes another. */
    open fun createPreview(): Any? = previewImage
    /**
     * The overlay is whatever getActionsProvider returns, so overriding that one method changes
     * both.
     */
    open fun createOverlay(): CatalogService? = getActionsProvider()

    /** The catalog the item's actions ask (a book's cell: the search's books repository); none by default. */
    open fun getActionsProvider(): CatalogService? = null
    /**
     * Each call creates a new ActionItem that holds this cell's newspaper, subscription and
     * overlay. The lambda runs when the action is performed, with the state it found.
     */
    open fun createAction() = ActionItem(newspaper, subscription, createOverlay()) { activity: Activity, view: View, state: ActionItem.State ->
        when (state.status) {
            // While downloading, the tap only marks the item; a null item is ignored.
            NewspaperDownloadProgress.Status.Downloading -> when (val item = state.item) {
                null -> {
                }
                else -> item.markDownloading()
            }
            // For a cloud item that is not processing, only Book and MyLibraryBookItem are opened;
            // other types do nothing. A processing item has its download flags cleared instead.
            NewspaperDownloadProgress.Status.Cloud -> when (val item = state.item) {
                null -> {
                }
                else -> if (!item.isProcessing) {
                    // The router fragment is only checked for non-null; it gates opening the book
                    // but is not passed on.
                    val hostActivity = NavigationController.getRouterFragment(activity)
                    when (newspaper) {
                        is Book -> {
                            if (hostActivity != null) getReaderLauncher()?.openBook(newspaper as Book, activity, NavigationController.getMainRouter(
                                    activity), subscription)
                        }
                        is MyLibraryBookItem -> {
                            val libraryItem = (newspaper as MyLibraryBookItem).libraryBook
                            if (hostActivity != null && libraryItem != null) getReaderLauncher()?.openBook(libraryItem, activity,
                                    NavigationController.getMainRouter(activity), subscription)
                        }
                    }
                } else {
                    item.clearDownloadFlags()
                }
            }
            else -> {
                // A safe cast makes a non-Newspaper compare as false, so it takes the non-document
                // path.
                when ((newspaper as? Newspaper)?.contentType === Newspaper.ContentType.Document) {
                    true -> {
                        // Documents without an attached descriptor get one built from the issue
                        val document = (newspaper as Newspaper).sourceDocument ?: DocumentFeed.Document(
                            newspaper.cid,
                            newspaper.title ?: "",
                            null,
                            if ((newspaper as Newspaper).isRightToLeft) "RTL" else "LTR",
                            null,
                            null,
                            null
                        )
                        // Opens the document through the library opener; the false argument is
                        // passed through as given.
                        MyLibraryOpener.getOrCreateDocument(document).open(false)
                    }
                    false -> {
                        val hostActivity = NavigationController.getRouterFragment(activity)
                        when (newspaper) {
                            is Book -> {
                                if (hostActivity != null) getReaderLauncher()?.openBook(
                                        newspaper as Book, activity, NavigationController.getMainRouter(activity), subscription)
                            }
                            is MyLibraryBookItem -> {
                                val libraryItem = (newspaper as MyLibraryBookItem).libraryBook
                                if (hostActivity != null && libraryItem != null) getReaderLauncher()?.openBook(
                                        libraryItem, activity, NavigationController.getMainRouter(activity), subscription)
                            }
                            else -> {
                                // Plain issues are described by cid, date, service and a frequency
                                // parsed from the schedule, then opened or downloaded.
                                val info = NewspaperInfo()
                                info.cid = newspaper.cid
                                info.issueDate = newspaper.issueDate
                                info.serviceName = newspaper.serviceName
                                info.frequency =
                                        Newspaper.parseFrequency(newspaper.schedule)
                                // The activity must be a HostActivity; any other activity makes
                                // the cast throw.
                                MyLibraryOpener.openOrDownload(
                                        activity as HostActivity, IssueLoader.OpenOptions(info), null)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * getCallbacks(): null here, so book opening is a no-op unless a subclass supplies a launcher.
     */
    open fun getReaderLauncher(): OpenBookHelper? = getCallbacks()

    /** What opens the item's book (OpenBookHelper); none by default. */
    open fun getCallbacks(): OpenBookHelper? = null

    /**
     * Takes the book's author, then the library book's author, and falls back to an empty string
     * for issues or a missing book.
     */
    val author: String
        get() = (newspaper as? Book)?.authorName
                ?: (newspaper as? MyLibraryBookItem)?.libraryBook?.authorName
                ?: ""

    open val badge: Badge
        get() {
            val hotspotController = AppContainer.getInstance().hotspotController
            val hotspotsEnabled = (hotspotController.enabled && hotspotController.currentHotspot.isActive())
            val currentService = kr_2.a()
            // A missing current service, or any null along the session lookup, counts as not
            // expired.
            val service = if (currentService == null) false else AppContainer.getInstance().loginSessionManager
                    ?.serviceStates?.get(currentService)?.getValue()?.data?.isExpired
                    ?: false
            // The first matching rule wins. For example, a free item on an active hotspot skips
            // Free and shows Sponsored if sponsored, otherwise None.
            return when {
                // A sample-issue cid outranks free and sponsored, whatever the other flags say.
                AppContainer.getInstance().appConfiguration.catalogConfig.sampleIssueCids.contains(newspaper.cid) -> Badge.SampleIssue
                newspaper.isFree && freeAccessEnabled && !hotspotsEnabled && !service -> Badge.Free
                newspaper.isSponsored -> Badge.Sponsored
                else -> Badge.None
            }
        }

    /** The badge the cell shows (badge, as the library's cells name its states). */
    open fun getBadgeState(): ThumbnailBadge.BadgeState = ThumbnailBadge.BadgeState.valueOf(badge.name)

    /** The book actions of the cell (loading a book's details before it opens); a catalog cell has none. */
    open fun getActions(): app.mylibrary.ActionDialog? = null

    /** What tells whether a book of the cell is downloaded already; a catalog cell has none. */
    open fun getBookStateChecker(): CatalogService? = null

    /** Whether the cell can be picked for a group action; a catalog cell can't. */
    open fun isSelectable(): Boolean = false

    /**
     * Computed on first access only, so reassigning newspaper afterwards leaves the old title.
     */
    private val itemTitle: String by lazy {
        newspaper.title ?: ""
    }

    /**
     * Like itemTitle, this keeps the first value read even if newspaper is replaced.
     */
    open val smartEnabled by lazy {
        newspaper.enableSmart
    }

    /**
     * Returns an empty string when there is no issue date.
     */
    fun formatIssueDate(context: Context): String {
        return if (newspaper.issueDate != null) {
            // Irregular and monthly titles show month name and year, because the day means little
            // for them. All other frequencies use the localized resource pattern.
            if (Newspaper.parseFrequency(newspaper.schedule) === Period2.Irregular || Newspaper.parseFrequency(newspaper.schedule) === Period2.Monthly) {
                SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(newspaper.issueDate)
            } else SimpleDateFormat(context.getString(R.string.date_format_1), Locale.getDefault()).format(
                    newspaper.issueDate)
        } else {
            ""
        }
    }

}
