package reader

import androidx.fragment.app.x0_2
import com.evsanor.pressreader.android.NewspaperView
import model.Article

/**
 * The reader's callbacks of the reading popup opened for an article tapped on page (1-based). The
 * primary action reads the article in the text view; when the popup goes, the article's highlight
 * and the tap anchor go with it and reading time counts again.
 */
class ArticlePopupListener(
    private val view: NewspaperView,
    private val article: Article?,
    private val page: Int
) : x0_2() {

    override fun e() {
        if (view.isFinishing) {
            return
        }
        view.openArticle(article)
    }

    override fun d() {
        if (view.isFinishing) {
            return
        }
        view.renderView?.setHighlightCurrentArticle(false, article)
        val anchor = view.tapPointView
        if (anchor != null) {
            view.windowContainer?.removeView(anchor)
            view.tapPointView = null
        }
        view.readingStats?.resume()
    }
}
