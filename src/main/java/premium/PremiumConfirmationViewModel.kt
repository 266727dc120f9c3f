package premium

import androidx.lifecycle.ViewModel
import app.dialogs.Period2
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo

/**
 * The state of the confirmation shown after a purchase (PremiumConfirmationFragment): the bought
 * issue, when there is one, can be opened from it.
 */
class PremiumConfirmationViewModel : ViewModel() {
    var newspaperInfo: NewspaperInfo? = null
    var issueSchedule: Period2? = null
    var skipDownload = true
    var showCancelationWarning = false
    var openHandled = false

    /** An issue came with the purchase, so the confirmation can open it. */
    fun hasAccess(): Boolean = newspaperInfo?.cid != null

    fun isPurchaseCompleted(): Boolean = hasAccess()

    fun isConfirmed(): Boolean = hasAccess()
}
