package dialogs

import android.view.View
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView

/** The compose flow's back arrow: back to the thread, after confirming unsent changes. */
class BackClickListener(private val threadView: BaseCommentsThreadView) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!threadView.confirmDiscardChanges(Runnable { threadView.showPreviousView() })) {
            threadView.showPreviousView()
        }
    }
}
