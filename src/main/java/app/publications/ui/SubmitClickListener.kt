package app.publications.ui

import android.view.View
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView

/** The compose flow's Post button (kind 1): the comment written is sent. */
class SubmitClickListener(private val kind: Int, private val threadView: BaseCommentsThreadView) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 1) threadView.addCommentView?.submitComment()
    }
}
