/*
 * Hosts the page reader for one issue or document. onCreate resolves the issue from saved state,
 * an issue id, or a local folder whose queue XML is parsed. It then wires toolbars, panels,
 * drawer, PDF controller and the render view inside pageSwitcher, and loads the layout
 * asynchronously; the layout mode later picks the single- or double-page child. RenderViewListener
 * receives taps, links and page changes from the render view and keeps currentPage, the issue's
 * current page, reading stats, media, analytics and toolbars in step. Chrome auto-hide runs
 * through hideToolbarRunnable on CloseableUtils.handler, and subscriptions sit in three bags that
 * are cleared at onPause, onResume and onDestroy.
 */
package com.evsanor.pressreader.android

import actions.ActionItem
import actions.ActionItemClickListener
import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PointF
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.sax.Element
import android.sax.RootElement
import android.util.Log
import android.util.Xml
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import android.widget.ViewAnimator
import android.widget.ViewSwitcher
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.presenter.contracts.AnalyticsService
import badges.NewIssuesCounter
import blocks.ArticleCardView
import blocks.SectionView
import bundles.BundleBuilder
import bus.EventBus
import callbacks.LayoutLoadErrorConsumer
import checks.Checks
import com.google.android.gms.internal.ads.iv0
import com.google.android.gms.internal.ads.kr_2
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.analytics.customprofiles.CustomProfileAnalytics
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.flow.IssueTextFragment
import com.evsanor.pressreader.android.flow.TextViewFeedFragment
import com.evsanor.pressreader.android.flow.articles.ArticleFragment
import com.evsanor.pressreader.android.flow.base.FlowFragment
import com.evsanor.pressreader.android.flow.base.FlowRouterFragment
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.newspaperview.BaseRenderView
import com.evsanor.pressreader.android.newspaperview.DoublePageNewspaperView
import com.evsanor.pressreader.android.newspaperview.NewspaperRenderView
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationInDrawerPanel
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar
import com.evsanor.pressreader.android.newspaperview.SinglePageNewspaperView
import com.evsanor.pressreader.android.pageslider.PageSliderCompact
import com.evsanor.pressreader.android.pageslider.PageSliderView
import com.evsanor.pressreader.android.view.CalendarView
import com.evsanor.pressreader.android.view.VideoView
import com.evsanor.pressreader.android.view.VideoWebView
import com.evsanor.pressreader.android.view.WebViewerLayout
import common.NetworkState
import common.Ref
import app.dialogs.StorageUtils
import common.SubscriptionChecker
import compat.ContextColors
import completables.ActionCompletion
import completables.ConcatCompletion
import app.provider.AppConfiguration
import app.provider.UserSettings
import consumers.QueueEventConsumer
import data.DataSource
import dates.IssueDatesLoader
import delayed.HidePanelRunnable
import display.DisplayUtils
import util.ThemeUtils
import app.di2.AppContainer
import app.subscription.ComponentFactory
import app.subscription.ReaderComponent
import io.reactivex.disposables.CompositeDisposable as DisposableBag
import model.Article
import document.ActionLink
import document.ArticleLink
import model.DocumentPage
import document.MediaItem
import document.PageLink
import document.PdfPage
import document.VideoMediaItem
import app.documents.DocumentItem
import downloads.DownloadManager
import ep.odyssey.PdfDocument
import events.IssueEvent
import events.IssueSelectedEvent
import events.ToolbarEvent
import failures.FavoriteErrorConsumer
import flowables.EventStreamWrapper
import flowables.FlatMapCompletableFlow
import flowmodel.SmartFlowModel
import handlers.IssueEventConsumer
import handlers.ToolbarEventConsumer
import insets.InsetsHelper
import issue.CertificateListener
import issue.CountryListener
import issue.EnableSmartListener
import issue.EncryptionTypeListener
import app.library.MyLibraryItem as Issue
import issue.IssueIdListener
import issue.IssueRepository
import issue.LanguageListener
import issue.LocalIssue
import issue.PageCountListener
import issue.PageLayoutPrefetcher
import issue.ParentNameListener
import issue.RightToLeftListener
import issue.SmartflowDisabledListener
import issue.TitleListener
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileReader
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import keys.KeyCodeMap
import kotlin.math.abs
import kotlin.math.max
import library.LibraryManager
import listeners.PanelUpdateCallback
import logging.Logger
import mainthread.MainThread
import mylibrary.IssueOpening
import app.mylibrary.MyLibraryController
import mylibrary.MyLibraryGroupItem
import app.mylibrary.MyLibraryOpener
import app.navigation.NavigationController
import navigation.RouterFragmentHost
import observers.CompletableCallbackObserver
import io.reactivex.internal.observers.ConsumerSingleObserver as SingleCallbackObserver
import org.xml.sax.SAXException
import pdf.PdfDocumentController
import progress.DownloadProgressListener
import queue.QueueChangedEvent
import reactive.BufferStrategy
import reactive.CompletionCallback
import reactive.FlowStream
import reactive.TaskScheduler
import reader.ArticlePopupListener
import reader.ContinueReadingClickListener
import reader.DownloadCompletedRunnable
import reader.DownloadDecisionCallback
import reader.DownloadStateListener
import app.newspaper.listeners.DrawerSlideTracker
import reader.EmptyCallback
import app.newspaper.listeners.FavoriteStateConsumer
import reader.FontSizeActionListener
import reader.FullScreenToggleListener
import reader.GalleryDismissCallback
import reader.HideToolbarRunnable
import app.newspaper.listeners.HighlightTooltipController
import reader.HighlightsToggleListener
import app.newspaper.listeners.HostActivity
import app.newspaper.listeners.LayoutLoadedConsumer
import reader.LayoutPrefetchListener
import reader.LoggingErrorConsumer
import app.newspaper.listeners.RichMediaVideoData as MediaAnalyticsInfo
import reader.NoOpCallback
import reader.NoOpConsumer
import reader.OpenArticleRunnable
import reader.PageViewedRunnable
import reader.PrefetchCompleteAction
import reader.ReaderOrientationListener
import reader.ReadingMapListener
import reader.RecentIssueCallable
import reader.RedownloadClickListener
import reader.ServiceLoadCallable
import app.newspaper.listeners.SleepPostponeListener
import reader.SmartFlowToggleListener
import reader.VisibilityMapper
import reader.WebViewerUpdateRunnable
import app.reading.actions.ArticleActionsPopup
import app.reading.actions.ReadingSection
import readingstats.ArticleFlowData
import readingstats.ReadingStatsConfig
import app.analytics.AnalyticsSession as ErrorReporter
import retry.DelayedLayoutRunnable
import retry.DelayedUpdateRunnable
import schedulers.WorkerSchedulers
import singles.CallableSingle
import smart.FlowArgs
import options.PopupOptions
import sources.SmartFlowDataSource
import stats.ReadingStatsTracker
import streams.StreamUtils as Streams
import subjects.ValueSubject
import tasks.ActionDialogRunnable
import tasks.DrawerRunnable
import app.util.CloseableUtils
import tint.DrawableTint
import toggles.SmartZoomToggleListener
import tooltip.TooltipPresenter
import tuples.ValuePair
import ui.ActionDialog
import app.ui.PageType as PageMode
import app.ui.ViewUtils

open class NewspaperView : HostActivity(), RouterFragmentHost {

    /**
     * When true, landscape skips both the per-issue force-double check and the tablet/phone choice
     * and shows double pages. A stored single-page preference for the issue is still checked first
     * and wins.
     */
    @JvmField
    var forceDoublePage: Boolean = false
    var appConfig: AppConfiguration? = null
    @JvmField
    var dataSource: DataSource? = null
    var downloadManager: DownloadManager? = null
    /**
     * True only while refreshLayout runs updateLayoutMode. In that window pauseMedia resumes the
     * current page's media instead of releasing them, and keeps mediaItems intact.
     */
    var inRelayout: Boolean = false
    /**
     * The open issue. onCreate sets it before anything else reads it, and most methods dereference
     * it with !!, so they rely on onCreate having found an item; without one the activity is
     * already finishing.
     */
    @JvmField
    var currentItem: Issue? = null
    /**
     * A 1x1 view placed at the last tapped point inside windowContainer, used as the anchor for
     * the article popup.
     */
    var tapPointView: View? = null
    @JvmField
    var loadingView: View? = null
    @JvmField
    var favouriteButton: ImageView? = null
    /**
     * The render view in use. setupRenderView replaces it with the pageSwitcher child on screen,
     * and onDestroy releases it and sets it to null.
     */
    @JvmField
    var renderView: BaseRenderView? = null
    /**
     * Created and enabled in onStart, then disabled and dropped in onStop.
     */
    var orientationListener: ReaderOrientationListener? = null
    @JvmField
    var windowContainer: ViewGroup? = null
    /**
     * The default display's orientation, read in onStart.
     */
    var initialRotation: Int = 0
    var sliderContainer: View? = null
    override var routerFragment: FlowRouterFragment? = null
    var windowContent: ViewGroup? = null
    /**
     * Copied from the issue before setupRenderView runs. It mirrors the render view, the nav panel
     * scroll math and the drawer side on back press for right-to-left issues.
     */
    var rightToLeft: Boolean = false
    @JvmField
    var readingController: ArticleActionsPopup? = null
    /**
     * Holds two NewspaperRenderView children, since setupRenderView casts indexes 0 and 1;
     * showNext flips between the single-page and the double-page one.
     */
    var pageSwitcher: ViewSwitcher? = null
    var pdfController: PdfDocumentController? = null
    @JvmField
    var progressDialog: Dialog? = null
    /**
     * Re-entry guard for downloadListener, set while one storage change is being handled.
     */
    var isUpdatingPage: Boolean = false
    @JvmField
    var pageSlider: PageSliderView? = null
    @JvmField
    var pageSliderCompact: PageSliderCompact? = null
    var downloadProgress: ProgressBar? = null
    var titleText: String? = null
    @JvmField
    var pageBounds: RectF? = null
    /**
     * Lets startSmartFlow run only once unless it is forced.
     */
    var smartFlowStarted: Boolean = false
    @JvmField
    var tooltipController: HighlightTooltipController? = null
    /**
     * Set to true by every updateLayoutMode call that gets past its finishing check;
     * updateToolbarsVisibility and NewspaperViewPageListener read it.
     */
    var isRestoring: Boolean = false
    var drawerNavPanel: NewspaperViewNavigationInDrawerPanel? = null
    /**
     * The article id carried over from pendingArticleId when the activity is created, such as
     * after the recreate in onActivityResult.
     */
    @JvmField
    var previousArticleId: String? = null
    var navPanel: NewspaperViewNavigationPanel? = null
    var pageToolbar: PageViewToolbar? = null
    /**
     * Whether the page view was zoomed when openArticle last ran with a layout.
     */
    var openedZoomed: Boolean = false
    var libraryController: MyLibraryController? = null
    var drawerLayout: DrawerLayout? = null
    @JvmField var actionDialog: ActionDialog? = null
    var drawerContainer: FrameLayout? = null
    /**
     * Media players opened on pages. pauseMedia and onBackPressed release or remove entries, and
     * hasPlayingMedia checks only the entries for the current page.
     */
    var mediaItems: HashSet<MediaItem>? = null
    /**
     * Set once setupRenderView has handed pdfController to both switcher children, so later calls
     * skip that step.
     */
    var pdfAttached: Boolean = false
    /**
     * The catalog entry for the issue. While it is null the favourite action stays hidden, the
     * favourite icon is not updated and calendar picks never open another issue.
     */
    @JvmField
    var catalogItem: CatalogIssue? = null
    var inputMethodManager: InputMethodManager? = null
    /**
     * Created fresh in every onStart. onPause, taps and page changes dereference it with !!, so
     * they depend on onStart having run.
     */
    var readingStats: ReadingStatsTracker? = null
    var toolbar: Toolbar? = null
    /**
     * The web viewer mode that updateWebViewer loaded last; the content reloads only when the mode
     * changes or the viewer was hidden.
     */
    var lastPageMode: PageMode? = null
    /**
     * The render view x used for the previous nav panel scroll step; null until
     * updateNavigationPanels first sets it.
     */
    var lastScrollX: Float? = null

    /** The reader's routed screens live in its flow router; it has no tab bar. */
    override val mainRouter: RouterFragment?
        get() = routerFragment
    override val navigationBar: ViewGroup?
        get() = null

    @JvmField
    val tag: String = javaClass.simpleName
    @JvmField
    val settings: UserSettings = AppContainer.getInstance().getSettings()
    val navigator: NavigationController = AppContainer.getInstance().getNavigationController()
    @JvmField
    val serviceCatalog: ServiceManager = AppContainer.getInstance().getServiceManager()
    val analytics: CustomProfileAnalytics = AppContainer.getInstance().customProfileAnalyticsProvider.get()
    val libraryManager: LibraryManager = AppContainer.getInstance().getLibraryManager()
    @JvmField
    val articleNavigator: AnalyticsService = AppContainer.getInstance().analyticsService
    @JvmField
    val issueRepository: IssueRepository = AppContainer.getInstance().getIssueRepository()
    @JvmField
    val smartFlowChecker: SubscriptionChecker = AppContainer.getInstance().getSubscriptionChecker()
    val errorReporter: ErrorReporter = AppContainer.getInstance().errorReporter
    /**
     * The smart-flow setting as it was when the activity was constructed. onActivityResult
     * compares it with the current setting and recreates the activity when they differ.
     */
    val smartFlowEnabled: Boolean = settings.isSmartFlowEnabled()
    /**
     * Bound to the constructing thread's looper, which is the main thread for an activity. It
     * carries PageViewedRunnable and is emptied completely in onStop.
     */
    val handler: Handler = Handler()
    val visibilitySubject: ValueSubject<Boolean> = ValueSubject()
    /**
     * The stream keeps only the latest value not yet consumed. onCreate debounces it by 500 ms and
     * maps each value through VisibilityMapper.
     */
    val visibilityObservable: FlowStream<Boolean> = visibilitySubject.toFlow(BufferStrategy.LATEST)
    /**
     * Subscriptions that have to outlive pauses, such as article-layout prefetches; cleared only
     * in onDestroy.
     */
    val destroyDisposables: DisposableBag = DisposableBag()
    @JvmField
    val loadDisposables: DisposableBag = DisposableBag()
    /**
     * Subscriptions made in onResume. They are cleared at the start of onResume and in onPause, so
     * each resume holds one set.
     */
    val resumeDisposables: DisposableBag = DisposableBag()
    /**
     * The one-based number of the page shown. showDoublePage and the link handlers round it down
     * to an even spread page in double-page mode.
     */
    @JvmField
    var currentPage: Int = 1

