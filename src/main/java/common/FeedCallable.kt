package common

import app.feed3.LibraryFeed
import model.Article
import java.util.concurrent.Callable

/**
 * kind 1: the articles of a library feed's downloaded issue, in issue order (without a request).
 */
class FeedCallable(private val kind: Int, private val target: Any) : Callable<List<Article>> {
    override fun call(): List<Article> = when (kind) {
        1 -> (target as LibraryFeed).issue().getArticles(false)
        else -> emptyList()
    }
}
