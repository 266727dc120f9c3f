package logs

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.hola.ipad.stdviewer.R
import timber.log.Timber

/**
 * Hands the feedback mail with the log to a mail app of the user's choice (no mail app: nothing
 * happens).
 */
class LogsSentHandler(private val context: Context) : (Intent) -> Unit {
    override fun invoke(mail: Intent) {
        val chooser = Intent.createChooser(mail, context.getString(R.string.more_send_us_feedback))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(chooser)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e)
        }
    }
}
