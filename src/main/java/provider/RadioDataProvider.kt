package provider

import com.evsanor.pressreader.android.radio.events.ArticleNavEvent
import io.reactivex.Observable
import model.Article
import model.DocumentPage

/**
 * The articles the radio reads aloud, in order, and where it is among them: the pages they sit
 * on, the current index, and the article changes as events. It also moves the radio through them.
 */
interface RadioDataProvider {
    /** Told the articles to read once they are loaded. */
    interface Listener {
        fun onArticlesLoaded(articles: List<Article>)
    }

    var listener: Listener?

    /** Article changes; each carries the article now read. */
    val articleEvents: Observable<ArticleNavEvent>

    /** Whether the articles are loading (true) or loaded (false). */
    val stateEvents: Observable<Boolean>

    /** Failures to load an article; the stream ends in error when nothing can be read. */
    val loadEvents: Observable<Throwable>

    /** The pages of the articles, or null when they have none (a feed). */
    fun pages(): List<DocumentPage>?

    /** Index of the current article's page in pages(). */
    fun currentIndex(): Int

    fun nextArticle()

    fun previousArticle()

    fun openArticle(article: Article)
}
