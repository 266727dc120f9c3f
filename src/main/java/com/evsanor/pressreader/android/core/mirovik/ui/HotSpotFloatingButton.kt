package com.evsanor.pressreader.android.core.mirovik.ui

import android.content.Context
import android.util.AttributeSet
import android.util.Pair
import com.google.android.material.floatingactionbutton.FloatingActionButton
import hotspot.HotSpotState

/**
 * The floating button of the screens that offer a hotspot's content (a venue's wifi that unlocks
 * it): it is there only while the device is connected to a hotspot.
 */
class HotSpotFloatingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FloatingActionButton(context, attrs) {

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
}
