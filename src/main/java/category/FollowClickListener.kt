package category

import android.view.View
import android.widget.Button
import com.evsanor.pressreader.android.flow.CategoryFragment
import com.hola.ipad.stdviewer.R
import follow.FollowManager

/** The category header's follow button: follows the section's interest, or stops following it. */
class FollowClickListener(private val manager: FollowManager, private val fragment: CategoryFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val followed = manager.toggle(fragment.getCategory().category ?: fragment.getCategory().id)
        (v as? Button)?.text = v.resources.getString(if (followed) R.string.following else R.string.follow)
    }
}
