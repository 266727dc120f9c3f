/*
 * Reports each click to the listener as an article-menu click, passing the clicked view along with
 * the held article.
 */
package app.catalog2

import android.view.View
import model.Article
import listeners.ArticleListener

        class ArticleMenuClickListener(
            private val article: Article,
            private val listener: ArticleListener
        ) : View.OnClickListener {
            override fun onClick(view: View) {
                listener.onArticleMenuClick(view, article)
            }
        }
