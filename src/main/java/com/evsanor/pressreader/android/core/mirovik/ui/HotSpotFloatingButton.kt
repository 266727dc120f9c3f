package com.evsanor.pressreader.android.core.mirovik.ui

import android.app.Application
import android.content.Context
import android.util.AttributeSet
import android.util.Pair
import app.di2.AppContainer
import app.navigation.NavigationController
import app.ui.campaign.ActionClickListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import hotspot.HotSpotState
import io.reactivex.disposables.CompositeDisposable
import mirovik.ui.HotSpotActivityCallbacks
import mirovik.ui.PopupHost

/**
 * The floating button of the screens that offer a hotspot's content (a venue's wifi that unlocks
 * it): it is there only while the device is connected to a hotspot. It follows the hotspot while
 * it is in a window (and its activity is resumed); a tap shows the hotspot's welcome popup.
 */
class HotSpotFloatingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FloatingActionButton(context, attrs) {

    /** The following of the hotspot; disposed while the activity is paused. */
    @JvmField
    var disposables: CompositeDisposable? = null

    /** Hears the hotspot's statuses for the button (onHotSpotChanged). */
    @JvmField
    val hotSpotListener = settings.AppSettings.HotSpotListener { onHotSpotChanged(it as Pair<*, *>) }

    private val activityCallbacks = HotSpotActivityCallbacks(this)

    init {
        setOnClickListener(ActionClickListener(1, this))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        disposables = CompositeDisposable().also { it.add(AppContainer.getInstance().getHotspotController().observeHotSpot(hotSpotListener)) }
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(activityCallbacks)
    }

    override fun onDetachedFromWindow() {
        (context.applicationContext as Application).unregisterActivityLifecycleCallbacks(activityCallbacks)
        disposables?.dispose()
        super.onDetachedFromWindow()
    }

    /** A status of the hotspot (with whether it changed): the button follows it, and a changed one offers its welcome popup. */
    fun onHotSpotChanged(change: Pair<*, *>) {
        val state = change.first as HotSpotState
        updateState(Pair(state, change.second as Boolean?))
        if (change.second == true) {
            (NavigationController.ActivityUtil.getActivity(context) as? PopupHost)?.welcomePresenter?.maybeShowPopup(state)
        }
    }

    /**
     * Shows the button while the state's hotspot is connected and hides it otherwise; the flag
     * (second) animates the change, else it is made at once.
     */
    fun updateState(state: Pair<HotSpotState?, Boolean?>) {
        val connected = state.first?.isConnected() == true
        if (state.second == true) {
            if (connected) show() else hide()
        } else {
            visibility = if (connected) VISIBLE else GONE
        }
    }

    /** Shows the button for the state at once (no animation). */
    fun update(state: HotSpotState) = updateState(Pair(state, false))

    fun setStatus(state: HotSpotState) = update(state)

    companion object {
        /** The button's margin from the screen's edges, in dp. */
        const val MARGIN = 16
    }
}
