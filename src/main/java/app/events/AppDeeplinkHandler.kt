/*
 * Routes Braze deep links. A URI on one fixed host restarts Main with the link carried in extras.
 * Any other URI relaunches the app's own launch intent with the URI set as its data. Action
 * creation and intent flags defer to the Braze defaults.
 */
package app.events

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.braze.IBrazeDeeplinkHandler
import com.braze.enums.Channel
import com.braze.ui.BrazeDeeplinkHandler
import com.braze.ui.actions.NewsfeedAction
import com.braze.ui.actions.UriAction
import com.evsanor.pressreader.android.oem.Main

class AppDeeplinkHandler : IBrazeDeeplinkHandler {
    override fun createUriActionFromUri(uri: Uri, extras: Bundle?, openInWebView: Boolean, channel: Channel): UriAction {
        return UriAction(uri, extras, openInWebView, channel)
    }

    override fun createUriActionFromUrlString(url: String, extras: Bundle?, openInWebView: Boolean, channel: Channel): UriAction {
        // Parsing the string and delegating means both creation paths build the same plain
        // UriAction.
        return createUriActionFromUri(Uri.parse(url), extras, openInWebView, channel)
    }

    override fun gotoNewsFeed(context: Context, newsfeedAction: NewsfeedAction) {
    }

    override fun gotoUri(context: Context, uriAction: UriAction) {
        if (uriAction.uri.host == "links.example") {
            val intent = Intent(context, Main::class.java).apply {
                // NEW_TASK is required because the given context need not be an activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("branch", uriAction.uri.toString())
                // The link travels as a string extra, together with a flag requesting a new
                // session.
                putExtra("branch_force_new_session", true)
            }
            context.startActivity(intent)
        } else {
            // The launcher intent for this package is reused, and setting its data hands the URI
            // to the launched activity.
            val intent = context.packageManager?.getLaunchIntentForPackage(context.packageName)?.apply {
                data = uriAction.uri
            }
            context.startActivity(intent)
        }
    }

    override fun getIntentFlags(intentFlagPurpose: IBrazeDeeplinkHandler.IntentFlagPurpose): Int {
        return BrazeDeeplinkHandler().getIntentFlags(intentFlagPurpose)
    }
}
