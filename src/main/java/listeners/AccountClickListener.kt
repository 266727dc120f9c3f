package listeners

import android.view.View
import com.evsanor.pressreader.android.oem.fragment.more.MoreFragment

/**
 * Kind 2: the More screen's account button opens the account screen through the menu's ACCOUNT
 * entry, in the screen's child router (without its toolbar in master-detail).
 */
class AccountClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            2 -> {
                val fragment = target as MoreFragment
                fragment.menuItemHelper.tabs["ACCOUNT"]?.action?.invoke(
                    fragment.childRouterFragment, fragment.service, fragment.isMasterDetail, null
                )
            }
        }
    }
}
