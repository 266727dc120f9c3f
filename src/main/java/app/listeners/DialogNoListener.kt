package app.listeners

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import app.di2.AppContainer
import com.hola.ipad.stdviewer.R

/**
 * The "No" button of the "send us feedback with the logs?" dialog: the feedback goes without logs,
 * as a new mail to the configured support address (no mail app: nothing happens).
 */
class DialogNoListener(private val context: Context) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        val email = AppContainer.getInstance().appConfiguration.account.supportEmail
        if (email.isNullOrEmpty()) {
            return
        }
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
            .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.more_send_us_feedback))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            timber.log.Timber.w(e)
        }
    }
}
