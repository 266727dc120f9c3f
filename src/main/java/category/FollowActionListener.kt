package category

import actions.ActionItem
import com.evsanor.pressreader.android.flow.CategoryFragment
import follow.FollowManager

/** The toolbar menu's Follow: follows the section's interest, or stops following it. */
class FollowActionListener(private val manager: FollowManager, private val fragment: CategoryFragment) : ActionItem.Listener {
    override fun onItemClick(position: Int) {
        manager.toggle(fragment.getCategory().category ?: fragment.getCategory().id)
    }
}
