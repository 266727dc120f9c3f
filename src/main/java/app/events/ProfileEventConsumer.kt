package app.events

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView
import io.reactivex.functions.Consumer

/**
 * A changed profile reloads what shows it. The comment thread view subscribes with kind 2: its
 * thread is loaded again for the view's service and article, so comments show the new profile.
 */
class ProfileEventConsumer(val kind: Int, val target: Any) : Consumer<ProfileEvent> {
    override fun accept(event: ProfileEvent) {
        val view = target as BaseCommentsThreadView
        view.loadComments(view.service, view.article, view.articleId)
    }
}
