package sharing

import android.app.Activity
import com.evsanor.pressreader.android.core.Service
import io.reactivex.Single
import model.Article
import model.ShareTarget

/** Builds the shares of articles and of the issue pages they are on. */
class ShareService {
    /**
     * The share of article (or of source's issue when there is no article): the headline as the
     * subject, then the issue's title and date (when source is the issue's ShareTarget), and the
     * selected page numbers when some are given.
     */
    fun createArticleShare(
        activity: Activity,
        service: Service?,
        article: Article?,
        source: Any?,
        text: String?,
        selectedIds: Set<Int>?
    ): Single<ShareManager.Share> = Single.fromCallable {
        val issue = source as? ShareTarget
        val headline = article?.headline()?.takeIf { it.isNotEmpty() } ?: issue?.getTitle() ?: ""
        val lines = ArrayList<String>()
        if (!text.isNullOrEmpty()) lines.add(text)
        lines.add(headline)
        listOfNotNull(issue?.getTitle(), issue?.getSubtitle()?.takeIf { it.isNotEmpty() })
            .joinToString(", ").takeIf { it.isNotEmpty() }?.let { lines.add(it) }
        if (!selectedIds.isNullOrEmpty()) {
            lines.add(selectedIds.sorted().joinToString(", "))
        }
        ShareManager.Share(headline, lines.joinToString("\n"))
    }
}
