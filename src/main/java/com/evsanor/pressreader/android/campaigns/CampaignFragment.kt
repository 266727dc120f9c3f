package com.evsanor.pressreader.android.campaigns

import androidx.fragment.app.Fragment

/**
 * The screen of a campaign (an issue offered to the reader). Its action button runs the
 * campaign's action (opening the offered issue), once at a time: isLoading stays set until the
 * action's result (or its error) comes back.
 */
open class CampaignFragment : Fragment() {
    @JvmField
    var isLoading = false

    /** What the action button does; the screen sets it once the campaign is known. */
    var action: Runnable? = null

    fun onActionButtonClicked() {
        if (isLoading) return
        val run = action ?: return
        isLoading = true
        run.run()
    }

    companion object {
        /** The request code the campaign's screens start their results with. */
        const val REQUEST_CODE = 22002
    }
}
