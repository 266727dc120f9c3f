/*
 * Routes a back or close click to one of four kinds of target, chosen by the action code passed at
 * construction. The target is held untyped and cast only in onClick, so it must match the code or
 * a ClassCastException is thrown on click.
 */
package app.ui.callbacks

import android.view.View
import com.evsanor.pressreader.android.accounts.authorization.fragments.PushNotificationsFragment
import com.evsanor.pressreader.android.oem.home.fragment.OemMultipleRssHomeFragment
import com.evsanor.pressreader.android.view.VideoView
import app.tooltips.TooltipPresenterBase

class DialogBackClickListener(private val kindOfAction: Int, private val target: Any) :
    View.OnClickListener {
    companion object {
        const val FROM_PUSH_NOTIFICATIONS_ACTION = 0
        const val FROM_MULTIPLE_RSS_AVAILABLE_DIALOG = 1
        const val FROM_TOOLTIP_LAYOUT = 2
    }

    override fun onClick(view: View) {
        when (kindOfAction) {
            FROM_PUSH_NOTIFICATIONS_ACTION -> {
                val fragment = target as PushNotificationsFragment
                with(fragment) {
                    dismiss()
                }
            }
            FROM_MULTIPLE_RSS_AVAILABLE_DIALOG -> {
                val fragment = target as OemMultipleRssHomeFragment
                // Nothing happens when the fragment has no base activity.
                fragment.activityAsBase?.onBackPressed()
            }
            FROM_TOOLTIP_LAYOUT -> {
                val target = target as TooltipPresenterBase
                target.popupWindow.dismiss()
            }
            else -> {
                val target = target as VideoView.PlaybackListener
                target.onActionClick()
            }
        }
    }
}
