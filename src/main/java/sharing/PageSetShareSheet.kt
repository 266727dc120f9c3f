package sharing

import android.app.Activity

/** Shows a built page set share in the system share sheet of activity. */
class PageSetShareSheet(private val manager: ShareManager, private val activity: Activity) : (ShareManager.Share) -> Unit {
    override fun invoke(share: ShareManager.Share) {
        manager.show(activity, share)
    }
}
