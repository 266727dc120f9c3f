/*
 * Reports each click to the listener as an interests click with false.
 */
package app.catalog2

import android.view.View
import listeners.ArticleListener

class ShowInterestsClickListener(private val listener: ArticleListener) : View.OnClickListener {
    override fun onClick(v: View) {
        listener.onInterestsClick(false)
    }
}
