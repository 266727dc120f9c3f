/*
 * Turns each click on its view into a share call on the listener for the held article.
 */
package app.catalog2

import android.view.View
import model.Article
import listeners.ArticleListener

        class ArticleShareClickListener(
            private val article: Article,
            private val listener: ArticleListener
        ) : View.OnClickListener {
            override fun onClick(v: View) {
                listener.onShareClick(article)
            }
        }
