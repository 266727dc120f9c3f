/*
 * Reports each click to the listener as an interests click with true.
 */
package app.catalog2

import android.view.View
import listeners.ArticleListener

class ExpandClickListener(private val listener: ArticleListener) : View.OnClickListener {
    override fun onClick(v: View) {
        listener.onInterestsClick(true)
    }
}
