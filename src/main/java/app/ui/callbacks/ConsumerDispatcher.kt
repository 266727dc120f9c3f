/*
 * Adapts an RxJava Consumer to one of two handlers picked by a type code: types 0 to 2 call the
 * target as a one-argument function, and any other type handles an error for a comments thread
 * view.
 */
package app.ui.callbacks

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView
import io.reactivex.functions.Consumer

class ConsumerDispatcher(
    private val type: Int,
    private val target: Any,
) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (type) {
            0, 1, 2 -> {
                val callback = target as (Any?) -> Unit
                callback(value)
            }

            else -> {
                // For other types the target must be a comments thread view and the value a
                // Throwable, or the casts throw; the error is logged and the progress indicator
                // dismissed.
                val view = target as BaseCommentsThreadView
                val throwable = value as Throwable
                timber.log.Timber.e(throwable)
                view.dismissProgress()
            }
        }
    }
}
