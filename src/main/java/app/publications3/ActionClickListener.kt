/*
 * Routes a click by an integer kind to the view the target is cast to. Kind 0 forwards the click
 * to the home view's listener, and kind 1 decreases the navigation panel font. Any other kind
 * hides the filter popup.
 */
package app.publications3

import android.view.View
import android.view.ViewGroup
import com.evsanor.pressreader.android.home.view.PublicationsHomeView
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel
import com.evsanor.pressreader.android.view.FilterPopup
import events.ToolbarEvent

class ActionClickListener(private val target: ViewGroup, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // A null clicked view throws here; a null listener ignores the click.
            0 -> (target as PublicationsHomeView).listener?.onClick(view!!)
            
            1 -> (target as NewspaperViewNavigationPanel).onToolbarItemClick(
                ToolbarEvent.ToolbarItemType.FontDecrease
            )
            
            else -> (target as FilterPopup).setShowPopup(false)
        }
    }
}
