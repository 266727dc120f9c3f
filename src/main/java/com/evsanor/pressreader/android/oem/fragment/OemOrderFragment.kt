/*
 * Shows the order screen for one publication issue, taking the publication id and a yyyyMMdd issue
 * date from the arguments and keeping both across recreation through the saved state. onAttach
 * builds an OemOrderViewModel from the OEM component. onCreateView fills in its newspaper and
 * order request, then binds each of its Rx streams to a widget on the main thread. Each of those
 * subscriptions is added to the fragment's subscription container, so they end together. The
 * calendar, the view model's newIssueDate stream and the cover thumbnail keep the chosen date in
 * step, while onResume, onPause and onDestroy attach, detach and release the view model's
 * listener.
 */
package com.evsanor.pressreader.android.oem.fragment

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.google.android.gms.internal.ads.iv0
import com.google.android.gms.internal.ads.kr_2
import com.google.android.material.button.MaterialButton
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.evsanor.pressreader.android.oem.publications.thumbnail.view.OrderThumbnailView
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress
import com.evsanor.pressreader.android.view.CalendarView

import display.DisplayUtils

import helpers.ProfileResolver
import helpers.SingleConverter

import oemdi.OemComponentHolder

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import oemorder.OemOrderListener
import oemorder.OemOrderViewModel

import orders.OrderManager

import app.api.ServiceImageRepository
import app.services.ServiceLocator
import app.thumbnails.ThumbnailItem
import dates.IssueDatesLoader
import tuples.ValuePair

import app.subscriptions.SubscriptionSync as SubscriptionLookup

class OemOrderFragment : BaseFragment() {

    /**
     * Bundle keys for the saved id and for the issue date, which is stored as epoch milliseconds.
     */
    private val stateCidKey = "StateCidKey"
    private val stateIssueDateKey = "StateIssueDateKey"

    /**
     * Empty until onCreate reads the "new_order_cid" argument.
     */
    private var cid: String = ""
    /**
     * Stays unset when the date argument fails to parse, so every reader checks isInitialized
     * first.
     */
    private lateinit var issueDate: Date

    private lateinit var viewModel: OemOrderViewModel

    private var isOrderPending: Boolean = false

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cid = args.getString("new_order_cid", null)
        try {
            // Locale.US keeps the digit pattern independent of the device locale; the eight digits
            // are read as year, month and day at midnight in the default time zone.
            issueDate =
                SimpleDateFormat("yyyyMMdd", Locale.US).parse(args.getString("new_order_date", null)) as Date
        } catch (e: Exception) {
            // Timber's tag applies only to the next log call, so the parse error is logged under
            // this fragment's name.
            timber.log.Timber.Forest.tag("OemOrderFragment")
            timber.log.Timber.Forest.e(e)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without a BaseFragment activity, neither the view model nor its listener is set up here.
        val activity = activityAsBase ?: return
        OemComponentHolder.instance?.component?.run {
            val repository = appComponent.orderRepository()
            iv0.e(repository)
            viewModel = OemOrderViewModel(repository)
        }

        // Registers the activity listener and requests the current download state, and shows the
        // progress widget before any view exists.
        viewModel.apply {
            listenerHolder.setListener(OemOrderListener(activity, this))
            refreshDownloadState()
            showProgressLiveData.onNext(true)
            refreshButton()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // A restored state replaces the values onCreate read from the arguments.
        savedInstanceState?.run {
            cid = this.getString(stateCidKey, "")
            issueDate = Date(this.getLong(stateIssueDateKey))
        }

        val view = inflater.inflate(R.layout.oem_order_view, container, false).apply {
            // A click listener that does nothing makes the root consume taps, so they don't reach
            // views underneath this screen.
            setOnClickListener { }
        }

        view.findViewById<Toolbar>(R.id.toolbar).apply {
            val backDrwable: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_arrow_back_black_24dp)

            val typedValue = TypedValue()
            // With resolveRefs true, typedValue.data holds the resolved tint colour for the back
            // arrow.
            context.theme.resolveAttribute(R.attr.colorTintPrimary, typedValue, true)

            // BlendModeColorFilter exists only from API 29; older releases use the PorterDuff
            // overload, and SRC_ATOP tints only the arrow's opaque pixels.
            if (Build.VERSION.SDK_INT >= 29) {
                backDrwable?.colorFilter = BlendModeColorFilter(
                    typedValue.data,
                    BlendMode.SRC_ATOP
                )
            } else {
                backDrwable?.setColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP)
            }
            navigationIcon = backDrwable
            setNavigationOnClickListener { activity?.onBackPressed() }
        }

