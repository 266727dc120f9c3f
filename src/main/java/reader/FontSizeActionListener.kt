package reader

import actions.ActionItem
import bus.EventBus
import com.evsanor.pressreader.android.NewspaperView
import events.ToolbarEvent

/** The font size row of the reader's settings menu (text mode): closes the menu and asks for the font controls. */
class FontSizeActionListener(private val view: NewspaperView) : ActionItem.Listener {
    override fun onItemClick(position: Int) {
        view.actionDialog?.dismiss()
        EventBus.instance.post(ToolbarEvent(ToolbarEvent.ToolbarItemType.Font, null))
    }
}
