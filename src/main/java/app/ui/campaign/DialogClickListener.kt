/*
 * Handles dialog button clicks by kind. Kind 0 opens the system wireless settings from a
 * CampaignFragment's activity. Other kinds treat the clicked index as an auto-cleanup period
 * choice. They store that period in user settings, then queue a library list refresh on the
 * default executor.
 */
package app.ui.campaign

import android.content.DialogInterface
import android.content.Intent
import app.dialogs.TaskExecutor
import app.di2.AppContainer
import app.library.ListRefreshTask
import com.google.android.gms.internal.ads.i50
import com.evsanor.pressreader.android.campaigns.CampaignFragment

class DialogClickListener(
    val kind: Int,
    val target: Any
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, i: Int) {
        when (kind) {
            // The !! throws when the fragment is no longer attached to an activity.
            0 -> (target as CampaignFragment).activity!!.startActivity(Intent("android.settings.WIRELESS_SETTINGS"))
            else -> {
                val periods = target as i50
                dialog.dismiss()
                // Index 0 stores -1; the other indices map to the configured periods.
                val period: Int
                if (i == 0) {
                    period = -1
                } else {
                    // Choices are shifted by one against the array. For example, clicking index 2
                    // reads element 1 of the IntArray held in a, and an index past the array's end
                    // throws.
                    period = (periods.a as IntArray)[i - 1]
                }
                val settings = AppContainer.instance().userSettings
                // Preferences are written only when the period changed. They are saved with
                // apply(), so the write is asynchronous. The refresh task below is queued in
                // either case.
                if (period != settings.autoCleanupPeriod()) {
                    settings.preferences.edit().putInt("auto_cleanup", period).apply()
                }
                val libraryManager = AppContainer.instance().libraryManager()
                TaskExecutor.DEFAULT.execute(ListRefreshTask(libraryManager))
            }
        }
    }
}
