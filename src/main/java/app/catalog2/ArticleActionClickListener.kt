/*
 * Click handler for an article action: it checks access on the owner's service first, and only
 * when access is allowed does it forward the bound article and its source to the listener.
 */
package app.catalog2

import access.isAccessAllowed
import android.view.View
import listeners.ArticleListener
import sources.ArticleSource

class ArticleActionClickListener constructor(private val owner: ArticleFlowViewHolder, private val listener: ArticleListener, private val section: ArticleSource?) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!owner.service.isAccessAllowed()) {
            listener.onAccessDenied()
            return
        }
        // Nothing is reported when no card is bound or the card holds no article.
        owner.articleCard?.let { card ->
            card.article?.also {
                listener.onArticleActionClicked(it, section)
            }
        }
    }

}
