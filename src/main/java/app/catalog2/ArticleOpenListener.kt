/*
 * Reports each click on its view to the listener as a click on the held article.
 */
package app.catalog2

import android.view.View
import model.Article
import listeners.ArticleListener

class ArticleOpenListener(private val article: Article, private val listener: ArticleListener) : View.OnClickListener {
    override fun onClick(v: View) {
        listener.onArticleClick(article)
    }
}
