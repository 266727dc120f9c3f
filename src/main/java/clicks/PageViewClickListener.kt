package clicks

import android.view.View
import app.reading.actions.ArticleDetailsPresenter
import bus.EventBus
import events.ToolbarEvent
import model.Article

/**
 * The page view row of the article tools: the popup closes and the reading screen is asked, as by
 * its toolbar, to show the article's page (page mode).
 */
class PageViewClickListener(private val presenter: ArticleDetailsPresenter, private val article: Article) : View.OnClickListener {
    override fun onClick(view: View?) {
        presenter.dismiss()
        EventBus.instance.post(ToolbarEvent(ToolbarEvent.ToolbarItemType.PageMode, view))
    }
}
