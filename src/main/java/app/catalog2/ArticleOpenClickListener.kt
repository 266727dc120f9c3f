/*
 * Click handler that reports the article it was built with to the listener as opened, whatever
 * view was clicked.
 */
package app.catalog2

import android.view.View
import model.Article
import listeners.ArticleListener

class ArticleOpenClickListener constructor(private val article: Article, private val listener: ArticleListener) : View.OnClickListener {

    override fun onClick(v: View?) {
        listener.onArticleOpened(article)
    }

}
