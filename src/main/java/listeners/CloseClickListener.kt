package listeners

import android.view.View
import androidx.fragment.app.DialogFragment

/** kind 2: the close button of a dialog screen's toolbar; dismisses that dialog fragment. */
class CloseClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            2 -> (target as DialogFragment).dismissAllowingStateLoss()
        }
    }
}
