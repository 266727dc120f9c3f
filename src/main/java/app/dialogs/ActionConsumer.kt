/*
 * An RxJava Consumer that picks its behaviour from the integer kind and casts target to match.
 * Kind 0 calls target as a one-argument function with the emitted value, 1 asks a View to redraw,
 * 2 forwards an emitted Bitmap to a radio player view model, and any other kind treats the value
 * as an error for a comments view.
 */
package app.dialogs

import android.graphics.Bitmap
import android.view.View
import android.widget.Toast
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView
import io.reactivex.functions.Consumer

class ActionConsumer(val kind: Int, val target: Any) : Consumer<Any?> {
    override fun accept(data: Any?) {
        when (kind) {
            0 -> {
                val cb = target as (Any?) -> Unit
                cb(data)
            }
            1 -> {
                val self = target as View
                self.postInvalidate()
            }
            2 -> {
                val self = target as com.evsanor.pressreader.android.radio.v2.ui.RadioPlayerViewModel
                val bitmap = data as Bitmap
                self.dispatch(com.evsanor.pressreader.android.radio.v2.ui.RadioPlayerAction.ArtworkLoaded(bitmap))
            }
            else -> {
                val self = target as BaseCommentsThreadView
                val error = data as Throwable
                // The progress message is hidden before the error's localized message is shown; a
                // target or value of the wrong type throws ClassCastException at the cast.
                self.progressMessageView.visibility = View.GONE
                Toast.makeText(self.context, error.localizedMessage, Toast.LENGTH_LONG).show()
            }
        }
    }
}
