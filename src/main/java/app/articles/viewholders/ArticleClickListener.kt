/*
 * Forwards a click on whatever view it is attached to as onArticleClicked with the model's
 * article.
 */
package app.articles.viewholders

import android.view.View
import feed.ArticleFlowData
import listeners.ArticleListener

internal class ArticleClickListener(private val listener: ArticleListener, private val model: ArticleFlowData) : View.OnClickListener {

    override fun onClick(v: View) {
        listener.onArticleClicked(model.article)
    }
}
