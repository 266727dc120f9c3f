package fq

import com.evsanor.pressreader.android.core.Service

/**
 * The comments of one article of an issue: where they are posted (service, issue, article, the
 * subject new comments get) and how many there are.
 */
class CommentsThread(
    @JvmField var service: Service?,
    @JvmField val issueId: String?,
    @JvmField val articleId: String?,
    @JvmField val subject: String?
) {
    @JvmField
    var commentCount = 0
}