    /**
     * Mirrors the issue's download progress on downloadProgress: visible below 100, gone at 100 or
     * more. It does nothing once the activity is finishing.
     */
    val progressListener: DownloadProgressListener = object : DownloadProgressListener {
        var groupItem: MyLibraryGroupItem? = null

        override fun onProgress() {
            val view = this@NewspaperView
            if (view.isFinishing) {
                return
            }
            val item = view.currentItem
            if (item != null) {
                val progress = item.getDownloadProgress()
                view.downloadProgress!!.progress = progress
                view.downloadProgress!!.visibility = if (progress >= 100) View.GONE else View.VISIBLE
            }
        }

        // Creates the group item from currentItem once and caches it. It returns null while
        // currentItem is null; later calls return the cached item even if currentItem changes.
        override fun getMyLibraryGroupItem(): MyLibraryGroupItem? {
            if (groupItem == null) {
                val item = this@NewspaperView.currentItem
                if (item != null) {
                    groupItem = MyLibraryGroupItem(item)
                }
            }
            return groupItem
        }
    }

    val issueDates: IssueDatesLoader = IssueDatesLoader()

    val downloadListener: StorageUtils.StorageListener = object : StorageUtils.StorageListener {
        override fun onStorageChanged() {
            val view = this@NewspaperView
            // isUpdatingPage blocks a nested call while this handling runs, and is cleared when
            // the handling returns.
            if (!view.isUpdatingPage && !view.isFinishing) {
                view.isUpdatingPage = true
                // If the issue is not downloaded yet, DownloadCompletedRunnable runs on the UI
                // thread. If it is downloaded, and only if a progress dialog exists, the dialog is
                // dismissed and the current page is set again from the layout, which must then be
                // loaded.
                if (!view.currentItem!!.isDownloaded()) {
                    view.runOnUiThread(DownloadCompletedRunnable(view))
                } else {
                    val dialog = view.progressDialog
                    if (dialog != null) {
                        dialog.dismiss()
                        view.renderView!!.setCurrentPage(view.currentItem!!.layout!!.getPage(view.currentPage))
                    }
                }
                view.isUpdatingPage = false
            }
        }
    }

    /**
     * The reader's storage listener: with the storage gone the storage error shows (PostErrorDialogTask),
     * otherwise the download listener takes the change.
     */
    class StorageListener(@JvmField val owner: NewspaperView) : StorageUtils.StorageListener {
        override fun onStorageChanged() {
            if (!StorageUtils.externalStorageAvailable) owner.runOnUiThread(app.newspaper.listeners.PostErrorDialogTask(this))
            else owner.downloadListener.onStorageChanged()
        }
    }

    /**
     * Added to StorageUtils.storageListeners in onResume and removed in onPause, so storage
     * changes are handled only while the activity is resumed.
     */
    val storageListener = StorageListener(this)

    val downloadStateListener = DownloadStateListener(this)

    /**
     * The chrome's auto-hide, posted on CloseableUtils.handler. Touches, the action dialog,
     * showing the chrome and onDestroy remove it.
     */
    val hideToolbarRunnable: HideToolbarRunnable = HideToolbarRunnable(0, this)

    /** The auto-hide of the chrome, under the name the layout-loaded step cancels it by. */
    @JvmField
    val hideToolbarTask: Runnable = hideToolbarRunnable

    /** Shows the chrome and brings the navigation panels up to date (posted once the layout is loaded). */
    @JvmField
    val showNavTask: Runnable = Runnable {
        // The finishing check keeps a delayed post from touching the views of a closing activity.
        if (!isFinishing) {
            setChromeVisible(true)
            updateNavigationPanels()
        }
    }

    /**
     * Hides the chrome while auto-hide is still allowed. It does so only when there is no PDF
     * controller or the current page's PDF document is already available, and shouldShowPanels
     * holds.
     */
    val resumeRefresher: Runnable = object : Runnable {
        override fun run() {
            val view = this@NewspaperView
            if (view.isFinishing) {
                return
            }
            if (view.toolbarAutoHide) {
                val controller = view.pdfController
                if ((controller == null || controller.getDocument(view.currentPage, false) != null) && view.shouldShowPanels()) {
                    view.requestFocusOnView()
                }
            }
        }
    }

    /**
     * Cleared by a touch in the top 64 dp and by openArticle; resumeRefresher hides the chrome
     * only while it is true.
     */
    var toolbarAutoHide: Boolean = true
    @JvmField
    var chromeVisible: Boolean = true

    /**
     * Links the calendar in either navigation panel to issue switching and date loading.
     */
    val calendarListener: CalendarView.CalendarListener = object : CalendarView.CalendarListener {
        override fun onDateSelected(date: Date) {
            val selected = Calendar.getInstance()
            selected.time = date
            val current = Calendar.getInstance()
            val view = this@NewspaperView
            current.time = view.currentItem!!.getIssueDate()
            // A different calendar day (year or day of year differs) with a known catalog entry
            // opens the selected date's issue and closes this one. E.g. 3 March 2020 against 3
            // March 2021 differs in YEAR and opens. The same day on a phone only toggles
            // navigation.
            if (view.catalogItem != null && (selected.get(Calendar.YEAR) != current.get(Calendar.YEAR) ||
                        selected.get(Calendar.DAY_OF_YEAR) != current.get(Calendar.DAY_OF_YEAR))
            ) {
                val info = NewspaperInfo()
                info.cid = view.catalogItem!!.cid
                info.date = date
                info.serviceName = view.currentItem!!.getServiceName()
                val request = IssueOpening.Request(info)
                request.fromCalendar = true
                request.closeCurrent = true
                MyLibraryOpener.open(view, request, null)
                return
            }
            if (!DisplayUtils.isTablet()) {
                view.toggleNavigation()
            }
        }

        // Uses navPanel when it was inflated and the drawer panel otherwise. The service is looked
        // up by the panel item's service name and may be null.
        override fun requestDates(): Boolean {
            val view = this@NewspaperView
            val panel = view.navPanel ?: view.drawerNavPanel!!
            val dates = view.issueDates
            val service: Service? = AppContainer.getInstance().getServiceManager().findService(panel.item.getServiceName())
            return dates.request(ValuePair(service, panel.item.getCid()))
        }
    }

    /**
     * Always reports false. The reader handles full screen itself through window flags and system
     * UI visibility.
     */
    final override fun isFullScreen(): Boolean {
        return false
    }

    /**
     * Builds the settings section of the action dialog. Text mode offers only the smart-flow
     * toggle. Page mode offers smart zoom (when configured), full screen and highlights (when
     * configured). Sleep postponing is added unless sleep is disabled. If nothing qualifies,
     * nothing is appended; otherwise a header and then the items go to the end of list, which must
     * be an ArrayList because it is cast.
     */
    fun addSettingsItems(dialog: ActionDialog, list: List<ActionItem>) {
        val items = ArrayList<ActionItem>()
        val fragment: RouterFragment? = routerFragment
        val prefs = settings
        if (fragment != null && fragment.isTextMode()) {
            val item = ActionItem(
                R.drawable.am_smartflow, getString(R.string.btn_text_smart), null, false,
                SmartFlowToggleListener(this, dialog)
            )
            item.value = if (prefs.isSmartFlowEnabled()) getString(R.string.on) else getString(R.string.off)
            items.add(item)
        } else {
            if (AppContainer.getInstance().getConfiguration().zoom.smartZoom) {
                val item = ActionItem(
                    R.drawable.am_smartzoom, getString(R.string.smart_zoom), null, false,
                    SmartZoomToggleListener(this, dialog)
                )
                // smart_zoom counts as on when it was never stored.
                item.value = if (prefs.preferences.getBoolean("smart_zoom", true)) getString(R.string.on) else getString(R.string.off)
                items.add(item)
            }
            val item = ActionItem(
                R.drawable.am_fullscreen, getString(R.string.full_sreen_setting), null, false,
                FullScreenToggleListener(this, dialog)
            )
            item.value = if (prefs.fullScreen) getString(R.string.on) else getString(R.string.off)
            items.add(item)
            if (AppContainer.getInstance().getConfiguration().zoom.highlights) {
                val highlights = ActionItem(
                    R.drawable.am_highlight, getString(R.string.show_highlights_full_screen), null, false,
                    HighlightsToggleListener(this, dialog)
                )
                highlights.value = if (prefs.showHighlights) getString(R.string.on) else getString(R.string.off)
                items.add(highlights)
            }
        }
        if (!AppContainer.getInstance().getConfiguration().power.sleepDisabled) {
            val item = ActionItem(
                R.drawable.am_sleep, getString(R.string.postpone_sleep), null, false,
                SleepPostponeListener(this, dialog)
            )
            // The value is the timeout at the stored index; e.g. index 1 of [5, 10, 30] shows
            // "10".
            item.value = "" + AppContainer.getInstance().getSettings().getSleepTimeouts()[AppContainer.getInstance().getSettings().getSleepTimeoutIndex()]
            items.add(item)
        }
        if (!items.isEmpty()) {
            val header = ActionItem(1, 0, getString(R.string.main_settings), null, null)
            val target = list as ArrayList<ActionItem>
            target.add(header)
            target.addAll(items)
        }
    }

    /**
     * True only when no tooltip popup is showing, the full-screen setting is on, the router is not
     * in text mode, and the page slider is collapsed or absent. resumeRefresher checks it before
     * hiding the chrome.
     */
    fun shouldShowPanels(): Boolean {
        val tooltip: TooltipPresenter? = tooltipController
        if (tooltip != null && tooltip.popupWindow.isShowing) {
            return false
        }
        if (!settings.fullScreen) {
            return false
        }
        val fragment: RouterFragment? = routerFragment
        if (fragment != null && fragment.isTextMode()) {
            return false
        }
        val slider = pageSlider
        return slider == null || !slider.sliderState.expanded
    }

