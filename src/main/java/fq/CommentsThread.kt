package fq

import com.evsanor.pressreader.android.core.Service
import model.Comment

/**
 * The comments of one article of an issue: where they are posted (service, issue, article, the
 * subject new comments get), how many there are and those loaded.
 */
class CommentsThread(
    @JvmField var service: Service?,
    @JvmField val issueId: String?,
    @JvmField val articleId: String?,
    @JvmField val subject: String?
) {
    @JvmField
    var commentCount = 0

    @JvmField
    val comments: MutableList<Comment> = ArrayList()
}
