package app.callbacks

import android.view.View
import com.evsanor.pressreader.android.core.autodelivery.ui.AutoDeliveryFragment

/** The auto-delivery screen's toolbar navigation (kind 0, the only one): back out of the screen. */
class NavigationClickListener(private val fragment: AutoDeliveryFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.activity?.onBackPressed()
    }
}
