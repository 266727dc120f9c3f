/*
 * Drives one My Library thumbnail: it picks a preview source and a badge from the runtime type of
 * the item it wraps, and it routes clicks to opening, navigating, loading a book or toggling a
 * favorite. The constructor subscribes to three streams: edit mode, the set of selected library
 * items, and issue-selection events from the event bus. It adds each of these subscriptions to the
 * shared CompositeDisposable, so disposing that composite ends them all. selected is written by
 * the event-bus stream, and inEditMode decides what a click does.
 */
package app.downloadprompt

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import catalog.CatalogService
import app.di2.AppContainer
import app.dialogs.DialogHelper
import app.dialogs.PageUrlBuilder
import app.dialogs.PublicationSettings
import display.DisplayUtils as DimensionUtils
import app.documents.DocumentItem as MyLibraryDocumentItem
import documents.DocumentFeed.Document as NewspaperInfo
import app.downloadprompt.ThumbnailBadge.BadgeState
import bus.EventBus
import events.IssueSelectedEvent
import images.ImageResult
import app.library.MyLibraryItem
import app.library2.LibraryBookItem
import app.mylibrary.ActionDialog
import app.mylibrary.BookDetailsHandler
import app.mylibrary.BookErrorHandler
import app.mylibrary.MyLibraryOpener
import app.navigation.NavigationController
import app.newspaper.listeners.HostActivity
import model.DocumentPage
import pages.TextBlock
import pdf.PdfModelKey
import events.PreviewEventHandler
import app.rxutil.ErrorMapper
import events.LibraryItemSelectEvent as FavoriteEvent
import app.text.StringUtils
import app.downloadprompt.ItemActionBase
import urls.UrlBuilder
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import ep.odyssey.PdfDocument
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The base gets fixed values: three false flags, the Downloaded filter mode and 224. Only the
 * item, composite, base URL, dpi and option come from the caller. The two BehaviorSubjects are
 * only subscribed to in init.
 */
