/*
 * Turns each click on its view into an info-click call on the listener for the held article, with
 * null as the second argument.
 */
package app.catalog2

import android.view.View
import model.Article
import listeners.ArticleListener

        class ArticleInfoClickListener(
            private val article: Article,
            private val listener: ArticleListener
        ) : View.OnClickListener {
            override fun onClick(v: View) {
                listener.onInfoClick(article, null)
            }
        }
