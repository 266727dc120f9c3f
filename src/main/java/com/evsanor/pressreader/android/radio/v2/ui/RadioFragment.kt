/*
 * Runs the radio playback screen. bindViews reads the issue arguments, builds the page preview and
 * wires the toolbar and transport buttons to handleRadioAction or handleViewAction. It also
 * collects the view model's playing, progress and loading flows into the views. The Bind step of
 * handleViewAction observes the view model's media connection, posts the saved playback rate,
 * subscribes to delayed radio events and then invokes TtsDataCheckLauncher; the results come back
 * through onActivityResult, and a passing check ends in Refresh, which connects the player. The
 * playback rate is kept in the "playback_rate_v2" preference, which ChangeSpeed, SpeedSelected and
 * Bind share.
 */
package com.evsanor.pressreader.android.radio.v2.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.fragment.BaseBindingFragment
import com.evsanor.pressreader.android.radio.ui.widget.HomeFeedRadioPagePreview
import com.evsanor.pressreader.android.radio.ui.widget.RadioPagePreview

import cp.FragmentRadioBinding
import app.di2.AppContainer
import dp.RadioPlaybackEvent
import ep.odyssey.PdfDocument
import app.ui.util.ViewStyling
import app.ui.util.ViewUtils
import bus.EventBus as RxBus
import kotlinx.coroutines.launch
import app.di.providers.RadioComponent
import app.dialogs.OrderHelper
import rp.PlaybackGuard
import wu.IssuePdfSource

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.max
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import io.reactivex.internal.operators.flowable.FlowableDelay

class RadioFragment : BaseBindingFragment<FragmentRadioBinding>() {

    /**
     * Created lazily by viewModels on first access, using viewModelProvider, so the view model
     * must not be read before onAttach has set that factory.
     */
    val viewModel: RadioViewModel by viewModels { viewModelProvider }

    /**
     * Set only in onAttach, and only when RadioComponent.instance is non-null; otherwise the first
     * read of viewModel throws UninitializedPropertyAccessException because the property is
     * lateinit.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Only onDestroy reads this: it clears the helper's disposables and drops its result callback.
     */
    var orderHelper: OrderHelper? = null

    /**
     * Built in bindViews when an activity is attached; it stays null otherwise.
     */
    var pagePreview: RadioPagePreview? = null

    /**
     * Looked up in bindViews and filled by the artwork observer; a null value makes that observer
     * do nothing.
     */
    var articlePreviewImage: ImageView? = null

    /** The title of the issue read aloud, shown under each section's title. */
    val title: String?
        @JvmName("radioTitle") get() = viewModel.issue?.getTitle()

    /** Orders the issue read aloud (RadioViewState.Issue). */
    var playbackManager: RadioPlaybackManager? = null

    /**
     * Holds the current delayed radio-event subscription so that the next Bind can dispose it
     * before subscribing again, which prevents duplicate onRadioEvent calls.
     */
    private var radioEventsDisposable: Disposable? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentRadioBinding =
        FragmentRadioBinding::inflate

