package app.reading.actions

import io.reactivex.functions.Action
import model.Article

/**
 * The article was added to the reader's collection: it counts as saved from now on (a non-zero
 * bookmark id; the server's own id is read when the article loads again).
 */
class AddToCollectionCallback(private val article: Article) : Action {
    override fun run() {
        if (article.bookmarkId == 0L) {
            article.bookmarkId = -1L
        }
    }
}
