/*
 * Click handler that passes the model's article to the listener's section-selected callback.
 */
package app.catalog2

import android.view.View
import feed.ArticleModel
import listeners.ArticleListener

class ModelClickListener constructor(private val listener: ArticleListener, private val model: ArticleModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.onSectionSelected(model.article)
    }

}
