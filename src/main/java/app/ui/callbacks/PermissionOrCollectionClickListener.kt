/*
 * Handles a click either as a notification permission request from the push notifications fragment
 * or, for any other code, as a collection selection published on the event bus.
 */
package app.ui.callbacks

import android.view.View
import bus.EventBus
import com.evsanor.pressreader.android.accounts.authorization.fragments.PushNotificationsFragment
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import events.CollectionEvent
import permissions.PermissionRequester

class PermissionOrCollectionClickListener(
    private val kindOfAction: Int,
    private val target: Any
) :
    View.OnClickListener {
    companion object {
        const val FROM_PUSH_NOTIFICATIONS_ACTION = 0
    }

    override fun onClick(view: View) {
        when (kindOfAction) {
            FROM_PUSH_NOTIFICATIONS_ACTION -> {
                val fragment = target as PushNotificationsFragment
                with(fragment) {
                    // Reading the helper fails fast when it has not been set up yet.
                    permissionHelper
                    // The request goes through the fragment's activity; requireActivity throws if
                    // the fragment is not attached.
                    PermissionRequester.request(requireActivity(), "android.permission.POST_NOTIFICATIONS")
                }
            }
            else -> {
                val collection = target as Collection
                // The collection is published unchanged inside a CollectionEvent for bus
                // subscribers to handle.
                EventBus.publish(CollectionEvent(0, collection))
            }
        }
    }
}
