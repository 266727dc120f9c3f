/*
 * Handles campaign stream errors. Variants 0 to 3 pass the error to a wrapped function; any other
 * variant hides the fragment's progress view and shows an error dialog chosen by network
 * connectivity.
 */
package app.account.details

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.campaigns.CampaignFragment
import app.dialogs.NetworkUtils
import app.ui.campaign.ContactUsDialogClickListener
import app.ui.campaign.DialogClickListener
import app.ui.campaign.DismissDialogClickListener
import app.ui.campaign.FinishDialogClickListener
import io.reactivex.functions.Consumer

class CampaignErrorConsumer(val variant: Int, val target: Any?) : Consumer<Any?> {
    override fun accept(t: Any?) {
        when (variant) {
            // Variants 0-3 forward the value to the wrapped function.
            0, 1, 2, 3 -> (target as Function1<Any?, Any?>).invoke(t)
            else -> {
                val fragment = target as CampaignFragment
                fragment.progressView.visibility = View.GONE
                // The dialog is built only while the fragment has an activity and is added, so an
                // error that arrives after detachment only hides the progress view.
                if (fragment.activity != null && fragment.isAdded) {
                    // With no connection the dialog offers close and a settings button. With a
                    // connection it reports an unexpected error and offers close or contact us,
                    // and each button has its own fragment listener.
                    if (!NetworkUtils.isConnected()) {
                        val builder = AlertDialog.Builder(fragment.activity!!)
                        builder.setTitle(R.string.error_no_internet_connection)
                        builder.setMessage(R.string.error_no_internet_connection_description)
                        builder.setPositiveButton(R.string.close, DismissDialogClickListener(fragment))
                        builder.setNegativeButton(R.string.main_settings, DialogClickListener(0, fragment))
                        builder.show()
                    } else {
                        val builder = AlertDialog.Builder(fragment.activity!!)
                        builder.setTitle(R.string.unexpected_error)
                        builder.setMessage(R.string.unexpected_error_description)
                        builder.setPositiveButton(R.string.close, FinishDialogClickListener(fragment))
                        builder.setNegativeButton(R.string.contact_us, ContactUsDialogClickListener(fragment))
                        builder.show()
                    }
                }
            }
        }
    }
}
