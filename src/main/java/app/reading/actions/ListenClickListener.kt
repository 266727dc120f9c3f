package app.reading.actions

import android.view.View
import bus.EventBus
import events.ToolbarEvent
import model.Article

/**
 * The listen row of the article tools: the popup closes and the reading screen is asked, as by its
 * toolbar's listen item, to read the article aloud.
 */
class ListenClickListener(private val presenter: ArticleDetailsPresenter, private val article: Article?) : View.OnClickListener {
    override fun onClick(view: View?) {
        presenter.dismiss()
        EventBus.instance.post(ToolbarEvent(ToolbarEvent.ToolbarItemType.Listen, view))
    }
}