class LibraryItemThumbnail(
    newspaper: PublicationSettings,
    subscription: io.reactivex.disposables.CompositeDisposable,
    baseUrl: String,
    dpi: Int,
    option: Int,
    selectedItemsObservable: io.reactivex.subjects.BehaviorSubject<Set<MyLibraryItem>>,
    isInEditModeObservable: io.reactivex.subjects.BehaviorSubject<Boolean>
) : ItemActionBase(newspaper, subscription, baseUrl, dpi, option, false, false, false, NewspaperFilter.Mode.Downloaded, 224) {
    
    /**
     * Written from each IssueSelectedEvent for this issue, and it counts in edit mode only
     * together with inEditMode (see isSelectedInEdit).
     */
    var selected = false
    /**
     * When true, a click toggles the favorite state instead of opening anything.
     */
    var inEditMode: Boolean = false
    /**
     * Both values come from the app component at construction. actions is needed for the
     * book-loading path in onItemClick, and a null bookStateChecker means the downloaded-book
     * badge case never matches.
     */
    @JvmField
    val actions: ActionDialog? = ActionDialog((app.di2.ComponentHolder2.component as app.di2.AppComponentFactory.AppComponent).openBookHelper())
    @JvmField
    val bookStateChecker: CatalogService? = (app.di2.ComponentHolder2.component as app.di2.AppComponentFactory.AppComponent).catalogService.get()
    val editModeSubject: io.reactivex.subjects.BehaviorSubject<Boolean> = io.reactivex.subjects.BehaviorSubject.create()
    val selectionSubject: io.reactivex.subjects.PublishSubject<IssueSelectedEvent.State> = io.reactivex.subjects.PublishSubject.create()

    /**
     * Builds the preview URLs used in createPreview.
     */
    val thumbnailLoader = PageUrlBuilder()

    val navigator = AppContainer.getInstance().navigation
    val settings = AppContainer.getInstance().settings
    val accountStatus = AppContainer.getInstance().appConfiguration

    init {
        // Each edit-mode value goes to a new VisibilityToggleHandler bound to this item, and no
        // error handler is given for this stream.
        val editModeObserver = io.reactivex.internal.observers.LambdaObserver<Boolean>({ VisibilityToggleHandler(this)(it) }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer())
        isInEditModeObservable.subscribe(editModeObserver)
        // Adding the observer to the composite ties its lifetime to whoever disposes subscription.
        subscription.add(editModeObserver)

        val selectionObserver = io.reactivex.internal.observers.LambdaObserver<Set<MyLibraryItem>>({
            // Recomputed from the whole set on every emission: an item of this issue's cid and date selects it.
            IssueMatchHandler(this, newspaper)(it)
        }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer())
        selectedItemsObservable.subscribe(selectionObserver)
        subscription.add(selectionObserver)

        // issue selection events for this item, delivered on the main thread
        val issueEvents = EventBus.instance.observe(IssueSelectedEvent::class.java)
        // Keeps only events whose item is this issue (its cid and date).
        val itemEvents = io.reactivex.internal.operators.flowable.FlowableFilter(issueEvents) { event: IssueSelectedEvent -> SameIssueFilter(this)(event) }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        // CurrentItemUpdater runs before selected is overwritten, so during that call selected
        // still holds the value from the previous event.
        subscription.add(itemEvents.subscribe { event: IssueSelectedEvent ->
            CurrentItemUpdater(this)(event)
            selected = event.isSelected
        })
    }

    /**
     * Branches by item type in order, and each branch returns early. Document items and book items
     * always return here, with a URL, an ImageResult or null. Only MyLibraryItem values without an
     * available PDF preview, and other types, reach the base preview.
     */
    override fun createPreview(): Any? {
        val item = newspaper
        if (item is MyLibraryDocumentItem) {
            // A missing cover page path becomes an empty string rather than ending the method. The
            // width is dpi converted to pixels.
            val path = item.getPagePath(item.getCoverPage()) ?: ""
            // If buildUrlParts yields no parts, the item has no preview at all.
            val result = thumbnailLoader.buildUrlParts(
                path,
                PageUrlBuilder.Parameters(
                    cid = newspaper.cid, width = DimensionUtils.toPixels(dpi)
                )
            ) ?: return null
            return UrlBuilder.create(result.first, result.second)
        }
        if (item is LibraryBookItem) {
            val url = thumbnailLoader.buildUrl(
                item.previewUrl,
                PageUrlBuilder.Parameters(
                    width = DimensionUtils.toPixels(dpi)
                )
            )
            // A blank or missing URL yields null rather than an ImageResult.
            return if (StringUtils.hasText(url)) ImageResult(url) else null
        }
        if (item is MyLibraryItem) {
            // All three conditions must hold, otherwise the item falls through to the base
            // preview.
            if (PdfDocument.isPDFSupported() && item.hasPdf() && item.isPdfDownloaded) {
                val page = DocumentPage(0)
                page.libraryItem = item
                // Page 0 is tagged with its library item and a TextBlock holding the cover page
                // and page count, which the PdfModelKey then carries.
                page.textBlock = TextBlock(0, 0, item.getCoverPage(), item.getPageCount())
                val previewHandler = PreviewEventHandler(item, false)
                // An unavailable preview handler also falls through to the base preview.
                if (previewHandler.isAvailable()) {
                    return PdfModelKey(previewHandler, page, true)
                }
            }
        }
        return super.createPreview()
    }

    /**
     * Cases are tried top to bottom and the first match wins. A sponsored MyLibraryItem is
     * Sponsored even if archived. A LibraryBookItem the catalog reports as downloaded gets None
     * before the SampleBook case is tried. An unarchived, uncompleted MyLibraryItem gets New,
     * while a completed one that is not a LibraryBookItem gets None. Any archived MyLibraryItem
     * not caught earlier ends in else and gets None. Items that are not a MyLibraryItem get New
     * unless the downloaded-book case catches them.
     */
    override fun getBadgeState(): BadgeState = when {
        newspaper is MyLibraryItem && (newspaper as MyLibraryItem).isSponsored -> BadgeState.Sponsored
        newspaper is LibraryBookItem && bookStateChecker?.isDownloaded(newspaper as LibraryBookItem) == true -> BadgeState.None
        newspaper is MyLibraryItem && (newspaper as MyLibraryItem).isCompleted && newspaper is LibraryBookItem -> BadgeState.SampleBook
        newspaper !is MyLibraryItem || !(newspaper as MyLibraryItem).isArchived -> {
            if (newspaper !is MyLibraryItem || !(newspaper as MyLibraryItem).isCompleted) {
                BadgeState.New
            } else BadgeState.None
        }
        else -> BadgeState.None
    }

    override fun getBookStateChecker(): CatalogService? = bookStateChecker

    override fun getActions(): ActionDialog? = actions

    /**
     * Always false for library items, regardless of edit mode or selected.
     */
    override fun isSelectable(): Boolean = false

    /**
     * In edit mode every click toggles the favorite. Otherwise, when not downloading and the
     * remote config flag is on, the item opens directly by type. When downloading or when the flag
     * is off, books load their details first and other items go through an account check and a
     * confirmation.
     */
    override fun onItemClick(context: Context, view: View, isDownloading: Boolean) {
        if (inEditMode) {
            toggleFavorite()
        } else {
            if (!isDownloading && AppContainer.getInstance().remoteConfig.isEnabled
            ) {
                if (newspaper is MyLibraryDocumentItem) {
                    // Requires context to be a HostActivity, and the cast throws otherwise. The
                    // title falls back to an empty string, and only the cid, the title and the
                    // document's aid are filled in.
                    val hostActivity = context as HostActivity
                    MyLibraryOpener.openDocument(
                        hostActivity,
                        NewspaperInfo(
                            (newspaper as MyLibraryDocumentItem).cid, newspaper.title ?: "",
                            null, (newspaper as MyLibraryDocumentItem).document.aid, null, null, null
                        )
                    )
                } else if (newspaper is LibraryBookItem) {
                    // open books
                    val params = Bundle()
                    // The book's cid is passed under book_id, and it is null when book is null.
                    params.putString("book_id", (newspaper as LibraryBookItem).book?.cid)

                    AppContainer.getInstance().navigation.navigateToBook(
                        NavigationController.routerOf(context), params
                    )
                } else {
                    // No navigation happens if the context has no router. The issue date is
                    // formatted as yyyyMMdd in Locale.US so its digits do not depend on the device
                    // locale, and a null date passes null.
                    NavigationController.routerOf(context)?.let {
                        AppContainer.getInstance().navigation.navigateToIssue(
                            it,
                            newspaper.cid,
                            newspaper.serviceName,
                            newspaper.issueDate?.let { SimpleDateFormat("yyyyMMdd", Locale.US).format(it) },
                            -1
                        )
                    }
                }


            } else if (newspaper is LibraryBookItem) {
                // Nothing happens without a router or without actions.
                if (NavigationController.routerOf(context) != null) {
                    val bookActions = actions
                    if (bookActions != null) {
                        val bookItem = newspaper as LibraryBookItem
                        val activity = context as Activity
                        val fragment = NavigationController.fragmentOf(context)
                        val compositeDisposable = subscription
                        // load the book details, falling back on errors, and handle the result on the main thread
                        val bookDetails = io.reactivex.internal.operators.single.SingleOnErrorReturn(bookActions.bookService.loadBook(bookItem.book), ErrorMapper(), null)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        // SingleOnErrorReturn turns a failed load into whatever ErrorMapper
                        // returns, so BookDetailsHandler receives that value as well as real
                        // results. BookErrorHandler gets only errors that this mapping does not
                        // absorb.
                        val onLoaded = BookDetailsHandler(bookItem, bookActions, activity, fragment, compositeDisposable)
                        val onFailed = BookErrorHandler(bookActions, activity, fragment)
                        val observer = io.reactivex.internal.observers.ConsumerSingleObserver<Any?>({ onLoaded(it) }, { onFailed(it) })
                        bookDetails.subscribe(observer)
                        // Adding the observer to the composite lets disposal of subscription
                        // cancel a load still in flight.
                        compositeDisposable.add(observer)
                    }
                }

            } else {
                // If no activity is found, the click does nothing.
                val activity = NavigationController.activityOf(context)

                activity?.let { hostActivity ->
                    if (accountStatus.accountState.isOutOfNetwork && accountStatus.newspaperConfig.isEnabled && !settings.showIpadPremiumWarning.isText()) {
                        // The warning appears only when the account is out of network, the
                        // newspaper config is enabled and showIpadPremiumWarning is not text. OK
                        // goes to OpenRouterClickListener and cancelling goes to
                        // CancelDismissListener.
                        AlertDialog.Builder(context)
                            .setTitle(context.getString(R.string.account_status))
                            .setMessage(context.getString(R.string.hotspot_expired_message))
                            .setCancelable(true)
                            .setOnCancelListener(CancelDismissListener())
                            .setPositiveButton(
                                context.getString(R.string.btn_ok),
                                OpenRouterClickListener(this, context)
                            ).show()
                    } else {
                        DialogHelper.showConfirmation(
                            hostActivity,
                            subscription,
                            newspaper
                        ) {
                            // Runs only after the confirmation. The cast requires the item to be a
                            // MyLibraryItem and throws otherwise.
                            hostActivity.startActivity(
                                navigator.getIntent(newspaper as MyLibraryItem)
                            )
                        }
                    }

                }
            }
        }
    }

    /**
     * True only when both flags are on, so selected true with inEditMode false gives false.
     */
    fun isSelectedInEdit(): Boolean {
        return inEditMode && selected
    }

    /**
     * Posts the opposite of isSelectedInEdit. In edit mode an unselected item posts true and a
     * selected one posts false, and outside edit mode it always posts true. Items that are not a
     * MyLibraryItem post nothing.
     */
    fun toggleFavorite() {
        if (newspaper is MyLibraryItem) {
            EventBus.instance.post(FavoriteEvent(newspaper as MyLibraryItem, !isSelectedInEdit()))
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }

}
