/*
 * Adapts Consumer by kind: kinds 0 and 1 both pass the value to a one-argument function, and any
 * other kind reloads a comments thread.
 */
package app.more.handlers

import app.di2.AppContainer
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView

class ActionConsumer(val kind: Int, val target: Any) : io.reactivex.functions.Consumer<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            0 -> (target as (Any?) -> Unit).invoke(t)
            1 -> (target as (Any?) -> Unit).invoke(t)
            else -> {
                // Reload the thread with the currently selected service
                val view = target as BaseCommentsThreadView
                // Read at call time and stored on the view before the reload with its article and
                // id.
                val service = AppContainer.getInstance().serviceManager.currentService
                view.service = service
                view.loadComments(service, view.article, view.articleId)
            }
        }
    }

}