        val displaySize = DisplayUtils.getDisplaySize(view.context)
        val subscription = getSubscription()
        val orderCid = cid
        // An argument that could not be parsed leaves no date: the screen shows, OK orders nothing.
        val orderDate = if (::issueDate.isInitialized) issueDate else null
        // For example, a 1080 by 1920 screen gives a maxWidth of 540, and at 3x density maxHeight
        // is 1920 minus 600, which is 1320.
        val maxWidth = displaySize.x / 2
        val maxHeight = displaySize.y - DisplayUtils.dpToPx(200)

        viewModel.apply {
            // The loading flag is held while the newspaper and the order request are filled in,
            // and cleared before the visibility streams are set.
            setLoading(true)
            newspaper = ServiceLocator.getInstance().getNewspaperCatalog().getNewspaper(null, orderCid)
            newspaper.issueDate = orderDate
            orderRequest = OrderManager.OrderRequest()
            orderRequest.cid = orderCid
            // Built after the newspaper's issueDate has been assigned, so it sees the order's
            // date, which may be null.
            orderRequest.issueDateInfo = IssueDateInfo(newspaper)
            orderRequest.service = kr_2.a()
            // When the service has no profile of its own, ProfileResolver supplies one.
            if (orderRequest.service.profile == null) {
                orderRequest.profile = ProfileResolver.resolve(orderRequest.service)
            } else {
                orderRequest.profile = orderRequest.service.profile
            }
            // True only when a subscription exists for this service and cid; it also decides
            // whether the subscribe switch is visible.
            orderRequest.canSubscribe =
                SubscriptionLookup.findSubscription(orderRequest.service, orderRequest.cid) != null

            // Scale the thumbnail to fit into half the screen width and the height left below the controls
            val max = Math.max(
                newspaper.thumbnailHeight.toFloat() / maxHeight,
                newspaper.thumbnailWidth.toFloat() / maxWidth
            )
            // Dividing by the larger ratio keeps the aspect and makes one side touch its limit: a
            // 300 by 450 cover gives max(450/1320, 300/540) = 0.556, so 540 by 810; a small cover
            // is enlarged the same way.
            thumbnailWidth = (newspaper.thumbnailWidth / max).toInt()
            thumbnailHeight = (newspaper.thumbnailHeight / max).toInt()

            onTtsSupported.onNext(newspaper.isRadioSupported())
            isSubscribeVisible.onNext(orderRequest.canSubscribe)
            setLoading(false)
            // The calendar shows unless the configuration's newOrder section disables it.
            isCalendarVisible.onNext(!ServiceLocator.getInstance().getConfiguration().newOrder.calendarDisabled)
            refreshButton()
            refreshDownloadState()
        }

