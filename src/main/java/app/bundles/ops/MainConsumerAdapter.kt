/*
 * Dispatches an RxJava result by kind: kinds 0 to 2 call the target as a callback, any other kind
 * treats the result as an error for a comments thread view.
 */
package app.bundles.ops

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView

class MainConsumerAdapter(
    val kind: Int,
    val target: Any
) : io.reactivex.functions.Consumer<Any?> {
    override fun accept(result: Any?) {
        when (kind) {
            0 -> (target as (Any?) -> Unit)(result)
            1 -> (target as (Any?) -> Unit)(result)
            2 -> (target as (Any?) -> Unit)(result)
            else -> {
                val view = target as CommentsThreadView
                // Logs the error, then tells the view its load failed.
                timber.log.Timber.e(result as Throwable?)
                view.onLoadError()
            }
        }
    }
}