    /**
     * Chooses single or double pages. Portrait always gets a single page, with the double-page
     * toggle hidden. In landscape the order is: a stored single-page preference for the cid, then
     * forceDoublePage, then a stored force-double preference, then the device (tablets double,
     * phones single).
     */
    fun updateLayoutMode() {
        if (isFinishing) {
            return
        }
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showSinglePage()
            pageToolbar!!.setDoublePageVisibility(false)
        } else {
            pageToolbar!!.setDoublePageVisibility(true)
            val item = currentItem
            val prefs = settings
            if (item != null) {
                val cid = item.getCid()
                // The preference key is the prefix followed by the cid; e.g. cid "abc" gives
                // "single_page_mode_cidabc".
                val key = "single_page_mode_cid$cid"
                if (prefs.issuePreferences.getBoolean(key, false)) {
                    showSinglePage()
                    isRestoring = true
                    return
                }
            }
            if (!forceDoublePage) {
                val item1 = currentItem
                if (item1 != null) {
                    val cid = item1.getCid()
                    val key = "force_double_page_mode_cid$cid"
                    if (prefs.issuePreferences.getBoolean(key, false)) {
                        showDoublePage()
                        isRestoring = true
                        return
                    }
                }
                if (!DisplayUtils.isTablet()) {
                    showSinglePage()
                } else {
                    showDoublePage()
                }
            } else {
                showDoublePage()
            }
        }
        isRestoring = true
    }

    /**
     * Dismisses the dialog when one is given and, on phones, also closes any open drawer.
     */
    fun dismissActionDialog(dialog: ActionDialog?) {
        dialog?.dismiss()
        if (!DisplayUtils.isTablet()) {
            drawerLayout!!.closeDrawers()
        }
    }

    /**
     * force goes both to loadLayout and to LayoutLoadedConsumer. The result is handled on the main
     * thread, and the observer sits in loadDisposables, so a load still running at onDestroy is
     * disposed.
     */
    fun loadPages(force: Boolean) {
        val single = currentItem!!.loadLayout(force).observeOn(MainThread.scheduler())
        val onSuccess = LayoutLoadedConsumer(this, force)
        val onError = LayoutLoadErrorConsumer(4, this)
        val observer = SingleCallbackObserver(onSuccess, onError)
        single.subscribe(observer)
        loadDisposables.add(observer)
    }

    /**
     * Shows the error, returns result code 1 to the caller and finishes; callers return right
     * after it.
     */
    fun showMissingFilesError() {
        Toast.makeText(this, getString(R.string.error_missing_or_corrupted_files), Toast.LENGTH_SHORT).show()
        setResult(1)
        finish()
    }

    /**
     * Sets the issue's current page on the render view again. A zoom state taken before that call
     * is restored after it, so it survives whatever the call does to the zoom. The tooltip then
     * shows for 4 s.
     */
    fun restoreRenderState() {
        val renderViewState: BaseRenderView.RenderViewState? = if (renderView!!.isZoomed()) {
            renderView!!.getRenderViewState()
        } else {
            null
        }
        val view = renderView!!
        val item = currentItem!!
        view.setCurrentPage(item.layout!!.getPage(item.currentPage), true)
        if (renderViewState != null) {
            renderView!!.restoreState(renderViewState)
        }
        val tooltip: TooltipPresenter? = tooltipController
        tooltip?.display(4000L)
    }

    /**
     * With a switcher, the child the switcher shows decides which render view is current; without
     * one, renderView is used as is.
     */
    fun getCurrentRenderView(): BaseRenderView? {
        val animator: ViewAnimator? = pageSwitcher
        if (animator != null) {
            val current = animator.currentView as NewspaperRenderView?
            return current?.getCurrent()
        }
        return renderView
    }

    /**
     * Pages are indexed from 0 and page numbers start at 1, so page 5 is entry 4. Returns null
     * when there is no item or no layout pages.
     */
    fun getCurrentDocumentPage(): DocumentPage? {
        val item = currentItem ?: return null
        val layout = item.layout
        if (layout != null && layout.getPages(false) != null) {
            return layout.getPages(false).get(currentItem!!.currentPage - 1) as DocumentPage
        }
        return null
    }

    /**
     * Acts only in full screen, where it hides the chrome and gives focus to the render view.
     */
    fun requestFocusOnView() {
        if (settings.fullScreen) {
            setChromeVisible(false)
            val view: View? = renderView
            view?.requestFocus(View.FOCUS_DOWN)
        }
    }

    /**
     * Restarts the reading stats for the page. The flow data is keyed by the document URI for
     * documents and by the issue id otherwise, and takes the render view's reading map (errors
     * there are only logged); then the clock restarts. It needs readingStats from onStart.
     */
    fun initReadingControllerFor() {
        val item = currentItem
        val data = if (item is DocumentItem) {
            ArticleFlowData(item.getDocument().uri.toString(), currentItem is DocumentItem)
        } else {
            ArticleFlowData(item!!.getIssueId(), currentItem is DocumentItem)
        }
        val stats = readingStats!!
        stats.reset()
        stats.data = data
        val view = renderView
        if (view != null) {
            try {
                val flowData = readingStats!!.data as ArticleFlowData
                val readingMap = view.getRenderViewReadingMapData()
                Collections.addAll(flowData.readingMap, *readingMap)
            } catch (e: Exception) {
                Logger.log(e)
            }
        }
        readingStats!!.startTime = System.currentTimeMillis()
    }

    /**
     * Wires up the current render view. The PDF controller is attached to both switcher children
     * on the first call only. Background, direction, controller, reading-map listener, a new
     * RenderViewListener and the top padding (outside full screen only) are applied on every call,
     * and the view is made visible.
     */
    fun setupRenderView() {
        val attached = pdfAttached
        if (!attached) {
            (pageSwitcher!!.getChildAt(0) as NewspaperRenderView).setPdfDocumentController(pdfController)
            (pageSwitcher!!.getChildAt(1) as NewspaperRenderView).setPdfDocumentController(pdfController)
        }
        renderView = getCurrentRenderView()
        pdfAttached = true
        val configuration = resources.configuration
        val animator: ViewAnimator? = pageSwitcher
        // Portrait never keeps a double-page view on screen, so the switcher flips to the
        // single-page child before it is configured.
        if (animator != null && renderView is DoublePageNewspaperView && configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            animator.showNext()
            renderView = getCurrentRenderView()
        }
        renderView!!.setPdf(pdfController != null)
        renderView!!.reset()
        renderView!!.setBackgroundColor(currentItem!!.backgroundColor)
        renderView!!.setRightToLeftOrientation(rightToLeft)
        renderView!!.setController(pdfController)
        renderView!!.setReadingMapListener(ReadingMapListener(this))
        renderView!!.setListener(RenderViewListener())
        if (!settings.fullScreen) {
            renderView!!.setPaddingTop(ViewUtils.getTopInset(), ViewUtils.getBottomInset())
        }
        renderView!!.visibility = View.VISIBLE
    }

    /**
     * Creates the article popup with the issue's info, service and options. Without an item it
     * gets none of them, and the service comes from kr_2.a(). The popup starts in page mode,
     * collapsed and without a listener.
     */
    fun initReadingController() {
        val service = kr_2.a()
        val item = currentItem
        val issueService: Service? = if (item != null) {
            AppContainer.getInstance().getServiceManager().getService(item.getServiceName())
        } else {
            service
        }
        val popup = if (item != null) {
            ArticleActionsPopup(this, null, item.getIssueInfo(), issueService, PopupOptions.create(issueService, item))
        } else {
            ArticleActionsPopup(this, null, null, issueService, null)
        }
        popup.listener = null
        readingController = popup
        val options = popup.options
        options.pageMode = true
        options.expanded = false
    }

    /**
     * In page mode with no media playing, the answer depends on the router's fragments. If none is
     * an ArticleImageGalleryFragment, it is true unless the page slider is expanded. In text mode,
     * with media playing on the current page, or with a gallery open, it is true only on phones;
     * e.g. a tablet with an open gallery gets false.
     */
    fun canShowToolbar(): Boolean {
        val fragment: RouterFragment? = routerFragment
        if ((fragment == null || !fragment.isTextMode()) && !hasPlayingMedia()) {
            val iterator = routerFragment!!.getFragments().iterator()
            // The do-while either returns when the fragments run out, or ends once a gallery
            // fragment is found and falls through to the device check.
            do {
                if (!iterator.hasNext()) {
                    return !pageSlider!!.sliderState.expanded
                }
            } while (iterator.next() !is ArticleImageGalleryFragment)
        }
        return !DisplayUtils.isTablet()
    }

    /**
     * Logs the layout state at verbose level and then asks the layout; the answer is false without
     * an item or a layout.
     */
    fun isPublicationSupportingSmartView(): Boolean {
        val item = currentItem
        val state: String
        if (item != null) {
            val layout = item.layout
            state = if (layout != null) layout.toString() else "layout is null"
        } else {
            state = "mItem is null"
        }
        val message = "isPublicationSupportingSmartView : $state"
        Log.v(tag, message)
        val item1 = currentItem
        if (item1 != null) {
            val layout = item1.layout
            if (layout != null && layout.supportsSmartView()) {
                return true
            }
        }
        return false
    }

    /**
     * True when the render view shows single pages. Callers use it to skip rounding page numbers
     * down to even spread pages.
     */
    fun isRenderViewBusy(): Boolean {
        val view = renderView
        return view != null && view.isSinglePage()
    }

    /**
     * Only media whose page is the current page count.
     */
    fun hasPlayingMedia(): Boolean {
        val items = mediaItems
        if (items != null && items.size > 0) {
            for (item in mediaItems!!) {
                if (item.pageNumber == currentPage && item.isPlaying()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Prefetches through the layout, with LayoutPrefetchListener reporting back; the subscription
     * is disposed in onDestroy. Nothing happens while the layout is missing.
     */
    fun prefetchPageLayouts() {
        val layout = currentItem!!.layout
        if (layout != null) {
            val observer = layout.prefetch(LayoutPrefetchListener(this))
            loadDisposables.add(observer)
        }
    }

    /**
     * Opens the smart flow in the router once, or again when forced. The page listener and
     * pdfController go onto the flow state before SmartFlowModel is built, because the model reads
     * the controller back from that state. The flow state must already hold internalListener,
     * otherwise this throws. Without a router nothing happens and smartFlowStarted stays false.
     */
    fun startSmartFlow(force: Boolean) {
        if (!smartFlowStarted || force) {
            val fragment = routerFragment
            if (fragment != null) {
                val listener = SmartFlowPageListener(this)
                fragment.getFlowState().pageListener = listener
                val flowRouter = routerFragment!!
                val mode = ReadingSection.SmartFlow
                val item = currentItem
                val args = FlowArgs()
                args.item = item
                flowRouter.openFlow(mode, args)
                val controllerRouter = routerFragment!!
                val controller = pdfController
                controllerRouter.getFlowState().pdfController = controller
                val sourceRouter = routerFragment!!
                val flowItem = currentItem!!
                val service = AppContainer.getInstance().getServiceManager().getService(flowItem.getServiceName())
                val state = sourceRouter.getFlowState()
                val layout = flowItem.layout
                val source = SmartFlowDataSource(service, layout)
                val internalListener = sourceRouter.getFlowState().internalListener
                    ?: throw UninitializedPropertyAccessException("lateinit property internalListener has not been initialized")
                val flowController = sourceRouter.getFlowState().pdfController
                val articleSource = sourceRouter.getFlowState().articleSource
                state.smartFlowModel = SmartFlowModel(source, internalListener, flowController, articleSource, mode, null)
                smartFlowStarted = true
                return
            }
        }
    }

    /**
     * Brings the page view in line after the article flow moved to pageNumber. If that page is
     * already in the display box, only the panels update. Otherwise the issue's current page (not
     * pageNumber) is shown with the render view's listener detached, so onPageChanged does not
     * fire back into this class. The finally re-attaches the listener even on the early return for
     * a missing layout, and in that case the panels are not updated.
     */
    fun onArticleFlowPageChanged(pageNumber: Int) {
        requestFocusOnView()
        val view = getCurrentRenderView()
        if (view != null) {
            for (entry in view.getDisplayBox().getItems()) {
                if (entry != null) {
                    val page = entry.page
                    if (page != null && page.number == pageNumber) {
                        updateNavigationPanels()
                        return
                    }
                }
            }
        }
        val listener = renderView!!.getListener()
        renderView!!.setListener(null)
        try {
            val item = currentItem!!
            currentPage = item.currentPage
            val page = currentPage
            val layout = item.layout ?: return
            renderView!!.setCurrentPage(layout.getPage(page))
            val fragment: RouterFragment? = routerFragment
            if (fragment != null) {
                val topBaseFragment = fragment.getTopBaseFragment()
                // With the text feed on top, the feed scrolls to the same page.
                if (topBaseFragment is IssueTextFragment) {
                    scrollToArticle(topBaseFragment)
                }
            }
            pauseMedia()
            // Page navigation is enabled only while double pages are shown.
            pageToolbar!!.setPageNavigationEnabled(!isRenderViewBusy())
            initReadingControllerFor()
            prefetchArticleLayouts()
        } finally {
            renderView!!.setListener(listener)
        }
        updateNavigationPanels()
    }

    // Scrolls the text feed to the first section or article card at or after the issue's current page.
    private fun scrollToArticle(fragment: FlowFragment) {
        if (fragment.getAdapter() == null) {
            return
        }
        val item = fragment.item
        val pageNumber = if (item != null) item.currentPage else 1
        val size = fragment.getAdapter()!!.items.size
        var index = 0
        while (index < size) {
            val itemViewType = fragment.getAdapter()!!.getItemViewType(index)
            // View type 1 items are section headers and type 2 items are article cards; other
            // types are passed over. E.g. with current page 5 and sections on pages 1, 4 and 6,
            // the loop stops at the page-6 section.
            if (itemViewType == 1) {
                val block = fragment.getAdapter()!!.getItem(index).block as SectionView
                if (block.pageNumber >= pageNumber) {
                    break
                }
            } else if (itemViewType == 2) {
                val block = fragment.getAdapter()!!.getItem(index).block as ArticleCardView
                if (block.article.page.number >= pageNumber) {
                    break
                }
            }
            index++
        }
        // If no item is at or after the page, no scrolling happens.
        if (index >= size) {
            index = -1
        }
        if (index >= 0) {
            val recyclerView = fragment.recyclerView
            val layoutManager: RecyclerView.LayoutManager? = recyclerView?.layoutManager
            // A LinearLayoutManager puts the item at the top with offset 0; other managers only
            // bring it into view.
            if (layoutManager is LinearLayoutManager) {
                layoutManager.scrollToPositionWithOffset(index, 0)
                return
            }
            layoutManager?.scrollToPosition(index)
        }
    }

    /**
     * Keeps the navigation panels in step with the page view. The drawer lock is refreshed first,
     * and with the web viewer enabled only that viewer is updated. The side panel scrolls only
     * while the toolbar may show. On the first spread of an unzoomed double-page view it jumps to
     * an absolute position; elsewhere it moves by the change in the render view's x since the last
     * call.
     */
    fun updateNavigationPanels() {
        updateDrawerLock()
        if (AppContainer.getInstance().getConfiguration().webViewer.enabled) {
            updateWebViewer()
            return
        }
        if (navPanel != null) {
            if (!canShowToolbar()) {
                return
            }
            val view = getCurrentRenderView() ?: return
            val zoomed = view.isZoomed()
            // Auto-scroll is off only for the unzoomed double-page cover; zoom, single pages or
            // any page other than 1 turn it on.
            val autoScroll = !(!zoomed && !view.isSinglePage() && currentPage == 1)
            navPanel!!.setAutoScrollEnabled(autoScroll)
            var x = view.x
            val page = currentPage
            // On pages 1 and 2 of an unzoomed double-page view, x comes from the spread's
            // neighbours. Right-to-left page 2 takes the next sibling's right edge, left-to-right
            // page 2 the previous sibling's x, and right-to-left page 1 the display box's right
            // edge. x then becomes a fraction of the panel's max width, measured from the view's
            // right edge for right-to-left, or after pageOffset is subtracted for left-to-right.
            if ((page == 1 || page == 2) && !view.isSinglePage() && !view.isZoomed()) {
                val doublePageView: BaseRenderView = view as DoublePageNewspaperView
                val page1 = currentPage
                if (page1 == 2) {
                    if (rightToLeft) {
                        val siblingNextX = doublePageView.getSiblingNextX()
                        x = doublePageView.getSiblingNextWidth() + siblingNextX
                    } else {
                        x = doublePageView.getSiblingPrevX()
                    }
                } else if (page1 == 1 && rightToLeft) {
                    x = doublePageView.getDisplayBoxXRight()
                }
                if (rightToLeft) {
                    navPanel!!.scrollTo((view.width - x) / navPanel!!.getMaxWidth())
                } else {
                    x -= BaseRenderView.pageOffset.toFloat()
                    val panel = navPanel!!
                    panel.scrollTo(x / panel.getMaxWidth())
                }
                lastScrollX = x
                return
            }
            // On the first relative step lastScrollX starts at pageOffset + x, so the first delta
            // is -pageOffset times the direction.
            if (lastScrollX == null) {
                lastScrollX = BaseRenderView.pageOffset + x
            }
            // Right-to-left reverses the delta, and with auto-scroll the panel moves by minus the
            // delta's size. E.g. left-to-right x going from 100 to 40 gives -60; going from 60 to
            // 100 gives 40, which auto-scroll turns into -40.
            val direction = if (rightToLeft) -1f else 1f
            val delta = (x - lastScrollX!!) * direction
            val offset = if (autoScroll) -abs(delta) else delta
            navPanel!!.scrollBy(offset)
            lastScrollX = x
        }
    }

    /**
     * Opens the publication's profile with an article to start at. That is the first article of
     * the current page when the page is past 1 and has articles. Otherwise it is the first article
     * of the next page, when a next page exists and double pages are shown. The opening is tracked
     * before navigating.
     */
    fun openCustomProfile() {
        val title = currentItem!!.getTitle()
        val cid = currentItem!!.getCid()
        val date = currentItem!!.getIssueInfo().getDateString()
        val serviceName = currentItem!!.getServiceName()
        val nav = navigator
        val bundle = NavigationController.createIssueBundle(title, cid, date, true, serviceName)
        val item = currentItem!!
        val layout = item.layout
        if (layout != null) {
            val articles = layout.getPage(item.currentPage).articles
            if (articles != null && articles.size > 0 && currentItem!!.currentPage > 1) {
                bundle.putString("issue_article_id", articles[0].getId())
            } else {
                val item1 = currentItem!!
                if (item1.currentPage < item1.getPageCount() && !isRenderViewBusy()) {
                    val item2 = currentItem!!
                    val nextArticles = item2.layout!!.getPage(item2.currentPage + 1).articles
                    if (nextArticles != null && nextArticles.size > 0) {
                        bundle.putString("issue_article_id", nextArticles[0].getId())
                    }
                }
            }
        }
        val catalogIssue = CatalogIssue.from(currentItem)
        articleNavigator.trackProfileOpened(this, catalogIssue)
        nav.openCustomProfile(routerFragment, bundle, 3)
    }

    /**
     * Pushes the text feed onto the router for the issue's library id; the item is cloned first
     * and only its id is used.
     */
    fun openTextView() {
        val fragment = routerFragment
        val item = currentItem!!.clone() as Issue
        val id = item.libraryId
        val feedFragment = TextViewFeedFragment()
        val bundle = Bundle()
        bundle.putLong("my_library_item_id", id)
        feedFragment.arguments = bundle
        fragment!!.push(feedFragment)
    }

    /**
     * Every touch cancels the pending chrome auto-hide, and a touch within the top 64 dp (128 px
     * at density 2) also turns auto-hide off. The nav panel counts as touched until the gesture
     * ends or is cancelled, when onTouchEnded runs. The event then continues as usual.
     */
    final override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        CloseableUtils.ensureHandler()
        CloseableUtils.handler.removeCallbacks(hideToolbarRunnable)
        if (event.y <= DisplayUtils.density * 64.0f) {
            toolbarAutoHide = false
        }
        val panel = navPanel
        if (panel != null) {
            panel.skipScrollCallback = false
            panel.isTouching = true
            val action = event.action
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                panel.isTouching = false
                panel.onTouchEnded()
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * During a relayout, media on the current page resume and all others are released, while the
     * set is kept. Otherwise every item is released and the set is emptied. onPageChanged and
     * onArticleFlowPageChanged call it.
     */
    fun pauseMedia() {
        val items = mediaItems
        if (items != null && items.size > 0) {
            for (item in mediaItems!!) {
                if (inRelayout && item.pageNumber == currentPage) {
                    item.resume()
                    continue
                }
                item.release(windowContent)
            }
            if (!inRelayout) {
                mediaItems!!.clear()
            }
        }
    }

    /**
     * Shows the article popup by anchor, or by the drawer panel's more view when anchor is null,
     * after cancelling the pending auto-hide and resumeRefresher. The popup's listener opens the
     * profile from e() and builds the settings dialog from g(). The popup goes to the anchor's
     * screen x and half the anchor's height above its top; e.g. a top of 400 and a height of 80
     * give 360. Failures are logged and reported, not thrown.
     */
    fun showActionDialog(anchor: View?, shareEnabled: Boolean, translateEnabled: Boolean, fromToolbar: Boolean) {
        var anchorView = anchor
        try {
            CloseableUtils.ensureHandler()
            CloseableUtils.handler.removeCallbacks(hideToolbarRunnable)
            CloseableUtils.ensureHandler()
            CloseableUtils.handler.removeCallbacks(resumeRefresher)
            if (anchor == null) {
                anchorView = drawerNavPanel!!.getMoreView()
            }
            val location = IntArray(2)
            anchorView!!.getLocationOnScreen(location)
            readingController!!.listener = object : androidx.fragment.app.x0_2() {
                override fun e() {
                    this@NewspaperView.openCustomProfile()
                }

                // Replaces any open action dialog with a new one. In text mode it lists font size
                // first, then the settings items; clicks go to ActionItemClickListener with the
                // same list.
                override fun g() {
                    val view = this@NewspaperView
                    var moreAnchor = anchor
                    try {
                        if (moreAnchor == null) {
                            moreAnchor = view.drawerNavPanel!!.getMoreView()
                        }
                        val dialog = view.actionDialog
                        dialog?.dismiss()
                        view.actionDialog = ActionDialog.create(view)
                        val list = ArrayList<ActionItem>()
                        val fragment: RouterFragment? = view.routerFragment
                        if (fragment != null && fragment.isTextMode()) {
                            list.add(
                                ActionItem(
                                    0, R.drawable.am_font, view.getString(R.string.btn_font_size), null,
                                    FontSizeActionListener(view)
                                )
                            )
                        }
                        view.addSettingsItems(view.actionDialog!!, list)
                        view.actionDialog!!.setItemClickListener(ActionItemClickListener(view, list))
                        val shown = view.actionDialog!!
                        shown.anchorView = moreAnchor
                        shown.show()
                    } catch (e: Throwable) {
                        Logger.log(e)
                        val failure = Throwable("NewspaperView.showActionDialog failed. " + e.message)
                        view.errorReporter.report(failure)
                    }
                }
            }
            val popup = readingController!!
            popup.anchor = null
            popup.options.anchorToTop = false
            popup.show(
                null, null, true, shareEnabled, translateEnabled, location[0],
                location[1] - anchorView.height / 2, currentPage, fromToolbar, false, false
            )
        } catch (e: Throwable) {
            Logger.log(e)
            val failure = Throwable("NewspaperView.showActionDialog failed. " + e.message)
            errorReporter.report(failure)
        }
    }

    final override val router: RouterFragment? get() {
        return routerFragment
    }

    /**
     * Opens an article, or the text view when article is null. It needs an item with a loaded
     * layout, otherwise it does nothing. On tablets the text view opens only through
     * hasArticlesOnPage, which opens it as a side effect: first for the current page, then walking
     * outward. On phones it opens directly and scrolls to the current page. Afterwards auto-hide
     * is turned off and the opening tracked; failures are reported twice, the second time with the
     * throw location, the issue and the article title.
     */
    fun openArticle(article: Article?) {
        val item = currentItem
        if (item != null && item.layout != null) {
            openedZoomed = renderView!!.isZoomed()
            try {
                if (routerFragment != null && article == null) {
                    if (DisplayUtils.isTablet()) {
                        // size is the page count and bounds next; with no pages there is nothing
                        // to open and nothing is tracked.
                        val size = (currentItem!!.layout!!.getPages(false) as ArrayList<*>).size
                        if (!hasArticlesOnPage(currentPage)) {
                            if (size <= 0) {
                                return
                            }
                            val page = currentPage
                            var next = page + 1
                            var previous = page - 1
                            // Walks outward from the current page until one with articles opens the text view.
                            while ((previous > 0 || next < size) && (previous <= 0 || !hasArticlesOnPage(previous))
                                && (next >= size || !hasArticlesOnPage(next))
                            ) {
                                // E.g. from page 4, with pages 3 and 5 empty and page 2 holding
                                // articles, the second pass calls hasArticlesOnPage(2), which
                                // opens the text view and ends the loop. The loop also ends once
                                // previous reaches 0 and next reaches size.
                                previous--
                                next++
                            }
                        }
                    } else {
                        openTextView()
                        val topBaseFragment = routerFragment!!.getTopBaseFragment()
                        if (topBaseFragment is IssueTextFragment) {
                            scrollToArticle(topBaseFragment)
                        }
                    }
                } else {
                    // An explicit article opens in the router's text view section with the chrome
                    // shown.
                    setChromeVisible(true)
                    val fragment = routerFragment!!
                    fragment.openArticle(fragment.getRouterFragment(), article, null, ReadingSection.TextView, false)
                }
                toolbarAutoHide = false
                val tracker = articleNavigator
                if (article != null) {
                    tracker.trackArticleOpened(this, article)
                    return
                }
                tracker.trackTextViewOpened(this, currentItem)
            } catch (e: Throwable) {
                Logger.log(e)
                val reporter = errorReporter
                reporter.report(e)
                var element: StackTraceElement? = null
                if (e.stackTrace.size > 0) {
                    element = e.stackTrace[0]
                }
                val location = if (element != null) element.fileName + ":" + element.lineNumber else "null"
                val articleTitle = if (article != null && article.getTitleInfo(true) != null) article.getTitleInfo(true).text else "null"
                reporter.report(RuntimeException(e.toString() + " at " + location + " newspaper " + currentItem + " Article=" + articleTitle))
            }
        }
    }

    /**
     * Pauses the reading stats, points the popup's listener at this article and the issue's
     * current page, then opens the article through the navigator. It does nothing while finishing
     * or without a popup.
     */
    fun openArticleInTextView(article: Article?) {
        if (!isFinishing) {
            val stats = readingStats!!
            stats.pauseTime = System.currentTimeMillis()
            if (readingController != null) {
                val page = currentItem!!.currentPage
                if (!isFinishing) {
                    val popup = readingController
                    if (popup != null) {
                        popup.listener = ArticlePopupListener(this, article, page)
                    }
                }
                navigator.openArticle(this, article, null, true, null)
            }
        }
    }

    @Throws(
        InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
        BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class
    )
    /**
     * Opens a media link by type. Video, YouTube and audio play in place: the panel hides after
     * 500 ms, the chrome hides in full screen, and a player is made and added to windowContent at
     * child index 1 once per item, after which the item joins mediaItems. Galleries open as an
     * ArticleImageGalleryFragment dialog, and web views open the extended rich-media link. Other
     * types are ignored.
     */
    fun openMediaItem(item: MediaItem) {
        var playerKind = 2
        when (item.type) {
            MediaItem.Type.video, MediaItem.Type.youtube, MediaItem.Type.audio -> {
                val panel: View? = navPanel
                panel?.postDelayed(HidePanelRunnable(1, this), 500L)
                requestFocusOnView()
                if (mediaItems == null) {
                    mediaItems = HashSet()
                }
                val video = item as VideoMediaItem
                video.pageNumber = currentPage
                video.analyticsInfo = MediaAnalyticsInfo(
                    currentItem!!.getIssueInfo().getDateString(),
                    currentItem!!.getIssueInfo().getSlug(),
                    currentPage.toString()
                )
                val group = windowContent
                if (!video.attached) {
                    val type = video.type
                    if (type == MediaItem.Type.video) {
                        // playerKind is 0 for a non-Vimeo video, 2 (its start value) for a Vimeo
                        // video, 1 for YouTube and -1 for audio. Only YouTube and Vimeo videos get
                        // the web player.
                        if (!video.source.contains("player.vimeo.com")) {
                            playerKind = 0
                        }
                    } else {
                        playerKind = if (type == MediaItem.Type.youtube) 1 else -1
                    }
                    val listener = video.playerListener
                    // YouTube and Vimeo links play in a web player, everything else natively.
                    if (playerKind != 1 && !(video.type == MediaItem.Type.video && video.source.contains("player.vimeo.com"))) {
                        // A native VideoView sized to the item's frame, made only when the item
                        // has no player yet.
                        if (video.playerView == null) {
                            val player = VideoView(this, video.autoPlay, video.type == MediaItem.Type.audio, listener, video.analyticsInfo)
                            video.playerView = player
                            val frame = video.frame
                            player.layoutParams = ViewGroup.MarginLayoutParams(frame.width, frame.height)
                        }
                    } else {
                        if (video.playerView == null) {
                            // The web player always auto-plays.
                            video.autoPlay = true
                            video.playerView = VideoWebView(this, group, video.playerSettings, video.autoPlay, listener, video.analyticsInfo)
                        }
                    }
                    video.playerView!!.loadSource(video.source)
                    group!!.addView(video.playerView, 1)
                    video.attached = true
                }
                // Added on every open; mediaItems is a set, so the same item is not stored twice.
                mediaItems!!.add(item)
            }
            MediaItem.Type.imageGallery -> {
                // The gallery opens only with a non-empty list of resource ids. Date, slug and
                // page go under the keys ArticleImageGalleryFragment reads for its analytics.
                val resourceIds = item.resourceIds
                if (resourceIds != null && !resourceIds.isEmpty()) {
                    val panel: View? = navPanel
                    panel?.postDelayed(HidePanelRunnable(1, this), 500L)
                    val issueDate = currentItem!!.getIssueInfo().getDateString()
                    val issueSlug = currentItem!!.getIssueInfo().getSlug()
                    val issuePage = currentPage.toString()
                    val fragment: Fragment = ArticleImageGalleryFragment()
                    val pairs = arrayOf(
                        ValuePair(issueDate, "NEWSPAPER_DATE"),
                        ValuePair(issueSlug, "NEWSPAPER_SLUG"),
                        ValuePair(issuePage, "NEWSPAPER_PAGE")
                    )
                    val bundle = BundleBuilder.bundleOf(*pairs)
                    bundle.putStringArrayList("resource_ids", resourceIds)
                    fragment.arguments = bundle
                    routerFragment!!.showDialogFragment(fragment, null, GalleryDismissCallback())
                }
            }
            MediaItem.Type.webView -> {
                // The rich-media service adds the issue's cid and date to the item's link; link,
                // cid and date must all be non-null.
                val url = AppContainer.getInstance().richMediaService.extendRichMediaLink(
                    item.link!!, currentItem!!.getCid()!!, currentItem!!.getIssueDate()!!
                )
                navigator.openWebView(this, url)
            }
            else -> {
            }
        }
    }

    /**
     * Tablets collapse the side panel; phones act on the drawer layout instead: a closed drawer
     * opens while the toolbar shows, an open one closes.
     */
    fun toggleNavigation() {
        if (DisplayUtils.isTablet()) {
            val panel = navPanel
            panel?.collapse()
        } else if (drawerContainer != null && !drawerLayout!!.isDrawerOpen(drawerContainer!!) && canShowToolbar()) {
            drawerLayout!!.openDrawer(drawerContainer!!)
        } else {
            drawerLayout!!.closeDrawers()
        }
    }

    /**
     * Acts only in full screen, where it sets the decor view's system UI flags. There is one value
     * for shown and one for hidden, each with a light-theme and a dark-theme variant. Outside full
     * screen the system bars are left alone. The request is also printed to standard output.
     */
    fun showSystemToolbar(show: Boolean) {
        println(">>> showSystemToolbar:  $show")
        if (settings.fullScreen) {
            if (show) {
                val flags = if (!ThemeUtils.isDarkTheme(this)) 9728 else 1536
                window.decorView.systemUiVisibility = flags
            } else {
                val flags = if (!ThemeUtils.isDarkTheme(this)) 13830 else 5638
                window.decorView.systemUiVisibility = flags
            }
        }
    }

    final override fun getFlowRouter(): RouterFragment? {
        return routerFragment
    }

    /**
     * Switches to the double-page view and keeps the zoom. A single-page view on screen is
     * released and the switcher flipped before setupRenderView. The page rounds down to its
     * spread's even page: 7 becomes 6, 6 stays 6, 1 stays 1. max(page, 1) keeps 0 from reaching
     * the layout.
     */
    fun showDoublePage() {
        if (!isFinishing && pageSwitcher != null) {
            pageToolbar!!.setDoublePage(true)
            val view = getCurrentRenderView()
            var state: BaseRenderView.RenderViewState? = null
            if (view != null) {
                if (view.isZoomed()) {
                    state = view.getRenderViewState()
                }
                if (view.isSinglePage()) {
                    val current = renderView
                    current?.release()
                    pageSwitcher!!.showNext()
                }
            }
            setupRenderView()
            var page = currentPage
            if (page > 1) {
                page = page / 2 * 2
            }
            currentPage = page
            val layout = currentItem!!.layout
            if (layout != null) {
                renderView!!.setCurrentPage(layout.getPage(max(page, 1)))
                if (state != null) {
                    renderView!!.restoreState(state)
                }
            }
        }
    }

    /**
     * Switches to the single-page view. A view on screen that is not a SinglePageNewspaperView is
     * released and the switcher flipped; without a switcher only renderView's zoom state is taken.
     * With a saved zoom state the page comes from that state and currentPage follows it. Otherwise
     * a fresh state for max(currentPage, 1) is built.
     */
    fun showSinglePage() {
        if (isFinishing) {
            return
        }
        pageToolbar!!.setDoublePage(false)
        val switcher = pageSwitcher
        var state: BaseRenderView.RenderViewState? = null
        if (switcher != null) {
            val view = getCurrentRenderView()
            if (view != null && view.isZoomed()) {
                state = view.getRenderViewState()
            }
            if (view !is SinglePageNewspaperView) {
                val current = renderView
                current?.release()
                pageSwitcher!!.showNext()
            }
        } else {
            val view = renderView
            if (view != null && view.isZoomed()) {
                state = view.getRenderViewState()
            }
        }
        setupRenderView()
        val layout = currentItem!!.layout
        if (layout != null) {
            if (state == null || state.page == null) {
                state = BaseRenderView.RenderViewState()
                state.page = layout.getPage(max(currentPage, 1))
                state.scale = 0f // no zoom to restore: the page keeps its fit
            }
            val page = state.page
            if (page != null) {
                currentPage = page.number
            }
            renderView!!.setCurrentPage(page)
            renderView!!.restoreState(state)
        }
    }

    /**
     * Shows or hides the toolbar, the page toolbar and, in page mode, the system bars; text mode
     * keeps the system bars shown. A pending auto-hide is cancelled, and on tablets showing the
     * chrome re-arms it for 3 s. The page toolbar stays hidden while the page slider is expanded,
     * and it turns INVISIBLE rather than GONE, so it keeps its space. With highlights off the
     * render view is redrawn.
     */
    fun setChromeVisible(visible: Boolean) {
        var show = visible
        val fragment: RouterFragment? = routerFragment
        if (fragment != null && !fragment.isTextMode()) {
            showSystemToolbar(show)
        } else {
            showSystemToolbar(true)
        }
        val bar: View = toolbar!!
        bar.visibility = if (show) View.VISIBLE else View.GONE
        if (!settings.showHighlights) {
            val view: View? = renderView
            view?.postInvalidate()
        }
        CloseableUtils.ensureHandler()
        val mainHandler = CloseableUtils.handler
        val hideRunnable = hideToolbarRunnable
        mainHandler.removeCallbacks(hideRunnable)
        if (DisplayUtils.isTablet() && show) {
            CloseableUtils.ensureHandler()
            CloseableUtils.handler.postDelayed(hideRunnable, 3000L)
        }
        val slider = pageSlider
        if (slider != null && slider.sliderState.expanded) {
            show = false
        }
        val toolbarView: View? = pageToolbar
        toolbarView?.visibility = if (!show) View.INVISIBLE else View.VISIBLE
        val compact: PageSliderView? = pageSliderCompact
        compact?.refresh()
    }

    /**
     * Besides answering, it opens the text view when the page has at least one article;
     * openArticle's tablet search relies on this. It needs a loaded layout.
     */
    fun hasArticlesOnPage(pageNumber: Int): Boolean {
        if (currentItem!!.layout!!.getPage(pageNumber) != null && currentItem!!.layout!!.getPage(pageNumber).articles != null &&
            currentItem!!.layout!!.getPage(pageNumber).articles.size > 0
        ) {
            openTextView()
            return true
        }
        return false
    }

    /**
     * Forwards the result to the top fragment, the router and the popup, then handles three
     * request codes. Request 1 with result 1 passes the result on and finishes. Request 1 with
     * result 0 returns to a page, rounded down in double-page mode (7 to 6), and finishes if that
     * page does not exist. Request 3 with result 3 opens or shows the returned article, and
     * request 511 with RESULT_OK finishes.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val topFragment = routerFragment!!.getTopFragment()
        topFragment?.onActivityResult(requestCode, resultCode, data)
        val fragment = routerFragment
        fragment?.onActivityResult(requestCode, resultCode, data)
        val popup = readingController
        popup?.onActivityResult(requestCode, resultCode, data)
        if (requestCode != 1) {
            if (requestCode != 3) {
                if (requestCode == 511 && RESULT_OK == resultCode) {
                    finish()
                }
            } else if (resultCode == 3) {
                val layout = currentItem!!.layout
                if (layout != null) {
                    val article = layout.findArticle(data!!.getStringExtra("article_id"))
                    if (article != null) {
                        val router: RouterFragment? = routerFragment
                        if (router != null && router.isTextMode()) {
                            openArticle(article)
                        } else {
                            renderView!!.setCurrentPage(article.page)
                            renderView!!.showArticle(article)
                        }
                    }
                }
            }
        } else if (resultCode != 0) {
            if (resultCode == 1) {
                setResult(resultCode)
                finish()
                return
            }
        } else {
            if (data != null) {
                // page_number falls back to the current page when it is missing.
                var page = data.getIntExtra("page_number", currentPage)
                if (page > 1 && !isRenderViewBusy()) {
                    page -= page % 2
                }
                if (page != currentPage) {
                    currentPage = page
                    currentItem!!.setCurrentPage(page, true)
                }
            }
            val documentPage = getCurrentDocumentPage()
            if (documentPage == null) {
                finish()
                return
            }
            renderView!!.setCurrentPage(documentPage)
            // A changed smart-flow setting needs a new activity. The returned article id waits in
            // pendingArticleId, which onCreate moves to previousArticleId. Without a change, a
            // returned article opens after 100 ms.
            val smartFlow = settings.isSmartFlowEnabled()
            if (smartFlowEnabled != smartFlow) {
                if (data != null) {
                    pendingArticleId = data.getStringExtra("com.evsanor.pressreader.android.ArticleId")
                }
                recreate()
            } else if (data != null && data.hasExtra("com.evsanor.pressreader.android.ArticleId")) {
                val article = currentItem!!.layout!!.findArticle(data.getStringExtra("com.evsanor.pressreader.android.ArticleId"))
                CloseableUtils.ensureHandler()
                CloseableUtils.handler.postDelayed(OpenArticleRunnable(this, article, true), 100L)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back goes to the first step that takes it: a root-level router that handles back; a deeper
     * router stack that pops; an open drawer on the issue's side; an expanded page slider; in page
     * mode, media items that consume back, each of which is removed; and finally the default back.
     * Unless finishing, toolbars and panels are refreshed afterwards, even when a step throws.
     */
    final override fun onBackPressed() {
        try {
            val stackSize = routerFragment!!.getStackSize()
            var callSuper = true
            if (stackSize == 1 && routerFragment!!.handleBack()) {
                updateToolbarsVisibility()
            } else if (routerFragment!!.getStackSize() <= 1 || !routerFragment!!.handleBack()) {
                // The drawer side follows rightToLeft: 5 for right-to-left issues and 3 otherwise,
                // the same values onCreate gives the drawer container.
                val drawer = drawerLayout!!.findDrawerWithGravity(if (rightToLeft) 5 else 3)
                if (if (drawer != null) drawerLayout!!.isDrawerOpen(drawer) else false) {
                    drawerLayout!!.closeDrawers()
                } else {
                    val slider = pageSlider
                    if (slider != null && slider.sliderState.expanded) {
                        if (settings.fullScreen) {
                            requestFocusOnView()
                        }
                        pageSlider!!.setExpanded(false)
                    } else {
                        val fragment: RouterFragment? = routerFragment
                        if (fragment == null || !fragment.isTextMode()) {
                            val items = mediaItems
                            if (items != null && items.size > 0) {
                                val iterator = mediaItems!!.iterator()
                                while (iterator.hasNext()) {
                                    if (iterator.next().handleBack(windowContent)) {
                                        iterator.remove()
                                        callSuper = false
                                    }
                                }
                                if (callSuper) {
                                    // Runs only when no media item consumed back; an
                                    // IllegalStateException from the default back is logged, not
                                    // thrown.
                                    try {
                                        super.onBackPressed()
                                    } catch (e: IllegalStateException) {
                                        Logger.log(e)
                                    }
                                }
                            } else {
                                try {
                                    super.onBackPressed()
                                } catch (e: IllegalStateException) {
                                    Logger.log(e)
                                }
                            }
                        }
                    }
                }
            }
        } finally {
            if (!isFinishing) {
                updateToolbarsVisibility()
                updateNavigationPanels()
            }
        }
    }

    /**
     * Passes the change to every BaseFragment in the router. An article on top is reopened from
     * the root with its current article and its state. refreshLayout re-applies the layout mode on
     * the render view's next global layout, once the new sizes exist. The listener removes itself
     * on its first run that finds a render view.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        for (fragment in routerFragment!!.getFragments()) {
            if (fragment is BaseFragment) {
                fragment.onConfigurationChanged(newConfig)
            }
        }
        val topFragment = routerFragment!!.getTopFragment()
        if (topFragment is ArticleFragment) {
            val fragment: RouterFragment? = routerFragment
            if (fragment != null) {
                fragment.popToRoot()
                val pagerState = topFragment.getPagerState()
                val article = if (pagerState.adapter != null) pagerState.getCurrentArticle() else null
                if (article != null) {
                    routerFragment!!.openArticle(null, article, topFragment.getArticleState(), null, false)
                }
            }
        }
        renderView!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val view = this@NewspaperView
                val current: View? = view.renderView
                if (current != null) {
                    current.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    refreshLayout(view)
                }
            }
        })
    }

    /**
     * Sets up the reader in a fixed order: dependencies, the issue, window flags, content view and
     * router, an optional key map, background loads, views and panels, the PDF controller, and
     * finally the render view and the layout load. If no issue is found it finishes before any
     * view exists.
     */
    final override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // ReaderComponent must be set up before the reader opens, otherwise this throws.
        val component = ReaderComponent.Holder.instance
            ?: throw UninitializedPropertyAccessException("lateinit property component has not been initialized")
        val componentImpl = component as ComponentFactory.ReaderComponentImpl
        val appComponent = componentImpl.appComponent
        val configuration = appComponent.getAppConfiguration()
        iv0.e(configuration)
        appConfig = configuration
        dataSource = componentImpl.dataSourceProvider.get()
        val manager = appComponent.getDownloadManager()
        iv0.e(manager)
        downloadManager = manager
        // Takes the article id a recreate left behind, so a later creation does not see it.
        previousArticleId = pendingArticleId
        pendingArticleId = null
        val extras: Bundle? = intent.extras
        // The issue is looked up in this order: saved state when the intent has no extras, then an
        // issue_id extra, then an issue_folder extra describing a local issue.
        val item: Issue?
        if (extras == null && bundle != null && bundle.getString("current_issue_id") != null) {
            item = issueRepository.findById(bundle.getString("current_issue_id"))
        } else if (extras != null && extras.containsKey("issue_id")) {
            item = issueRepository.findById(extras.getString("issue_id"))
        } else if (extras != null && extras.containsKey("issue_folder")) {
            val folder = extras.getString("issue_folder")
            val mid = extras.getLong("issue_mid")
            // A local issue is built from its folder and mid, then read from queue/<mid>.xml in
            // its data directory.
            val localIssue = LocalIssue()
            item = localIssue
            localIssue.folder = File(folder!!)
            localIssue.mid = mid
            localIssue.statusRef.set(localIssue.status)
            localIssue.initialize()
            val dataDir = localIssue.getDataDir(true)
            val name = android.support.v4.media.session.g_2.a(StringBuilder("queue/"), localIssue.mid, ".xml")
            val queueFile = File(dataDir, name)
            var stream: FileInputStream? = null
            try {
                stream = FileInputStream(queueFile)
                // The root element is "m" followed by the mid; each child's text goes to its
                // listener when that element ends.
                val root = RootElement("m" + localIssue.mid)
                root.getChild("issue-id").setEndTextElementListener(IssueIdListener(localIssue))
                root.getChild("title").setEndTextElementListener(TitleListener(localIssue))
                root.getChild("enable-smart").setEndTextElementListener(EnableSmartListener(localIssue))
                root.getChild("parent-name").setEndTextElementListener(ParentNameListener(localIssue))
                root.getChild("country").setEndTextElementListener(CountryListener(localIssue))
                root.getChild("language").setEndTextElementListener(LanguageListener(localIssue))
                root.getChild("smartflow-disabled").setEndTextElementListener(SmartflowDisabledListener(localIssue))
                root.getChild("Certificate").setEndTextElementListener(CertificateListener(localIssue))
                root.getChild("EncryptionType").setEndTextElementListener(EncryptionTypeListener(localIssue))
                val documentInfo: Element = root.getChild("DocumentInfo")
                documentInfo.getChild("IsRightToLeft").setEndTextElementListener(RightToLeftListener(localIssue))
                // The page count collects in a Ref through PageCountListener for the Pages/Page
                // elements and is copied to the issue after parsing.
                val pageCount = Ref<Int>(0)
                documentInfo.getChild("Pages").getChild("Page").setEndTextElementListener(PageCountListener(pageCount))
                Xml.parse(stream, Xml.Encoding.UTF_8, root.contentHandler)
                localIssue.pageCount = pageCount.value as Int
                // These flags are set only when parsing succeeded; a SAX or IO error leaves them
                // unset. The password below is copied either way.
                localIssue.downloadPriority = 1
                localIssue.pagesReady = true
                localIssue.layoutReady = true
                localIssue.imagesReady = true
                localIssue.skipLayoutPrefetch = true
                localIssue.hasPdf = true
                localIssue.hasImages = true
                localIssue.hasText = true
                localIssue.hasHighResolution = true
                localIssue.hasSmartLayout = true
                localIssue.hasArticles = true
                localIssue.hasSections = true
                localIssue.hasSupplements = true
                localIssue.hasFonts = true
                localIssue.hasMedia = true
                localIssue.hasPageThumbnails = true
                localIssue.hasTranslations = true
                localIssue.hasAudio = true
            } catch (e: SAXException) {
                Logger.log(e)
            } catch (e: IOException) {
                Logger.log(e)
            } finally {
                Streams.closeQuietly(stream)
            }
            localIssue.password = extras.getString("issue_password")
        } else {
            item = null
        }
        // No issue found: show the error, set result 1 and finish.
        if (item == null) {
            showMissingFilesError()
            return
        }
        currentItem = item
        val issueId = item.getIssueId()
        // The repository's instance counts open readers. onDestroy decrements the count and drops
        // the layouts once it reaches zero.
        val stored = issueRepository.findById(issueId)
        if (stored != null) {
            stored.openCount++
        }
        // With screen_lock on (the default), screenshots are blocked when the issue's policy is
        // non-zero or, without a policy, when its cid is in the configured secure list; otherwise
        // the secure flag is cleared.
        if (AppContainer.getInstance().getSettings().preferences.getBoolean("screen_lock", true)) {
            val lockedItem = currentItem!!
            val policy = lockedItem.screenshotPolicy
            val secure = if (policy == null) {
                AppContainer.getInstance().getConfiguration().features.secureCids.contains(lockedItem.getCid())
            } else {
                policy != 0
            }
            if (secure) {
                window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        val log = Logger.instance
        log.info(
            androidx.fragment.app.l_2.b(log, "NewspaperView", "Issue=").append(currentItem!!.getIssueId()).append(" Title=")
                .append(currentItem!!.getTitle()).toString()
        )
        // the opened issue is tracked and counted (IssueOpenTask) off the main thread
        io.reactivex.Completable.fromCallable(app.newspaper.listeners.IssueOpenTask(this))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).onErrorComplete().subscribe()
        // Window flags are applied before setContentView.
        applyWindowSettings()
        setContentView(R.layout.newspaper_view)
        // The router is the fragment inside dialog_fragment_container, and it gets a
        // ReaderFlowListener.
        routerFragment = findViewById<FragmentContainerView>(R.id.dialog_fragment_container).getFragment<Fragment>() as FlowRouterFragment
        routerFragment!!.viewModel.flowListener = ReaderFlowListener(this)
        // A closing gallery changes what canShowToolbar answers, so the panels are refreshed when
        // a gallery's view is destroyed.
        routerFragment!!.addLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewDestroyed(manager: FragmentManager, fragment: Fragment) {
                if (fragment is ArticleImageGalleryFragment) {
                    this@NewspaperView.updateNavigationPanels()
                }
            }
        })
        // Optional key remapping: the file replaces KeyCodeMap.map under its lock, mapping device
        // codes to Android key codes. Lines that do not split into exactly two parts, and unknown
        // key names (code 0), are skipped. A bad number ends the reading of the remaining lines,
        // and the error is only logged.
        if (extras != null && extras.containsKey("key_codes_file_path")) {
            val path = extras.getString("key_codes_file_path")
            val file = File(path!!)
            if (file.exists() && file.length() > 0L) {
                var reader: BufferedReader? = null
                try {
                    reader = BufferedReader(FileReader(file))
                    val keyCodes = KeyCodeMap.map
                    synchronized(keyCodes) {
                        keyCodes.clear()
                        while (true) {
                            val line = reader.readLine() ?: break
                            // Each line maps a key name to a device code, e.g. "KEYCODE_BACK=4;".
                            val parts = line.replace(";", "").trim().split("=").dropLastWhile { it.isEmpty() }
                            if (parts.size == 2) {
                                val keyCode = KeyEvent.keyCodeFromString(parts[0].trim())
                                if (keyCode != 0) {
                                    KeyCodeMap.map.put(Integer.parseInt(parts[1].trim()), keyCode)
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    Logger.log(e)
                } finally {
                    Streams.closeQuietly(reader)
                }
            }
        }
        drawerLayout = findViewById(R.id.drawer_layout)
        toolbar = findViewById(R.id.toolbar)
        // Services load on the io scheduler and the result is ignored; errors are only logged.
        val serviceCallable = ServiceLoadCallable(this)
        val serviceSingle = CallableSingle(serviceCallable)
        val ioScheduler: TaskScheduler = WorkerSchedulers.io
        val serviceStream = serviceSingle.subscribeOn(ioScheduler).observeOn(MainThread.scheduler())
        val serviceObserver = SingleCallbackObserver(NoOpConsumer(), LoggingErrorConsumer(0))
        serviceStream.subscribe(serviceObserver)
        loadDisposables.add(serviceObserver)
        val bus = EventBus.instance
        bus.post(IssueSelectedEvent(currentItem!!, IssueSelectedEvent.Type.IS_OPENED))
        titleText = currentItem!!.getTitle()
        // A my_library_text extra replaces the title and turns on the up button.
        if (extras != null && extras.containsKey("my_library_text")) {
            titleText = extras.getString("my_library_text")
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        // Reading starts at the page the issue remembers.
        currentPage = currentItem!!.currentPage
        initReadingController()
        // Recent-issue bookkeeping runs on io, and both its result and its errors are ignored.
        val recentCallable = RecentIssueCallable(this)
        val recentStream = CallableSingle(recentCallable).subscribeOn(ioScheduler)
        val recentObserver = SingleCallbackObserver(NoOpConsumer(), NoOpCallback())
        recentStream.subscribe(recentObserver)
        loadDisposables.add(recentObserver)
        pageToolbar = findViewById(R.id.pageViewToolbar)
        windowContainer = findViewById(R.id.newspaperview_window)
        windowContent = findViewById(R.id.newspaperview_window_content)
        pageSwitcher = findViewById(R.id.newspaper_view_switcher)
        downloadProgress = findViewById(R.id.progressBarDownload)
        loadingView = findViewById(com.facebook.login.R.id.progress_bar)
        pageSlider = findViewById(R.id.pageSlider)
        pageSliderCompact = findViewById(R.id.pageSliderCompact)
        favouriteButton = findViewById(R.id.favourite)
        sliderContainer = findViewById(R.id.rlSliderContainer)
        InsetsHelper.apply(sliderContainer)
        pageToolbar!!.setItem(currentItem)
        // the page toolbar's search: the words of its text are highlighted on the pages
        pageToolbar!!.getSearchView()?.setOnQueryTextListener(object : com.evsanor.pressreader.android.search.SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                getCurrentRenderView()?.highlightWords(query.trim())
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                if (newText.isBlank()) getCurrentRenderView()?.highlightWords("")
                return true
            }
        })
        val supportToolbar = findViewById<Toolbar>(R.id.toolbar)
        delegate.setSupportActionBar(supportToolbar)
        inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
        drawerNavPanel = NewspaperViewNavigationInDrawerPanel(windowContent!!.context, null)
        // The drawer panel exists for every item; the side panel exists only on tablets with
        // sidePanel set.
        drawerNavPanel!!.setItem(currentItem)
        // Documents get none of the issue navigation: no panels set up, no tooltip, no catalog
        // entry and no calendar.
        if (currentItem !is DocumentItem) {
            val stub = findViewById<ViewStub>(R.id.viewStubNavigationPanel)
            // The stub's width is 0 when there is no side panel.
            stub.layoutParams.width = navigationPanelWidth()
            // With the sidePanel setting, tablets have the side panel and every device the drawer
            // (a phone opens it from its toolbar). Right-to-left issues place both the panel and
            // the drawer on the opposite side.
            if (AppContainer.getInstance().getConfiguration().reader.sidePanel) {
                if (DisplayUtils.isTablet()) {
                    navPanel = stub.inflate() as NewspaperViewNavigationPanel
                    (navPanel!!.layoutParams as CoordinatorLayout.LayoutParams).gravity =
                        if (currentItem!!.isRightToLeft()) 5 else 0
                }
                val panel = drawerNavPanel!!
                val panelOnRight = currentItem!!.isRightToLeft()
                val context: Context = drawerLayout!!.context
                // The drawer container holds the drawer panel and sits on the issue's side: 5 for
                // right-to-left, 3 otherwise.
                drawerContainer = FrameLayout(context)
                drawerContainer!!.setBackgroundResource(R.color.colorSecondary)
                val params = FrameLayout.LayoutParams(-2, -1)
                params.gravity = 3
                drawerLayout!!.addView(drawerContainer, params)
                drawerLayout!!.setDrawerLockMode(0)
                (drawerContainer!!.layoutParams as DrawerLayout.LayoutParams).gravity = if (panelOnRight) 5 else 3
                drawerContainer!!.addView(panel)
                val layout = drawerLayout!!
                // lastOffset starts at -1, before any slide has been seen.
                val slideTracker = DrawerSlideTracker()
                slideTracker.lastOffset = -1.0f
                layout.addDrawerListener(slideTracker)
            } else if (DisplayUtils.isTablet()) {
                pageToolbar!!.hideNavigationButton()
            }
            val tooltipView = LayoutInflater.from(this).inflate(R.layout.tooltip_newspaper, null)
            tooltipController = HighlightTooltipController(this, this, tooltipView)
            val cid = currentItem!!.getCid()
            // The catalog entry decides the favourite state. FavoriteStateConsumer receives it on
            // the main thread, and FavoriteErrorConsumer receives any error.
            val catalogStream = libraryManager.loadCatalogItem(cid).observeOn(MainThread.scheduler())
            val catalogObserver = SingleCallbackObserver(FavoriteStateConsumer(this), FavoriteErrorConsumer(3, this))
            catalogStream.subscribe(catalogObserver)
            loadDisposables.add(catalogObserver)
            val unit = TimeUnit.MILLISECONDS
            // Visibility changes are debounced by 500 ms, so only the last one in a burst is
            // mapped; failures go to PanelUpdateCallback.
            val debounced = visibilityObservable.debounce(500L, unit)
            val mapper = VisibilityMapper(0, this)
            Checks.verifyPositive(Int.MAX_VALUE, "maxConcurrency")
            val visibilityStream = FlatMapCompletableFlow(debounced, mapper).observeOn(MainThread.scheduler())
            val visibilityObserver = CompletableCallbackObserver(EmptyCallback(), PanelUpdateCallback(3, this))
            visibilityStream.subscribe(visibilityObserver)
            val disposables = loadDisposables
            disposables.add(visibilityObserver)
            // Queue changes reach QueueEventConsumer on the main thread until onDestroy.
            disposables.add(bus.observe(QueueChangedEvent::class.java).observeOn(MainThread.scheduler()).subscribe(QueueEventConsumer(5, this)))
            val panel = navPanel
            panel?.setItem(currentItem)
            drawerNavPanel!!.getCalendarView().setListener(calendarListener)
            val calendarPanel = navPanel
            calendarPanel?.getCalendarView()?.setListener(calendarListener)
            drawerNavPanel!!.setIssueDates(issueDates)
            val datesPanel = navPanel
            datesPanel?.setIssueDates(issueDates)
            // The favourite button shows only when favourites are enabled and there are no
            // external services.
            if (favouriteButton != null) {
                if (appConfig!!.features.favorites && serviceCatalog.getExternalServices().isEmpty()) {
                    favouriteButton!!.visibility = View.VISIBLE
                } else {
                    favouriteButton!!.visibility = View.GONE
                }
            }
            drawerLayout = findViewById(R.id.drawer_layout)
        } else {
            pageToolbar!!.hideNavigationButton()
        }
        setChromeVisible(true)
        // A PDF controller is made once, where PDFs are supported. If it is invalid, a dialog
        // offers to redownload or to continue reading.
        if (pdfController == null && PdfDocument.isPDFSupported()) {
            val pdfItem = currentItem!!
            val controller = PdfDocumentController(pdfItem, true)
            pdfController = controller
            if (!controller.isValid()) {
                val builder = androidx.appcompat.app.AlertDialog.Builder(this)
                builder.setMessage(R.string.redownload_issue)
                builder.setPositiveButton(R.string.redownload, RedownloadClickListener(0, this))
                builder.setNegativeButton(R.string.continue_reading, ContinueReadingClickListener())
                builder.show()
            }
        }
        // rightToLeft must be set before setupRenderView, which hands it to the render view, and
        // the layout load starts only after the view is wired.
        rightToLeft = currentItem!!.isRightToLeft()
        setupRenderView()
        loadPages(false)
        getCurrentRenderView()!!.requestFocus(View.FOCUS_DOWN)
        setTitle(titleText)
        updateToolbarsVisibility()
        pageToolbar!!.setDoublePageVisibility(resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT)
        supportActionBar!!.show()
        (applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(currentItem!!.getIssueId().hashCode())
        // Matched by removeListener in onDestroy.
        downloadManager!!.addListener(downloadStateListener)
    }

    /**
     * Tears down what onCreate and later steps set up. It cancels the opening, the date loading
     * and all subscriptions, and unhooks the download listener and the chrome and tooltip
     * callbacks. It then closes the PDF controller, detaches the popup and releases the render
     * view; the secure flag is cleared last.
     */
    final override fun onDestroy() {
        MyLibraryOpener.cancel()
        issueDates.dispose()
        destroyDisposables.clear()
        loadDisposables.clear()
        downloadManager?.removeListener(downloadStateListener)
        CloseableUtils.ensureHandler()
        CloseableUtils.handler.removeCallbacks(hideToolbarRunnable)
        // the chrome the loaded layout shows after 2 s (LayoutLoadedConsumer): not on a destroyed reader (a rotation destroys it unfinished)
        CloseableUtils.handler.removeCallbacks(showNavTask)
        val tooltip: TooltipPresenter? = tooltipController
        if (tooltip != null) {
            CloseableUtils.ensureHandler()
            CloseableUtils.handler.removeCallbacks(tooltip.hideRunnable)
            CloseableUtils.handler.removeCallbacks(tooltip.showRunnable)
        }
        // Undoes onCreate's open count. The current item and the repository's instance drop their
        // layouts when no reader has them open; if they are the same instance, both checks see the
        // same count.
        val item = currentItem
        if (item != null) {
            val issueId = item.getIssueId()
            val repository = issueRepository
            val stored = repository.findById(issueId)
            if (stored != null) {
                stored.openCount--
            }
            val current = currentItem!!
            if (current.openCount <= 0) {
                current.layout = null
            }
            val storedAgain = repository.findById(current.getIssueId())
            if (storedAgain != null && storedAgain.openCount <= 0) {
                storedAgain.layout = null
            }
        }
        val controller = pdfController
        if (controller != null) {
            controller.close()
            pdfController = null
        }
        val popup = readingController
        if (popup != null) {
            popup.listener = null
            readingController = null
        }
        val view = renderView
        if (view != null) {
            view.release()
            view.setOnTouchListener(null)
            view.setListener(null)
        }
        renderView = null
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onDestroy()
    }

    /**
     * Stops what onResume started: resume subscriptions, the library controller, the storage
     * listener and the page sliders' subscriptions. It also records the pause time for the reading
     * stats.
     */
    final override fun onPause() {
        resumeDisposables.clear()
        val controller = libraryController
        if (controller != null) {
            controller.detach()
            libraryController = null
        }
        StorageUtils.storageListeners.remove(storageListener)
        val stats = readingStats!!
        stats.pauseTime = System.currentTimeMillis()
        val slider = pageSlider
        if (slider != null) {
            slider.getPageSliderController().disposables.clear()
        }
        val compact: PageSliderView? = pageSliderCompact
        if (compact != null) {
            compact.getPageSliderController().disposables.clear()
        }
        super.onPause()
    }

    final override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val topFragment = routerFragment!!.getTopFragment()
        topFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Restarts what onPause stopped. Resume subscriptions are cleared first, so each resume holds
     * one set. A missing item finishes the reader, and an issue that is neither downloaded nor
     * pending goes through checkDownload.
     */
    final override fun onResume() {
        super.onResume()
        resumeDisposables.clear()
        val item = currentItem
        if (item == null) {
            showMissingFilesError()
            return
        }
        if (!item.isDownloaded() && !currentItem!!.isPending()) {
            checkDownload(DownloadDecisionCallback(this), currentItem)
        }
        val listener = storageListener
        StorageUtils.storageListeners.add(listener)
        readingStats!!.resume()
        resumeDisposables.add(
            EventBus.instance.observe(ToolbarEvent::class.java).observeOn(MainThread.scheduler()).subscribe(ToolbarEventConsumer(7, this))
        )
        val disposables = resumeDisposables
        val issueEvents = EventBus.instance.observe(IssueEvent::class.java)
            .observeOn(MainThread.scheduler())
        disposables.add(EventStreamWrapper(issueEvents).subscribe(IssueEventConsumer(4, this)))
        val progressItem = currentItem
        if (progressItem != null) {
            val progress = progressItem.getDownloadProgress()
            downloadProgress!!.progress = progress
            downloadProgress!!.visibility = if (progress >= 100) View.GONE else View.VISIBLE
        }
        if (currentItem != null) {
            // A new library controller on each resume, fed the cached group item and
            // progressListener; onPause detaches it.
            libraryController = MyLibraryController(this)
            libraryController!!.attach(progressListener.getMyLibraryGroupItem(), progressListener)
            // A new issue not yet opened is marked opened, and the new-issues badge count is set
            // to 0.
            if (!currentItem!!.isOpened() && currentItem!!.isNew()) {
                currentItem!!.markOpened()
                NewIssuesCounter.count = 0
            }
        }
        val slider = pageSlider
        if (slider != null) {
            slider.getPageSliderController().start()
        }
        val compact: PageSliderView? = pageSliderCompact
        if (compact != null) {
            compact.getPageSliderController().start()
        }
        // With media playing on the page, the chrome goes away again.
        if (hasPlayingMedia()) {
            requestFocusOnView()
        }
        if (AppContainer.getInstance().getConfiguration().webViewer.enabled) {
            updateWebViewer()
        }
    }

    /**
     * onCreate reads this id back only when the intent has no extras.
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("current_issue_id", currentItem!!.getIssueId())
    }

    /**
     * Each start gets a new stats tracker ("Document" config for documents, "Pages" otherwise) and
     * a new orientation listener; onStop flushes the tracker and disables the listener.
     */
    final override fun onStart() {
        super.onStart()
        val config = if (currentItem is DocumentItem) ReadingStatsConfig("Document", 5) else ReadingStatsConfig("Pages", 0)
        val sink = AppContainer.getInstance().statsSinkProvider.get()
        readingStats = ReadingStatsTracker(sink, config)
        initialRotation = (getSystemService(WINDOW_SERVICE) as WindowManager).defaultDisplay.orientation
        orientationListener = ReaderOrientationListener(this, this)
        orientationListener!!.enable()
    }

    final override fun onStop() {
        super.onStop()
        val stats = readingStats
        stats?.flush()
        val listener: OrientationEventListener? = orientationListener
        if (listener != null) {
            listener.disable()
            orientationListener = null
        }
        // Drops everything queued on handler, including a pending PageViewedRunnable.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Refreshes the toolbars for the current mode. Issues get the favourite icon, panel actions,
     * drawer lock and bottom bar for page mode, while documents hide the bottom bar. The top bar
     * shows only in page mode when canShowToolbar allows. When it does not, toggleNavigation
     * collapses the side panel or closes the drawer. The page toolbar is made visible in page
     * mode, except on a full-screen tablet.
     */
    fun updateToolbarsVisibility() {
        val fragment: RouterFragment? = routerFragment
        val pageMode = !(fragment != null && fragment.isTextMode())
        if (currentItem !is DocumentItem) {
            val button = favouriteButton
            if (button != null) {
                val catalog = catalogItem
                if (catalog != null) {
                    button.setImageResource(if (catalog.isFavorite) R.drawable.ic_favorite_white else R.drawable.ic_favorite_empty)
                }
            }
            val smartViewSupported = isPublicationSupportingSmartView()
            updatePanelActions(drawerNavPanel, pageMode, smartViewSupported)
            updatePanelActions(navPanel, pageMode, smartViewSupported)
            updateDrawerLock()
            pageToolbar!!.setBottomVisibility(pageMode)
        } else {
            pageToolbar!!.setBottomVisibility(false, true)
        }
        updateBookmarkButtons()
        val bar = pageToolbar!!
        val router: RouterFragment? = routerFragment
        bar.setTopVisibility(if (router != null && router.isTextMode()) false else canShowToolbar())
        if (!canShowToolbar()) {
            toggleNavigation()
        }
        if (pageMode && (!settings.fullScreen || !DisplayUtils.isTablet())) {
            val view: View = pageToolbar!!
            view.visibility = View.VISIBLE
        }
        // After a relayout, the side panel goes back to the start on page 1 in double-page mode.
        if (canShowToolbar() && isRestoring && !isRenderViewBusy()) {
            val panel = navPanel
            if (panel != null && currentPage == 1) {
                panel.scrollToPosition(0, true)
            }
        }
        (downloadProgress!!.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
            DisplayUtils.dpToPx(if (DisplayUtils.isTablet() && pageSlider!!.sliderState.expanded) 34 else -6)
    }

    /**
     * Starts with all actions hidden. It then shows page mode and text view when smart view is
     * supported, radio when the issue supports it, and favourites when the catalog entry is known,
     * favourites are enabled and there are no external services. Font size shows only in text mode
     * and the more menu always. A null panel is left alone.
     */
    fun updatePanelActions(panel: NewspaperViewNavigationPanel?, pageMode: Boolean, smartViewSupported: Boolean) {
        if (panel == null) {
            return
        }
        for (view in panel.actionViews) {
            view.visibility = View.GONE
        }
        panel.setActionVisibility(ToolbarEvent.ToolbarItemType.PageMode, smartViewSupported)
        panel.setActionVisibility(ToolbarEvent.ToolbarItemType.TextView, smartViewSupported)
        panel.setActionVisibility(ToolbarEvent.ToolbarItemType.Radio, currentItem!!.isRadioSupported())
        val config = appConfig
        panel.setActionVisibility(
            ToolbarEvent.ToolbarItemType.Favorites,
            catalogItem != null && config!!.features.favorites && AppContainer.getInstance().getServiceManager().getExternalServices().isEmpty()
        )
        val catalog = catalogItem
        panel.setIsFavorite(catalog != null && catalog.isFavorite)
        if (!pageMode) {
            panel.setActionVisibility(ToolbarEvent.ToolbarItemType.FontIncrease, true)
            panel.setActionVisibility(ToolbarEvent.ToolbarItemType.FontDecrease, true)
        }
        panel.setActionVisibility(ToolbarEvent.ToolbarItemType.MoreMenuTouch, true)
        panel.updateMode(pageMode)
    }

    /**
     * Places the web viewer over the page view for the cover and last spreads and loads it.
     * Without a layout, or before the display box has a width, it retries after 250 ms. The viewer
     * reloads only when it was hidden or its mode changed, with its width set to the page width at
     * scale 1.
     */
    fun updateWebViewer() {
        val view = getCurrentRenderView()
        val layout = currentItem!!.layout
        if (layout == null) {
            CloseableUtils.ensureHandler()
            CloseableUtils.handler.postDelayed(DelayedUpdateRunnable(1, this), 250L)
            return
        }
        val size = layout.getPages(false).size
        val renderViewState = view!!.getRenderViewState()
        val webViewer = (view.parent as NewspaperRenderView).findViewById<WebViewerLayout>(R.id.webview) ?: return
        webViewer.pivotX = 0.0f
        webViewer.pivotY = 0.0f
        var mode = PageMode.NONE
        val width: Int
        if (view is DoublePageNewspaperView) {
            val boxWidth = view.getDisplayBox().getBoxWidth()
            if (boxWidth == 0) {
                CloseableUtils.ensureHandler()
                CloseableUtils.handler.postDelayed(DelayedLayoutRunnable(1, this), 250L)
                return
            }
            width = view.getDisplayBox().getPageWidth(1.0f)
            // For a double page with 20 pages: page 1 gives PAGE_0 at the view's x, and 19 or 20
            // give PAGE_N1 one box width to the right. Page 2 gives PAGE_0 at the previous
            // sibling, and 18 gives PAGE_N1 half a sibling width past the next sibling's x. Any
            // other page hides the viewer. Only the first two cases copy the view's scale and
            // vertical offset.
            val page = currentPage
            if (page <= 1) {
                webViewer.scaleX = renderViewState.scale
                webViewer.scaleY = renderViewState.scale
                webViewer.translationX = view.x
                webViewer.translationY = view.paddingTop + renderViewState.offsetY
                mode = PageMode.PAGE_0
            } else if (page >= size - 1) {
                webViewer.scaleX = renderViewState.scale
                webViewer.scaleY = renderViewState.scale
                webViewer.translationX = view.x + boxWidth
                webViewer.translationY = view.paddingTop + renderViewState.offsetY
                mode = PageMode.PAGE_N1
            } else if (page == 2) {
                webViewer.translationX = view.getSiblingPrevX()
                mode = PageMode.PAGE_0
            } else {
                if (page != size - 2) {
                    webViewer.visibility = View.GONE
                    return
                }
                val siblingNextX = view.getSiblingNextX()
                webViewer.translationX = view.getSiblingNextWidth() / 2.0f + siblingNextX
                mode = PageMode.PAGE_N1
            }
        } else if (view is SinglePageNewspaperView) {
            if (view.getDisplayBox().getBoxWidth() == 0) {
                CloseableUtils.ensureHandler()
                CloseableUtils.handler.postDelayed(WebViewerUpdateRunnable(this, 0), 250L)
                return
            }
            width = view.getDisplayBox().getPageWidth(1.0f)
            val current = view.getCurrentPage()
            // For a single page, a PDF page gives PAGE_0 with the view's scale. Other pages from 2
            // to size - 2 hide the viewer, and the end pages keep mode NONE.
            if (current is PdfPage) {
                webViewer.scaleX = renderViewState.scale
                webViewer.scaleY = renderViewState.scale
                webViewer.translationX = view.x
                webViewer.translationY = view.paddingTop + renderViewState.offsetY
                mode = PageMode.PAGE_0
            } else {
                val page = currentPage
                if (page > 1 && page < size - 1) {
                    webViewer.visibility = View.GONE
                    return
                }
            }
        } else {
            width = 0
        }
        if (webViewer.visibility == View.GONE || lastPageMode != mode) {
            webViewer.visibility = View.VISIBLE
            lastPageMode = mode
            webViewer.layoutParams.width = width
            webViewer.loadPageContent(mode)
        }
    }

    /**
     * Prefetches article layouts for the pages in the display box. When offline or while
     * smartFlowChecker is active, the fetch is limited and runs only with prefetchAlways. It also
     * needs pageTextPrefetch and an issue that does not skip prefetch. The work runs on io, and
     * its observer lives until onDestroy.
     */
    fun prefetchArticleLayouts() {
        val limited: Boolean
        if (NetworkState.isConnected() && !smartFlowChecker.isActive()) {
            limited = false
        } else {
            limited = true
        }
        if (limited && !appConfig!!.reader.prefetchAlways) {
            return
        }
        if (appConfig!!.features.pageTextPrefetch && !currentItem!!.skipLayoutPrefetch) {
            val pages = ArrayList<DocumentPage>()
            val entries = renderView!!.getDisplayBox().getItems()
            for (entry in entries) {
                val page = entry.page
                if (page != null) {
                    pages.add(page)
                }
            }
            val sources = ArrayList<ActionCompletion>()
            val item = currentItem!!
            val prefetcher = PageLayoutPrefetcher(item, limited, pages)
            sources.add(ActionCompletion(prefetcher))
            val completion = ConcatCompletion(sources).subscribeOn(WorkerSchedulers.io)
                .observeOn(MainThread.scheduler())
            val observer = CompletableCallbackObserver(PrefetchCompleteAction(0, this), NoOpCallback())
            completion.subscribe(observer)
            destroyDisposables.add(observer)
        }
    }

    /**
     * The title also goes to the page toolbar and both panels, so it must be non-null whenever any
     * of them exists.
     */
    final override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        val bar = pageToolbar
        bar?.setTitle(title!!.toString())
        val drawerPanel: NewspaperViewNavigationPanel? = drawerNavPanel
        drawerPanel?.setTitle(title!!.toString())
        val panel = navPanel
        panel?.setTitle(title!!.toString())
    }

    /**
     * Locks the drawer closed when the toolbar may not show, and on tablets for the unzoomed
     * double-page cover. open xor 1 turns 1 into lock mode 0 (unlocked) and 0 into 1 (locked
     * closed). A locked drawer also asks its parents not to intercept touches.
     */
    fun updateDrawerLock() {
        val allowed = if (canShowToolbar()) 1 else 0
        val view = getCurrentRenderView()
        val open = if (currentPage == 1 && DisplayUtils.isTablet() && view != null && !view.isSinglePage() && !view.isZoomed()) 0 else allowed
        val layout = drawerLayout!!
        val lockMode = open xor 1
        layout.requestDisallowInterceptTouchEvent(lockMode != 0)
        drawerLayout!!.setDrawerLockMode(lockMode)
    }

    /**
     * Sets the page toolbar's buttons for the current page. Share and bookmark each need their
     * popup option and the bookmarks feature. The bookmark icon is filled and primary-coloured
     * when a bookmark covering the page has items. Radio needs smart view and radio support, and
     * gets the secondary text tint when the service is missing or restricted. The text view button
     * and its divider follow smart view support.
     */
    fun updateBookmarkButtons() {
        if (readingController == null) {
            initReadingController()
        }
        val smartViewSupported = isPublicationSupportingSmartView()
        val options = readingController!!.options
        val shareVisible = options.shareEnabled && appConfig!!.features.bookmarks
        val bookmarkVisible = options.bookmarksEnabled && appConfig!!.features.bookmarks
        val bar = pageToolbar!!
        val item = currentItem
        val radioSupported = item != null && item.isRadioSupported()
        val page = currentPage
        val pages = HashSet<Int>()
        pages.add(page)
        val layout = currentItem!!.layout
        var bookmarked = false
        if (layout != null) {
            val bookmarks = layout.getBookmarks()
            if (bookmarks != null) {
                for (bookmark in bookmarks) {
                    if (bookmark.coversPages(pages)) {
                        val bookmarkItems = bookmark.items
                        if (bookmarkItems != null && bookmarkItems.size > 0) {
                            bookmarked = true
                            break
                        }
                    }
                }
            }
        }
        val radioButton = bar.radioButton
        var color = R.color.colorOnSecondary
        if (radioButton != null) {
            val enabled = smartViewSupported && radioSupported
            radioButton.isEnabled = enabled
            radioButton.visibility = if (enabled) View.VISIBLE else View.GONE
            val service = AppContainer.getInstance().getServiceManager().getCurrentService()
            if (service != null && !service.isRestricted) {
                DrawableTint.setTint(radioButton.drawable, ContextColors.Api.getColor(bar.context, R.color.colorOnSecondary))
            } else {
                DrawableTint.setTint(radioButton.drawable, ContextColors.Api.getColor(bar.context, R.color.colorTextSecondary))
            }
        }
        val textViewButton = bar.textViewButton
        if (textViewButton != null) {
            val divider = bar.textViewDivider
            if (divider != null) {
                if (smartViewSupported) {
                    textViewButton.visibility = View.VISIBLE
                    divider.visibility = View.VISIBLE
                } else {
                    textViewButton.visibility = View.GONE
                    divider.visibility = View.GONE
                }
            }
        }
        val shareButton = bar.shareButton
        shareButton?.visibility = if (shareVisible) View.VISIBLE else View.GONE
        val bookmarkButton = bar.bookmarkButton
        if (bookmarkButton != null) {
            bookmarkButton.visibility = if (!bookmarkVisible) View.GONE else View.VISIBLE
            val icon = if (bookmarked) R.drawable.ic_bookmark_filled else R.drawable.ic_bookmark
            if (bookmarked) {
                color = R.color.colorPrimary
            }
            if (bookmarkVisible) {
                bookmarkButton.setImageResource(icon)
                bookmarkButton.setColorFilter(ContextColors.Api.getColor(bar.context, color))
            }
        }
    }

    /**
     * Window flags of the reader: the status bar is hidden in full screen, shown otherwise.
     */
    fun applyWindowSettings() {
        if (settings.fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * Decides whether the rest of item is to download now and tells callback: only while
     * connected, and not over mobile data when the user allows Wi-Fi only.
     */
    fun checkDownload(callback: io.reactivex.functions.Consumer<Boolean>, item: Issue?) {
        if (item == null) {
            return
        }
        val allowed = app.dialogs.NetworkUtils.isConnected() && !app.dialogs.NetworkUtils.isMobileDataRestricted()
        callback.accept(allowed)
    }

    /** The toolbars and panels follow the issue's state (the favourite state arrived). */
    fun updateToolbars() {
        updateToolbarsVisibility()
    }

    /** The issue's layout is loaded: the layouts of its pages are prefetched as they are needed. */
    fun subscribeToLayout() {
        prefetchPageLayouts()
    }

    /** Moves the page view to the article's page and shows the article there. */
    fun showArticle(article: Article) {
        val view = renderView ?: return
        view.setCurrentPage(article.page)
        view.showArticle(article)
    }

    /** The page of the issue shown now, or null without a layout. */
    fun findCurrentPage(): DocumentPage? = getCurrentDocumentPage()

    /** The reader is restoring its layout after a relayout. */
    val mIsRestoring: Boolean
        get() = isRestoring

    /**
     * Receives the render view's taps, links and page changes; setupRenderView installs a new one
     * on each call.
     */
    inner class RenderViewListener : BaseRenderView.Listener {
        /** The reader this listener belongs to. */
        @JvmField
        val owner: NewspaperView = this@NewspaperView

        val view: NewspaperView
            get() = this@NewspaperView

        /**
         * Opens the article popup at the tap point, also for empty spots when popupWithoutArticle
         * is set. The article is highlighted and the reading stats paused. The listen option can
         * only be switched off here: when the values differ the result is false either way (true
         * with false, or false with true).
         */
        override fun onArticleTapped(article: Article?, point: PointF, index: Int) {
            val view = this@NewspaperView
            if ((article != null || view.appConfig!!.reader.popupWithoutArticle) && !view.isFinishing && view.readingController != null) {
                if (!view.isFinishing) {
                    val popup = view.readingController
                    if (popup != null) {
                        popup.listener = ArticlePopupListener(view, article, index)
                    }
                }
                view.renderView!!.setHighlightCurrentArticle(true, article)
                val stats = view.readingStats!!
                stats.pauseTime = System.currentTimeMillis()
                val listenEnabled: Boolean = AppContainer.getInstance().getUserPreferences().listenSetting.getValue()
                val popup = view.readingController!!
                val options = popup.options
                val current = options.listenEnabled
                if (current != listenEnabled) {
                    options.listenEnabled = listenEnabled and current
                }
                // A fresh 1x1 view at the tap point serves as the popup's anchor.
                view.tapPointView = View(view)
                view.tapPointView!!.x = point.x
                view.tapPointView!!.y = point.y
                view.tapPointView!!.layoutParams = FrameLayout.LayoutParams(1, 1)
                view.windowContainer!!.addView(view.tapPointView)
                val anchoredPopup = view.readingController!!
                anchoredPopup.anchor = view.tapPointView
                anchoredPopup.showForArticle(article, null, point.x.toInt(), point.y.toInt(), index)
            }
        }

        /**
         * Routes a tapped link. Article links, page links and the ActionLink Page type go to their
         * page, rounded down to the even spread page in double-page mode (page 9 goes to 8). An
         * article link also shows its article, but only when the page changes. Article objects
         * open the article and media items go to openMediaItem. ActionLink Phone dials, Email
         * writes to the parameter and Url opens externally. Each branch logs its own failures, and
         * anything that escapes is reported with the issue and the link.
         */
        override fun onLinkClicked(link: Any?) {
            val view = this@NewspaperView
            try {
                if (link !is ActionLink) {
                    if (link is ArticleLink) {
                        try {
                            val article = link.getArticle()
                            var page = article.page.number
                            if (page > 1 && !view.isRenderViewBusy()) {
                                page -= page % 2
                            }
                            if (page != view.currentPage) {
                                view.currentPage = page
                                view.currentItem!!.setCurrentPage(page, true)
                                view.renderView!!.setCurrentPage(view.getCurrentDocumentPage())
                                view.renderView!!.showArticle(article)
                            }
                        } catch (e: Exception) {
                            Logger.log(e)
                        }
                        return
                    }
                    if (link is PageLink) {
                        try {
                            var page = link.page
                            if (page > 1 && !view.isRenderViewBusy()) {
                                page -= page % 2
                            }
                            if (page != view.currentPage) {
                                view.currentPage = page
                                view.currentItem!!.setCurrentPage(page, true)
                                view.renderView!!.setCurrentPage(view.getCurrentDocumentPage())
                            }
                        } catch (e: Exception) {
                            Logger.log(e)
                        }
                        return
                    }
                    if (link is Article) {
                        view.openArticle(link)
                        return
                    }
                    if (link is MediaItem) {
                        view.openMediaItem(link)
                    }
                    return
                }
                val type = link.type
                val address = link.address
                if (type.equals("Phone", ignoreCase = true)) {
                    try {
                        view.startActivity(Intent("android.intent.action.DIAL", Uri.fromParts("tel", address.getValue() as String, null)))
                    } catch (e: Exception) {
                        Logger.log(e)
                    }
                    return
                }
                val parameter = link.parameter
                if (type.equals("Email", ignoreCase = true)) {
                    try {
                        view.startActivity(Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", parameter.getValue() as String, null)))
                    } catch (e: Exception) {
                        Logger.log(e)
                    }
                    return
                }
                if (type.equals("Url", ignoreCase = true)) {
                    val value = address.getValue() as String
                    NavigationController.openExternalUrl(view, value)
                    return
                }
                if (type.equals("Page", ignoreCase = true)) {
                    try {
                        var page = Integer.parseInt(parameter.getValue() as String)
                        if (page > 1 && !view.isRenderViewBusy()) {
                            page -= page % 2
                        }
                        if (page != view.currentPage) {
                            view.currentPage = page
                            view.currentItem!!.setCurrentPage(page, true)
                            view.renderView!!.setCurrentPage(view.getCurrentDocumentPage())
                        }
                    } catch (e: Exception) {
                        Logger.log(e)
                    }
                    return
                }
            } catch (e: Throwable) {
                Logger.log(e)
                val failure = Throwable(e.message + " newspaper=" + view.currentItem + "  Link=" + link)
                view.errorReporter.report(failure)
            }
        }

        /**
         * Brings reader state in line with a newly shown page; a null page is ignored. Every call
         * updates reading stats, media, page navigation, analytics (the right page of a full
         * spread is counted too) and prefetching. Article stats load on io, and their errors are
         * ignored.
         */
        override fun onPageChanged(page: DocumentPage?) {
            if (page == null) {
                return
            }
            val view = this@NewspaperView
            val previous = view.currentPage
            val number = page.number
            val pageChanged = previous != number
            view.currentPage = number
            page.onShown()
            view.initReadingControllerFor()
            view.pauseMedia()
            view.pageToolbar!!.setPageNavigationEnabled(!view.isRenderViewBusy())
            val pageNumber = page.number
            val issueInfo = view.currentItem!!.getIssueInfo()
            val profiles = view.analytics
            profiles.trackPage(pageNumber, issueInfo)
            val render = view.renderView
            if (render is DoublePageNewspaperView && !render.getDisplayBox().isLeftOnly() && !view.renderView!!.getDisplayBox().isRightOnly()) {
                profiles.trackPage(page.number + 1, view.currentItem!!.getIssueInfo())
            }
            view.prefetchArticleLayouts()
            // The comment and vote counts of the page's articles, which the article tools read.
            val item = view.currentItem!!
            val stats = ActionCompletion { item.loadArticleStats(page.number) }.subscribeOn(WorkerSchedulers.io)
            stats.subscribe(CompletableCallbackObserver(EmptyCallback(), NoOpCallback()))
            // If the page has no PDF document yet, the chrome stays shown and auto-hide is
            // cancelled. Otherwise a page change on a phone hides the chrome at once; any other
            // case hides it after 3 s.
            val controller = view.pdfController
            if (controller != null) {
                val document = controller.getDocument(view.currentPage, false)
                val hideRunnable = view.hideToolbarRunnable
                if (document == null) {
                    view.setChromeVisible(true)
                    CloseableUtils.ensureHandler()
                    CloseableUtils.handler.removeCallbacks(hideRunnable)
                } else if (pageChanged && !DisplayUtils.isTablet()) {
                    view.requestFocusOnView()
                } else {
                    CloseableUtils.ensureHandler()
                    CloseableUtils.handler.postDelayed(hideRunnable, 3000L)
                }
            }
            // On a real page change the side panel collapses, bookmarks refresh and the view is
            // tracked. The page-viewed event is scheduled after pageViewDelay, replacing any
            // earlier pending one, since handler is emptied first.
            if (pageChanged) {
                val panel = view.navPanel
                panel?.collapse()
                view.updateBookmarkButtons()
                val item = view.currentItem
                view.articleNavigator.trackPageViewed(item)
                val pageHandler = view.handler
                pageHandler.removeCallbacksAndMessages(null)
                pageHandler.postDelayed(PageViewedRunnable(0, this), view.appConfig!!.reader.pageViewDelay)
            }
            view.inputMethodManager!!.hideSoftInputFromWindow(view.windowContent!!.windowToken, 0)
        }
    }

    /**
     * Takes the page picked in a page slider to the page view. In double-page mode the page rounds
     * down to its spread's even page (7 becomes 6; the cover stays 1).
     */
    class PageChangeListener(private val view: NewspaperView) : PageSliderView.OnPageSelectedListener {
        override fun onPageSelected(pageNumber: Int) {
            if (!view.isFinishing) {
                // Goes there as a link to the page would.
                view.RenderViewListener().onLinkClicked(PageLink(pageNumber))
            }
        }
    }

    /**
     * On completion it restores the title and refreshes the toolbars.
     */
    open inner class ResumeRefresherHolder : CompletionCallback() {
        override fun onComplete() {
            val view = this@NewspaperView
            view.setTitle(view.titleText)
            view.updateToolbarsVisibility()
        }
    }

    companion object {
        /**
         * The article id to reopen after a recreate; it is set just before the recreate and
         * cleared by onCreate.
         */
        @JvmField
        var pendingArticleId: String? = null

        @JvmStatic
        fun refreshLayout(view: NewspaperView) {
            val dialog = view.actionDialog
            if (dialog != null && dialog.isShowing) {
                view.actionDialog!!.dismiss()
                view.actionDialog = null
                CloseableUtils.ensureHandler()
                CloseableUtils.handler.postDelayed(ActionDialogRunnable(1, view), 250L)
            }
            view.inRelayout = true
            view.updateLayoutMode()
            view.inRelayout = false
            view.tooltipController?.display(1000L)
            if (view.drawerLayout!!.isShown) {
                CloseableUtils.ensureHandler()
                CloseableUtils.handler.postDelayed(DrawerRunnable(1, view), 250L)
            }
            view.updateNavigationPanels()
        }

        @JvmStatic
        fun navigationPanelWidth(): Int {
            return if (AppContainer.getInstance().getConfiguration().reader.sidePanel) {
                AppContainer.getInstance().context.resources
                    .getDimensionPixelOffset(R.dimen.newspaper_view_navigation_panel_width)
            } else {
                0
            }
        }
    }

	/**
	 * Reacts to the article flow reporting a page. The panels update, and the chrome hides when
	 * the page slider is not VISIBLE (0). An article of this issue moves the current page to its
	 * page, rounded to the even spread page in double-page mode, where the page is always set. In
	 * single-page mode the page is set only when it differs.
	 */
	inner class NewspaperViewPageListener : ResumeRefresher() {
		override fun onPageChanged(aItem: Article?, aRefreshView: Boolean, aForceClose: Boolean) {
			drawerNavPanel?.update(true)
			navPanel?.update(true)
			val pageSliderVisibility = pageSlider!!.visibility
			if (pageSliderVisibility != 0) {
				setChromeVisible(false)
			}
			var lArticle = aItem
			// An article from another issue does not move the current item.
			if (lArticle != null && currentItem!!.getIssueId() != lArticle.issue.getKey()) {
				lArticle = null
			}
			if (lArticle != null) {
				var c = lArticle.page.number
				if (c > 1 && !isRenderViewBusy()) {
					c -= c % 2
				}
				if (c != currentPage || !isRenderViewBusy()) {
					currentPage = c
					currentItem!!.setCurrentPage(currentPage, true)
				}
			}
			// With a current page found and the refresh flag off, the view shows that page and,
			// when forced closed or restoring, opens the article after 100 ms. With the flag set
			// or no page found, the reader finishes.
			val lArticlePage = findCurrentPage()
			if (lArticlePage != null && !aRefreshView) {
				renderView!!.setCurrentPage(lArticlePage)
				if (aForceClose || mIsRestoring) {
					if (lArticle != null) {
						CloseableUtils.ensureHandler()
						CloseableUtils.handler.postDelayed(
							OpenArticleRunnable(
								this@NewspaperView,
								lArticle, true
							), 100
						)
					}
				}
			} else {
				finish()
			}
		}
	}
}