        // Loads the settings on the io scheduler, refreshes the button label on success, then
        // drops the value and completes on the main thread.
        val settingsLoaded = io.reactivex.internal.operators.completable.CompletableFromSingle(
            io.reactivex.internal.operators.single.SingleDoOnSuccess(SingleConverter.toSingle(ServiceLocator.getInstance().getSettingsRepository().getSettings())) {
                viewModel.refreshButton()
            }
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        // Runs on the main thread once the settings load; isAdded guards against the fragment
        // being detached by then, and the thumbnail is resized to the computed size.
        val onSettingsLoaded = io.reactivex.internal.observers.CallbackCompletableObserver {
            if (isAdded) {
                view.findViewById<View>(R.id.thumbnailView).apply {
                    layoutParams.width = viewModel.thumbnailWidth
                    layoutParams.height = viewModel.thumbnailHeight
                    requestLayout()
                }
            }
        }
        settingsLoaded.subscribe(onSettingsLoaded)
        // Held in the subscription container so it is disposed with the fragment's other streams.
        subscription.add(onSettingsLoaded)

        view.findViewById<View>(R.id.toolbar_listen).apply {
            // Functions.ON_ERROR_MISSING sends any stream error to RxJavaPlugins instead of
            // handling it here; the same holds for every binding below.
            getSubscription().add(viewModel.onTtsSupported.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe({
                visibility = if (it) View.VISIBLE else View.GONE
            }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()))
            setOnClickListener { viewModel.onListenClick(activityAsBase) }
        }

        view.findViewById<SwitchCompat>(R.id.order_cb_subscribe).apply {
            getSubscription().add(viewModel.isSubscribeVisible.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe({
                visibility = if (it) View.VISIBLE else View.GONE
            }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()))
            setOnCheckedChangeListener { _, isChecked ->
                viewModel.onSubscribeCheckedChanged(isChecked)
            }
        }

        view.findViewById<CalendarView>(R.id.calendar_view).apply {

            // Each time the calendar becomes visible, it is moved to the order's date when one is
            // set.
            getSubscription().add(viewModel.isCalendarVisible.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe({
                visibility = if (it) View.VISIBLE else View.GONE

                if (it) {
                    viewModel.newspaper.issueDate?.let { date -> calendarDate = date }
                }
            }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()))

            // The publication's issue dates, loaded as the reader's calendar loads them; the order's
            // date stays picked. A picked day becomes the order's date.
            val issueDates = IssueDatesLoader()
            // After new dates arrive, the order's date is selected again.
            getSubscription().add(issueDates.dates.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe { dates ->
                setDates(dates)
                viewModel.newspaper.issueDate?.let { date -> calendarDate = date }
            })
            setListener(object : CalendarView.CalendarListener {
                override fun onDateSelected(date: Date) = viewModel.selectDate(date)

                // The loader is keyed by the pair of the order's service and cid, and its boolean
                // result is returned to the calendar.
                override fun requestDates(): Boolean = issueDates.request(ValuePair(viewModel.orderRequest.service, orderCid))
            })
        }

        // A date chosen in the view model updates the field, so onSaveInstanceState keeps it; the
        // calendar and the cover are found through getView() with safe casts, so nothing happens
        // once the view is gone.
        getSubscription().add(viewModel.newIssueDate.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe({ date ->
            issueDate = date
            (getView()?.findViewById<View>(R.id.calendar_view) as? CalendarView)?.calendarDate = date
            (getView()?.findViewById<View>(R.id.thumbnailView) as? OrderThumbnailView)?.bind(cover())
        }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()))

        view.findViewById<MaterialButton>(R.id.order_btn_ok).apply {
            getSubscription().add(viewModel.buttonText.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe({
                text = it
            }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()))
            // OK delegates to the view model, whose action follows the current button state.
            setOnClickListener { viewModel.invokeAction() }
        }

        view.findViewById<NewspaperDownloadProgress>(R.id.order_download_progress).apply {
            getSubscription().add(viewModel.progressLiveData.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe({
                progress = it
            }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()))

            getSubscription().add(viewModel.showProgressLiveData.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe({
                visibility = if (it) View.VISIBLE else View.GONE
            }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()))

            getSubscription().add(viewModel.pausedLiveData.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe({
                isPaused = it
            }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()))

            // Tapping the progress widget hands the current download state to the view model.
            setOnClickListener {
                viewModel.invokeProgressAction()
            }
        }

        getSubscription().add(viewModel.onIssueDownloadFailed.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe({ message ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()))

        // After an order changes, the download state is reloaded, but only while the fragment is
        // still added.
        getSubscription().add(viewModel.onOrderUpdated.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe({
            if (isAdded) {
                viewModel.refreshDownloadState()
            }
        }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()))

        (view.findViewById<OrderThumbnailView>(R.id.thumbnailView)).apply {
            // The order screen hides the thumbnail's control panel and shows a placeholder until
            // the cover image loads.
            findViewById<LinearLayout>(R.id.control_panel).visibility = View.GONE
            findViewById<ImageView>(R.id.thumbnail).setBackgroundResource(R.drawable.publications_placholder)
            bind(cover())
        }

        return view
    }

    /** The cover of the ordered issue, as the hub's thumbnails show theirs (a tap does nothing: OK orders). */
    private fun cover() = ThumbnailItem(viewModel.newspaper, getSubscription(), ServiceImageRepository.imageUrlSubject.value.orEmpty(),
        viewModel.thumbnailWidth, viewModel.thumbnailHeight, false)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(stateCidKey, cid)
        // The id is always saved, but the date only when one was parsed or chosen.
        if (::issueDate.isInitialized) outState.putLong(stateIssueDateKey, issueDate.time)
    }

    /**
     * Repeats the registration from onAttach, because onPause clears the listener.
     */
    override fun onResume() {
        super.onResume()

        val activity = activityAsBase ?: return

        viewModel.apply {
            listenerHolder.setListener(OemOrderListener(activity, this))
            refreshDownloadState()
            showProgressLiveData.onNext(true)
            refreshButton()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Becoming visible again lets the view model refresh through onShown.
        if (!hidden) viewModel.onShown()
    }

    override fun onPause() {
        super.onPause()
        viewModel.listenerHolder.setListener(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is cleared before release, so nothing reaches the activity afterwards.
        viewModel.listenerHolder.setListener(null)
        viewModel.release()
    }
}
