/*
 * Handles an RxJava emission by tag. Tag 0 passes it to a stored lambda. Any other tag treats it
 * as a loaded article list for a pager presenter: it picks the start position, appends the items
 * and notifies the presenter's state subject.
 */
package app.account.details

import app.articles.ArticlePagerPresenter
import app.articles.ArticleItem
import articles.ArticlesLoaded
import io.reactivex.functions.Consumer

public class ArticleListConsumer(public val tag: Int, public val target: Any) : Consumer<Any> {
    public override fun accept(t: Any) {
        val target = target
        when (tag) {
            0 -> {
                val callback = target as (Any?) -> Any?

                callback.invoke(t)
            }

            else -> {
                val presenter = target as ArticlePagerPresenter
                val articles = t as List<ArticleItem>
                val index = articles.indexOfFirst { it.article?.getId() == presenter.initialArticleId }
                // If no article matches initialArticleId, indexOfFirst gives -1 and the pager
                // starts at 0.
                presenter.startIndex = if (index != -1) index else 0
                presenter.articles.addAll(articles)
                if (presenter.articles.isEmpty()) {
                    presenter.stateSubject.onError(RuntimeException("Empty provider!"))
                }
                presenter.stateSubject.onNext(ArticlesLoaded())
            }
        }
    }
}
