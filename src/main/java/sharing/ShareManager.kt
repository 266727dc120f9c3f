package sharing

import android.app.Activity
import android.content.Intent

/**
 * Shares the app's content out of the app: shareService builds what is shared, show() hands it to
 * the system share sheet.
 */
class ShareManager {
    val shareService = ShareService()

    /** What a share sends: its subject and its text. */
    class Share(val subject: String, val text: String)

    /** Opens the system share sheet for share from activity. */
    fun show(activity: Activity, share: Share) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, share.subject)
            .putExtra(Intent.EXTRA_TEXT, share.text)
        activity.startActivity(Intent.createChooser(send, share.subject))
    }
}
