package app.articles

import articles.ArticlesLoaded
import com.evsanor.pressreader.android.radio.events.ArticleNavEvent
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import model.Article
import model.DocumentPage
import provider.RadioDataProvider

/**
 * The articles of a feed as the radio reads them, one after the other from startIndex: each move
 * (next, previous, open) posts the article now read. Articles loaded later (ArticleListConsumer)
 * are added as items, starting at initialArticleId's.
 */
open class ArticlePagerPresenter(articles: List<Article>, var startIndex: Int = 0) : RadioDataProvider {
    val articles: MutableList<ArticleItem> = articles.mapTo(ArrayList()) { ArticleItem(it) }
    var index = startIndex

    /** The id of the article to start from once the articles are loaded (null: the first). */
    var initialArticleId: String? = null

    override var listener: RadioDataProvider.Listener? = null
        set(value) {
            field = value
            value?.onArticlesLoaded(articleList())
        }

    private val articleSubject = BehaviorSubject.create<ArticleNavEvent>()

    /** Loading (true), loaded (false or ArticlesLoaded); an error when nothing can be read. */
    val stateSubject: BehaviorSubject<Any> = BehaviorSubject.createDefault(false)
    private val loadSubject = PublishSubject.create<Throwable>()

    override val articleEvents: Observable<ArticleNavEvent> get() = articleSubject
    override val stateEvents: Observable<Boolean> get() = stateSubject.map { it == true }
    override val loadEvents: Observable<Throwable> get() = loadSubject

    /** The articles of the items, in order. */
    fun articleList(): List<Article> = articles.mapNotNull { it.article }

    override fun pages(): List<DocumentPage>? = null

    override fun currentIndex(): Int = index

    override fun nextArticle() = select(index + 1)

    override fun previousArticle() = select(index - 1)

    override fun openArticle(article: Article) = select(articles.indexOfFirst { it.article == article })

    /** Moves to the article at position, when there is one. */
    fun select(position: Int) {
        val article = articles.getOrNull(position)?.article ?: return
        index = position
        articleSubject.onNext(ArticleNavEvent(article))
    }
}
