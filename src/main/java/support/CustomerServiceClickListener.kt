package support

import android.view.View
import com.evsanor.pressreader.android.oem.fragment.more.MoreFragment

/**
 * Kind 1: the More screen's customer service button opens the customer service screen through
 * the menu's CUSTOMER_SUPPORT entry, in the screen's child router.
 */
class CustomerServiceClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            1 -> {
                val fragment = target as MoreFragment
                fragment.menuItemHelper.tabs["CUSTOMER_SUPPORT"]?.action?.invoke(
                    fragment.childRouterFragment, fragment.service, fragment.isMasterDetail, null
                )
            }
        }
    }
}
