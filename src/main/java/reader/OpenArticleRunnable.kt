package reader

import com.evsanor.pressreader.android.NewspaperView
import model.Article

/**
 * Opens an article of the reader a moment after it was asked for (posted with a short delay so the page
 * renders first). fromRestore tells that the request comes from a returned or restored state.
 */
class OpenArticleRunnable(
    private val view: NewspaperView,
    private val article: Article?,
    private val fromRestore: Boolean
) : Runnable {
    override fun run() {
        if (view.isFinishing) {
            return
        }
        view.openArticle(article)
    }
}
