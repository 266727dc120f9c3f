package app.feed3

import model.Article

/**
 * Joins the article lists of a library feed's batch requests (results of Single.zip, in request
 * order) into the one list the feed maps to rows.
 */
class PreferenceSnapshot(private val feed: LibraryFeed) : (Array<Any>) -> List<Article> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(results: Array<Any>): List<Article> {
        val articles = ArrayList<Article>()
        for (batch in results) {
            articles.addAll(batch as List<Article>)
        }
        return articles
    }
}
