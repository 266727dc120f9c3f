package app.reading.actions

import android.content.Context
import com.evsanor.pressreader.android.core.Service
import content.PageSetArgs
import model.Article
import model.ShareTarget
import options.PopupOptions
import pagesets.PageSet

/**
 * The article tools popup as the reading screens' popup presenter (ArticlePopupPresenter) opens
 * it: an ArticleDetailsPresenter that is also shown for a page set given by its arguments.
 */
class ArticleActionsPopup(
    context: Context,
    mode: ReadingSection?,
    source: ShareTarget?,
    service: Service,
    config: PopupOptions?
) : ArticleDetailsPresenter(context, mode, source, service, config) {

    /**
     * Shows the tools for article, or for the page set pageSet names (on this popup's service) when
     * there is no article, at x, y (or at the anchor view) for page pageNumber.
     */
    fun showPopup(article: Article?, pageSet: PageSetArgs?, x: Int, y: Int, pageNumber: Int) {
        val id = pageSet?.id
        show(article, if (id != null) PageSet(id, service, null) else null, x, y, pageNumber)
    }
}
