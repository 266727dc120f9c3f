package wj

import android.view.View
import android.widget.Toast
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView

/** kind 3: uploading an attachment of an AddCommentView (target) failed: its progress goes and the error shows as a long toast. */
class ViewErrorConsumer(val kind: Int, val target: Any) : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(error: Throwable) {
        when (kind) {
            3 -> {
                val view = target as AddCommentView
                view.uploadProgress.visibility = View.GONE
                Toast.makeText(view.context, error.localizedMessage, Toast.LENGTH_LONG).show()
            }
        }
    }
}
