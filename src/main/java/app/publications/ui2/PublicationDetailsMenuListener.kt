/*
 * When the button is clicked, opens a popup of the fragment's menu items, built with the button's
 * context, and stores the popup on the fragment.
 */
package app.publications.ui2

import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import com.evsanor.pressreader.android.publications.fragment.PublicationDetailsFragment
import menu.MenuActionAdapter as MenuItemsAdapter
import app.ui.ActionDialog as PopupMenuBuilder

class PublicationDetailsMenuListener(
        private val fragment: PublicationDetailsFragment,
        private val button: ImageButton)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        val popup = PopupMenuBuilder.create(button.context)
        popup.setAdapter(MenuItemsAdapter(button.context, fragment.menuItems))
        popup.itemClickListener = fragment.menuListener
        popup.setGravity(Gravity.CENTER_VERTICAL)
        popup.show()
        // Each click builds a new popup and replaces the one stored before.
        fragment.popupMenu = popup
    }
}
