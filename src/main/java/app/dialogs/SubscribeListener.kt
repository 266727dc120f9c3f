package app.dialogs

import android.content.DialogInterface
import com.evsanor.pressreader.android.core.GetIssuesResponse

/**
 * "Subscribe" on the dialog offered to an anonymous reader of a subscription build: goes on to the
 * payment screen for the issues of the response, as the readers who are not asked do.
 */
class SubscribeListener(
    private val owner: OrderHelper,
    private val response: GetIssuesResponse?
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        owner.openPaymentScreen(response, false)
    }
}
