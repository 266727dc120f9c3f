/*
 * Dispatches a view click on the integer kind, casting the target only when the click arrives.
 * Kind 0 forwards to a CampaignFragment's action-button handler. Kind 1 handles a
 * HotSpotFloatingButton tap: it either asks for location permission or shows the popup. Any other
 * kind switches a ToolbarActionsModel off. A target whose type does not match its kind throws
 * ClassCastException on click, not at construction.
 */
package app.ui.campaign

import android.view.View
import app.di2.AppContainer
import app.newspaper.listeners.HostActivity
import com.evsanor.pressreader.android.campaigns.CampaignFragment
import com.evsanor.pressreader.android.core.mirovik.ui.HotSpotFloatingButton
import androidx.core.content.ContextCompat
import mirovik.ui.PopupHost
import logging.Logger
import app.navigation.NavigationController
import toolbaractions.ToolbarActionsModel

class ActionClickListener(
    val kind: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as CampaignFragment).onActionButtonClicked()
            1 -> {
                val button = target as HotSpotFloatingButton
                val logger = Logger.root
                logger.tag("HotSpotFloatingButton")
                logger.log("show popup")
                // The host is found from the button's context and cast to HostActivity, so a
                // button placed in any other activity fails here.
                val activity = NavigationController.Activities.fromContext(button.context) as HostActivity
                // Android's PERMISSION_GRANTED is 0, so this is true only when fine location has
                // already been granted.
                val granted = ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == 0
                val controller = AppContainer.instance().mirovikController()
                // Ask for the location permission first when the mirovik state needs it.
                if (controller.state.status == 5 && !granted) {
                    controller.requestLocationPermission(activity, 22001, null)
                } else if (activity is PopupHost) {
                    // The popup opens only when the activity implements PopupHost and returns a
                    // controller. It is given the controller state read again from the container.
                    activity.popupController()?.show(AppContainer.instance().mirovikController().state, false)
                }
            }
            else -> (target as ToolbarActionsModel).setActive(false)
        }
    }
}
