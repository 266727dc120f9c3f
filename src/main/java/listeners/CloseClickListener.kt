package listeners

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.evsanor.pressreader.android.oem.channels.fragment.ChannelsFragment

/**
 * kind 2: the close button of a dialog screen's toolbar; dismisses that dialog fragment (the
 * channels screen sends its "channels" result, so the home shows the titles followed, and goes
 * back to the home).
 */
class CloseClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            2 -> if (target is ChannelsFragment) {
                target.routerFragment?.parentFragmentManager?.setFragmentResult("channels", Bundle())
                target.finish()
            } else {
                (target as DialogFragment).dismissAllowingStateLoss()
            }
        }
    }
}
