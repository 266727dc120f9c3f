package reading

import android.view.View
import com.evsanor.pressreader.android.reading.nativeflow.ArticleFlowController
import com.evsanor.pressreader.android.reading.nativeflow.ArticlePopupPresenter
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock
import model.Article

/**
 * The tools row of the article the flow controller shows: share, bookmark and comments go to the
 * article popup's actions, more opens the popup at the button, translate the language dialog.
 */
class ArticleToolsListener(private val article: Article, private val controller: ArticleFlowController) : ArticleToolsBlock.Listener {

    private fun presenter(): ArticlePopupPresenter = controller.popupActions()

    override fun onShareClicked() {
        presenter().shareArticle(article)
    }

    override fun onBookmarkClicked() {
        presenter().handleAction(article, "bookmark", false)
    }

    override fun onCommentsClicked() {
        presenter().handleAction(article, "comments", false)
    }

    override fun onMoreClicked(anchor: View) {
        controller.onPopupAction(-1, 0, anchor, article)
    }

    override fun onTranslateClicked() {
        controller.showTranslationDialog(article)
    }
}
