/*
 * Handles view clicks by flag. Flag 0 completes a downloaded in-app update. Flag 1 reports a
 * PageMode toolbar item selection. Flag 2 closes the premium confirmation and, after a completed
 * purchase, calls MyLibraryOpener.openIfMissing. Other flags forward the clicked view to an
 * article tools listener. The target any must have the type its flag expects.
 */
package app.dialogs

import android.view.View
import app.mylibrary.MyLibraryOpener
import app.newspaper.listeners.HostActivity
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar
import com.evsanor.pressreader.android.paymentflow.PremiumConfirmationFragment
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock
import events.ToolbarEvent

class ClickActionListener constructor(val flag: Int, val any: Any) :
    View.OnClickListener {

    override fun onClick(p0: View?) {
        when (flag) {
            0 -> {
                val updateController = any as InAppUpdateController
                updateController.appUpdateManager.completeUpdate()
            }
            1 -> {
                val toolbar = any as PageViewToolbar
                PageViewToolbar.onToolbarItemSelected(ToolbarEvent.ToolbarItemType.PageMode, null)
            }
            2 -> {

                val premiumConfirmationFragment = any as PremiumConfirmationFragment
                // The host activity is read before dismiss so that it is still at hand once the
                // fragment is removed.
                val activity = premiumConfirmationFragment.activity as HostActivity?
                premiumConfirmationFragment.dismiss()

                if (premiumConfirmationFragment.viewModel.isPurchaseCompleted()) {

                    val info: NewspaperInfo = premiumConfirmationFragment.viewModel.newspaperInfo ?: return
                    // Missing arguments or a missing key count as false.
                    val includeSupplements =
                        premiumConfirmationFragment.arguments?.getBoolean("INCLUDE_SUPPLEMENTS")
                            ?: false

                    MyLibraryOpener.openIfMissing(
                        activity,
                        info,
                        includeSupplements,
                        true
                    )
                }
            }
            else -> {
                val clickListener = any as ArticleToolsBlock.Listener
                // A clicked view is required here; a null view throws.
                clickListener.onAnchorClicked(p0!!)
            }
        }
    }
}
