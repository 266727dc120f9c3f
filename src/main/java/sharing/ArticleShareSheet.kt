package sharing

import android.app.Activity
import model.Article

/** Shows a built article share (of article, or of source: its issue) in the system share sheet of activity. */
class ArticleShareSheet(
    private val manager: ShareManager,
    private val activity: Activity,
    private val article: Article?,
    private val source: Any?
) : (ShareManager.Share) -> Unit {
    override fun invoke(share: ShareManager.Share) {
        manager.show(activity, share)
    }
}