    /**
     * Order matters here: the issue is loaded before the views are wired, and Bind runs last so
     * that all view observers exist before the connection and check start.
     */
    override fun FragmentRadioBinding.bindViews() {
        val radioPressReaderIssueCid = args.getString("issue_cid")
        val radioPressReaderIssueDate = args.getString("issue_date")
        ViewUtils.prepareRoot(root)

        // An issue is loaded only when both "issue_cid" and "issue_date" are present; with either
        // one missing, viewModel.issue keeps its previous value.
        if (radioPressReaderIssueCid != null && radioPressReaderIssueDate != null) {
            handleViewAction(ActionItem.LoadIssue(radioPressReaderIssueCid, radioPressReaderIssueDate))
        }
        // With no "issue_cid" argument the home-feed preview is used; otherwise the plain
        // RadioPagePreview is used.
        activity?.let { activity ->
            val pagePreview = if (radioPressReaderIssueCid == null) {
                HomeFeedRadioPagePreview(activity)
            } else {
                RadioPagePreview(activity)
            }
            this@RadioFragment.pagePreview = pagePreview
            pagePreview.layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            (articlePreviewSwitcher.parent as? ViewGroup)?.addView(this@RadioFragment.pagePreview, 0)
        }

        articlePreviewImage = root.findViewById(R.id.article_preview_image)

        ViewStyling.styleToolbar(radioToolbar)
        ViewStyling.styleProgress(playbackControlStatus)

        // Each tap flips the switcher to its next child.
        binding.radioToolbarToc.setOnClickListener { binding.articlePreviewSwitcher.showNext() }
        binding.radioToolbarClose.setOnClickListener { handleViewAction(ActionItem.Stop) }
        // The speed menu (50-200 %), shown at the toolbar's TOC button.
        binding.radioToolbar.setOnClickListener(com.evsanor.pressreader.android.newspaperview.NavigationClickListener2(1, this@RadioFragment))

        binding.playbackControlPlay.setOnClickListener { handleRadioAction(RadioAction.PlayPause) }
        binding.playbackControlNext.setOnClickListener { handleRadioAction(RadioAction.Next) }
        binding.playbackControlPrev.setOnClickListener { handleRadioAction(RadioAction.PreviousArticle) }
        binding.playbackControlSkip15.setOnClickListener { handleRadioAction(RadioAction.Skip15) }
        binding.playbackControlRewind15.setOnClickListener { handleRadioAction(RadioAction.Rewind15) }
        binding.playbackControlSpeed.setOnClickListener { handleRadioAction(RadioAction.ChangeSpeed) }

        // A seek is sent only when the user lifts their finger, so dragging produces one SeekTo
        // with the final position rather than one per step.
        binding.radioPlaybackProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                handleRadioAction(RadioAction.SeekTo(seekBar.progress))
            }
        })

        // Consume touches so they do not reach the views underneath
        binding.root.setOnTouchListener { _, _ -> true }

        // Each of these three collectors runs only while the view lifecycle is at least STARTED;
        // it is cancelled on stop and restarted on the next start, so views are not updated while
        // hidden.
        val playbackStatus = viewModel.playbackStatus
        val statusOwner = viewLifecycleOwner
        statusOwner.lifecycleScope.launch {
            statusOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                playbackStatus.collect { isPlaying ->
                    binding.playbackControlPlay.isSelected = isPlaying
                }
            }
        }
        val playbackProgress = viewModel.playbackProgress
        val progressOwner = viewLifecycleOwner
        progressOwner.lifecycleScope.launch {
            progressOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                playbackProgress.collect { position ->
                    binding.radioPlaybackProgress.progress = position
                    // The played-time label follows the same value as the seek bar; for example,
                    // position 125 shows "2:05".
                    binding.radioPlaybackPlayed.text = formatTime(position)
                }
            }
        }
        val loading = viewModel.loading
        val loadingOwner = viewLifecycleOwner
        loadingOwner.lifecycleScope.launch {
            loadingOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                loading.collect { isLoading ->
                    binding.radioLoading.isVisible = isLoading
                }
            }
        }
        // Actions posted by the view model go through the same handler as button taps.
        viewModel.radioActions.observe(viewLifecycleOwner) { handleRadioAction(it) }
        viewModel.artwork.observe(viewLifecycleOwner) { articlePreviewImage?.setImageBitmap(it) }

        // Each install request carries the request code that is later passed to
        // startActivityForResult.
        viewModel.ttsInstallRequests.observe(viewLifecycleOwner) { requestCode ->
            openTtsInstall(requestCode)
        }

        handleViewAction(ActionItem.Bind(viewLifecycleOwner, args))
    }

    /**
     * Runs PlayPause inside the try before launching the install activity, so the toggle happens
     * even when no activity can handle the intent.
     */
    fun openTtsInstall(requestCode: Int) {
        val installIntent = Intent()
        installIntent.action = "android.speech.tts.engine.INSTALL_TTS_DATA"
        try {
            handleRadioAction(RadioAction.PlayPause)
            startActivityForResult(installIntent, requestCode)
        } catch (e: ActivityNotFoundException) {
            val logger = Timber.Forest
            logger.tag("RadioFragment")
            logger.e(e)
            val dialogBuilder = AlertDialog.Builder(requireActivity())
            dialogBuilder.setTitle(R.string.error_dialog_title)
            dialogBuilder.setMessage(R.string.error_tts_not_supported)
            dialogBuilder.setCancelable(false)
            dialogBuilder.setNegativeButton(
                getString(R.string.btn_cancel),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, position: Int) {
                        dialog.dismiss()
                    }
                })
            dialogBuilder.show()
        }
    }

    /** Tells the user that the voice-data check can't start on this device. */
    fun showTtsNotSupported() {
        // Reached from onActivityResult when starting the voice-data check activity throws.
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.error_dialog_title)
            .setMessage(R.string.error_tts_not_supported)
            .setNegativeButton(getString(R.string.btn_cancel), null)
            .show()
    }

    /**
     * Every action is logged by its class name under the "RadioRadioAction" tag and then
     * dispatched to the view model's transport controls or article navigator. Safe calls mean
     * nothing happens when transportControls() or articleNavigator is null.
     */
    fun handleRadioAction(action: RadioAction) {
        val logger = Timber.Forest
        logger.tag("RadioRadioAction")
        logger.d(action::class.java.simpleName)
        when (action) {
            is RadioAction.PlayPause -> {
                // The call is chosen from viewModel.isPlaying at the moment of the tap: b() when
                // it is true, c() otherwise.
                if (viewModel.isPlaying) {
                    viewModel.transportControls()?.b()
                } else {
                    viewModel.transportControls()?.c()
                }
            }
            is RadioAction.Play -> {
                viewModel.transportControls()?.c()
            }
            is RadioAction.Stop -> {
                if (PlaybackGuard.activeSession() != null) throw NullPointerException()
                viewModel.transportControls()?.a()
                // c() follows only when the view model does not report playing after a().
                if (!viewModel.isPlaying) {
                    viewModel.transportControls()?.c()
                }
            }
            is RadioAction.Next -> {
                if (PlaybackGuard.activeSession() != null) throw NullPointerException()
                viewModel.transportControls()?.d()
                // Same pattern as Stop: d() is called, then c() is called only if playback is not
                // reported as running.
                if (!viewModel.isPlaying) {
                    viewModel.transportControls()?.c()
                }
            }
            is RadioAction.NextArticle -> {
                viewModel.articleNavigator?.nextArticle()
            }
            is RadioAction.PreviousArticle -> {
                viewModel.articleNavigator?.previousArticle()
            }
            is RadioAction.ChangeSpeed -> {
                if (PlaybackGuard.activeSession() != null) throw NullPointerException()
                // Steps through 50 → 100 → 150 → 200 → 50. An unset preference reads as 100 and
                // becomes 150, and any other stored value also becomes 150; for example, a stored
                // 75 gives 150.
                var nextSpeed = 100
                when (AppContainer.instance.languageConfig.preferences.getInt(
                    "playback_rate_v2",
                    100
                )) {
                    50 -> {
                        nextSpeed = 100
                    }
                    100 -> {
                        nextSpeed = 150
                    }
                    150 -> {
                        nextSpeed = 200
                    }
                    200 -> {
                        nextSpeed = 50
                    }
                    else -> {
                        nextSpeed = 150
                    }
                }
                // The new rate is saved first, then posted as RateChanged, then passed to f(), so
                // the preference, the posted event and the player all get the same value.
                AppContainer.instance.languageConfig.preferences.edit()
                    .putInt("playback_rate_v2", nextSpeed).apply()
                viewModel.postEvent(PlaybackEvent.RateChanged(nextSpeed))
                viewModel.transportControls()?.f(nextSpeed)
            }
            is RadioAction.Skip15 -> {
                viewModel.transportControls()?.g()
            }
            is RadioAction.Rewind15 -> {
                viewModel.transportControls()?.h()
            }
            is RadioAction.OpenArticle -> {
                viewModel.articleNavigator?.openArticle(action.article)
            }
            is RadioAction.SeekTo -> {
                viewModel.transportControls()?.e(action.position)
            }
            is RadioAction.SpeedSelected -> {
                // Maps the menu row to a rate, for example row 2 to 150. A position outside 0..3
                // makes the list lookup throw IndexOutOfBoundsException.
                val speed = listOf(50, 100, 150, 200)[action.position]
                AppContainer.instance.languageConfig.preferences.edit()
                    .putInt("playback_rate_v2", speed).apply()
                viewModel.postEvent(PlaybackEvent.RateChanged(speed))
                viewModel.transportControls()?.f(speed)
            }
        }
    }

    /**
     * Forwards to handleRadioAction without changing the action.
     */
    fun dispatchAction(action: RadioAction) = handleRadioAction(action)

    fun navigate(command: RadioCommand) {
        when (command) {
            // Confirmed is the only command, and it reconnects the player through Refresh.
            RadioCommand.Confirmed -> handleViewAction(ActionItem.Refresh())
        }
    }

    /**
     * Logs the action class under "RadioViewAction" and then runs the branch for it against
     * viewModel.mediaConnection.
     */
    fun handleViewAction(action: ActionItem) {
        val logger = Timber.Forest
        logger.tag("RadioViewAction")
        logger.d(action::class.java.simpleName)
        viewModel.mediaConnection.also { connection ->
            when (action) {
                is ActionItem.Bind -> {
                    val owner = action.lifecycleOwner
                    // These observers use the owner passed in Bind, which here is the fragment's
                    // view lifecycle.
                    connection.connectionState.observe(owner) { state ->
                        viewModel.onConnectionStateChanged(state)
                    }
                    connection.playbackState.observe(owner) { playbackState ->
                        viewModel.onPlaybackStateChanged(playbackState)
                    }
                    connection.metadata.observe(owner) { metadata ->
                        viewModel.onMetadataChanged(metadata)
                    }
                    viewModel.articles.observe(owner) { articles ->
                        viewModel.onArticlesChanged(articles, action.args)
                    }
                    // Restores the saved rate, defaulting to 100, so the view model starts from
                    // the same value that ChangeSpeed reads.
                    val playbackRate = AppContainer.instance.languageConfig.preferences.getInt(
                        "playback_rate_v2",
                        100
                    )
                    viewModel.postEvent(PlaybackEvent.RateChanged(playbackRate))
                    val events = RxBus.instance.listen(RadioPlaybackEvent::class.java).observeOn(AndroidSchedulers.mainThread())
                    val unit = TimeUnit.MILLISECONDS
                    val scheduler = AndroidSchedulers.mainThread()
                    // Both checks pass here because unit and scheduler were just assigned non-null
                    // values.
                    ObjectHelper.requireNonNull(unit, "unit is null")
                    ObjectHelper.requireNonNull(scheduler, "scheduler is null")
                    // Radio events reach onRadioEvent 500 ms after they are emitted, on the given
                    // scheduler. max(0L, 500L) always gives 500. The subscription goes into
                    // viewModel.disposables and is replaced on the next Bind.
                    val delayedEvents = FlowableDelay(events, max(0L, 500L), unit, scheduler, false)
                    // Disposing the old subscription first means that repeated Bind calls leave
                    // only one live subscription from this fragment.
                    radioEventsDisposable?.dispose()
                    val subscription = delayedEvents.subscribe { event -> viewModel.onRadioEvent(event) }
                    radioEventsDisposable = subscription
                    viewModel.disposables.add(subscription)
                    // Stores the same arguments that the articles observer passes to
                    // onArticlesChanged.
                    viewModel.arguments = action.args
                    // The voice data check (10002): when it passes, the player connects (Refresh).
                    app.radio.ui.TtsDataCheckLauncher(this).invoke(true)
                }
                is ActionItem.LoadIssue -> {
                    // The date is parsed with the "yyyyMMdd" pattern and Locale.US; a string that
                    // does not match makes parse throw ParseException before any issue lookup.
                    val issueDate =
                        SimpleDateFormat("yyyyMMdd", Locale.US).parse(action.date)
                    // Assigned even when no issue is found, so a failed lookup leaves
                    // viewModel.issue null.
                    viewModel.issue =
                        AppContainer.instance.accountService.findIssue(action.cid, issueDate)
                    // pdfSource is set only when an issue exists, PDF is supported and this issue
                    // has a PDF; otherwise the earlier pdfSource is left unchanged.
                    if (viewModel.issue != null && PdfDocument.isPDFSupported()) {
                        if (viewModel.issue!!.isPdfAvailable()) {
                            viewModel.pdfSource = IssuePdfSource(viewModel.issue!!, true)
                        }
                    }
                }
                is ActionItem.Refresh -> {
                    // Starts the media connection with an empty Bundle and the action's payload;
                    // this is where playback is actually connected.
                    connection.connect(Bundle(), action.payload)
                }
                is ActionItem.Stop -> {
                    // The browser is disconnected first, and the controller's stop is then sent
                    // only when a controller still exists.
                    connection.mediaBrowser.disconnect()
                    connection.mediaController?.transportControls?.stop()
                }
                is ActionItem.Toggle -> {
                    // Same branching as RadioAction.PlayPause, based on viewModel.isPlaying.
                    if (viewModel.isPlaying) {
                        viewModel.transportControls()?.b()
                    } else {
                        viewModel.transportControls()?.c()
                    }
                }
            }
        }
    }

    fun showConfirmDialog(
        message: String,
        positiveLabel: String,
        neutralLabel: String?,
        confirm: Runnable,
        cancel: Runnable,
        neutral: Runnable?
    ) {
        // Returns without showing anything when isFinishing() reports true.
        if (isFinishing()) return
        AlertDialog.Builder(requireActivity()).apply {
            setTitle(null)
            // Because the dialog cannot be cancelled, the user must pick a button, so one of the
            // given Runnables is what runs.
            setCancelable(false)
            setPositiveButton(positiveLabel) { _, _ -> confirm.run() }
            setNegativeButton(getString(R.string.btn_cancel)) { _, _ -> cancel.run() }
            setMessage(message)
            setNeutralButton(neutralLabel) { _, _ -> neutral?.run() }
            show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 10000 reconnects directly. 10001 starts the voice-data check under 10002. 10002 either
        // reconnects or asks the user to install voice data.
        when (requestCode) {
            10000 -> handleViewAction(ActionItem.Refresh())
            10001 -> {
                try {
                    startActivityForResult(
                        Intent("android.speech.tts.engine.CHECK_TTS_DATA"),
                        10002
                    )
                } catch (exception: Throwable) {
                    // Any Throwable from starting the check, not only ActivityNotFoundException,
                    // leads to the not-supported dialog.
                    Timber.Forest.e(exception)
                    showTtsNotSupported()
                }
            }
            // Only CHECK_VOICE_DATA_PASS counts as success; every other result code shows the
            // install prompt.
            10002 -> if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS)
                handleViewAction(ActionItem.Refresh())
            else {
                showConfirmDialog(
                    getString(R.string.tts_not_installed),
                    getString(R.string.btn_ok),
                    null,
                    object : Runnable {
                        override fun run() {
                            val installIntent = Intent()
                            installIntent.setAction(
                                TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA
                            )
                            try {
                                // A missing installer is only logged, and the dialog closes
                                // without further action.
                                startActivity(installIntent)
                            } catch (e: ActivityNotFoundException) {
                                Timber.Forest.e(e)
                            }
                        }
                    },
                    object : Runnable {
                        override fun run() {
                            // Declining the install closes the whole activity, not just this
                            // screen.
                            activity?.finish()
                        }
                    },
                    null
                )
            }
        }
        // Called for every request code, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        RadioComponent.instance?.let {
            viewModelProvider = it.viewModelProvider()
        }
    }

    /**
     * The order helper's work is cleared and its callback dropped before Stop disconnects the
     * media browser and stops playback.
     */
    override fun onDestroy() {
        super.onDestroy()
        orderHelper?.let { helper ->
            helper.disposables.clear()
            if (helper.resultCallback != null) {
                helper.resultCallback = null
            }
        }
        handleViewAction(ActionItem.Stop)
    }

    companion object {
        /** The first row of the screen's menus. */
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun formatTime(
            position: Int
        ): String {
            // Treats position as seconds: 125 gives 2 minutes and 5 seconds, and the zero padding
            // makes it "2:05". Minutes are never padded, so 600 gives "10:00".
            val minutes: Int = position / 60
            val seconds: Int = position % 60
            val timeStringBuilder = StringBuilder()
            timeStringBuilder.append(minutes)
            if (seconds < 10) timeStringBuilder.append(":0") else timeStringBuilder.append(':')
            timeStringBuilder.append(seconds)
            return timeStringBuilder.toString()
        }
    }
}
