/*
 * Click handler for a configurable menu button. It runs the item's action with the child router,
 * the current service, the master-detail flag and the item's URL. It then highlights the anchor
 * view inside the selectable buttons container.
 */
package app.more.handlers

import android.view.View
import android.view.ViewGroup
import app.menu.DefaultMenuItem
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.oem.fragment.more.MoreFragment
import com.evsanor.pressreader.android.publications.model.MenuItem

class MenuItemClickListener(
    val item: DefaultMenuItem,
    val fragment: MoreFragment,
    val menuItem: MenuItem,
    val view: View,
    val anchorView: View?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        item.action.invoke(
            fragment.childRouterFragment,
            fragment.viewModel.serviceManager.currentService,
            fragment.isMasterDetail,
            menuItem.url
        )
        // The anchor view is asserted non-null, so a listener built without an anchor throws on
        // click once the action has already run.
        fragment.highlightSelectedButton(
            anchorView!!,
            view.findViewById<View>(R.id.selectable_buttons_configurable) as ViewGroup
        )
    }
}
