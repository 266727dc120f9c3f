package consumers

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView
import com.hola.ipad.stdviewer.R
import io.reactivex.functions.Consumer
import utils.AppUtils

/**
 * kind 1: the direct link of a comment arrived for a thread view (target): it goes to the
 * clipboard, with the "comment url copied" note.
 */
class ViewConsumer(val target: Any, val kind: Int) : Consumer<String> {
    override fun accept(link: String) {
        when (kind) {
            1 -> {
                val view = target as BaseCommentsThreadView
                val context = view.context
                AppUtils.copyToClipboard(context, "", link, context.getString(R.string.comment_url_copied_to_clipboard))
            }
        }
    }
}
