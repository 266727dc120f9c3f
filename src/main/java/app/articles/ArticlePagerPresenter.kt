package app.articles

import com.evsanor.pressreader.android.radio.events.ArticleNavEvent
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import model.Article
import model.DocumentPage
import provider.RadioDataProvider

/**
 * The articles of a feed as the radio reads them, one after the other from startIndex: each move
 * (next, previous, open) posts the article now read.
 */
open class ArticlePagerPresenter(articles: List<Article>, var startIndex: Int = 0) : RadioDataProvider {
    val articles: MutableList<Article> = ArrayList(articles)
    var index = startIndex
    override var listener: RadioDataProvider.Listener? = null
        set(value) {
            field = value
            value?.onArticlesLoaded(articles)
        }

    private val articleSubject = BehaviorSubject.create<ArticleNavEvent>()
    val stateSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val loadSubject = PublishSubject.create<Throwable>()

    override val articleEvents: Observable<ArticleNavEvent> get() = articleSubject
    override val stateEvents: Observable<Boolean> get() = stateSubject
    override val loadEvents: Observable<Throwable> get() = loadSubject

    override fun pages(): List<DocumentPage>? = null

    override fun currentIndex(): Int = index

    override fun nextArticle() = select(index + 1)

    override fun previousArticle() = select(index - 1)

    override fun openArticle(article: Article) = select(articles.indexOf(article))

    /** Moves to the article at position, when there is one. */
    fun select(position: Int) {
        if (position !in articles.indices) return
        index = position
        articleSubject.onNext(ArticleNavEvent(articles[position]))
    }
}
