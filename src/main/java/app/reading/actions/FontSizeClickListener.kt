package app.reading.actions

import android.view.View
import bus.EventBus
import events.ToolbarEvent

/**
 * The font size row of the article tools: the popup closes and the reading screen is asked, as by
 * its toolbar's font item, to show its font size control at the popup's anchor.
 */
class FontSizeClickListener(private val presenter: ArticleDetailsPresenter) : View.OnClickListener {
    override fun onClick(view: View?) {
        presenter.dismiss()
        EventBus.instance.post(ToolbarEvent(ToolbarEvent.ToolbarItemType.Font, presenter.anchorView))
    }
}
