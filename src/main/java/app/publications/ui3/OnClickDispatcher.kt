package app.publications.ui3

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.widget.Toast
import app.dialogs.NetworkUtils
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView
import com.hola.ipad.stdviewer.R
import navigation.Router

/**
 * kind 1: the video button of the add-comment form (target, an AddCommentView): like the photo
 * button it starts a picker, for a video, whose result comes back to the activity under request
 * code 30001 and is attached to the comment. Offline only a toast is shown.
 */
class OnClickDispatcher(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> {
                val view = target as AddCommentView
                if (!NetworkUtils.isConnected()) {
                    Toast.makeText(view.context, R.string.error_problem_internet_connection, Toast.LENGTH_LONG).show()
                    return
                }
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = "video/*"
                try {
                    Router.getActivity(view.context)!!.startActivityForResult(intent, 30001)
                } catch (e: ActivityNotFoundException) {
                    timber.log.Timber.e(e)
                    Toast.makeText(view.context, R.string.complete_action_faild, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
