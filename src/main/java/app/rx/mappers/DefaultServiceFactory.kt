package app.rx.mappers

import android.app.Activity
import com.evsanor.pressreader.android.core.Service
import com.hola.ipad.stdviewer.R
import content.PageSetArgs
import io.reactivex.Single
import model.Article
import model.ShareTarget

/**
 * The app's own share links (Store.PressReader): an article's link, or else the link of the first
 * shared page of an issue, on the service's server (the app's server path when the service names
 * none). The link's form (article/<id>, <cid>/<issue key>/page/<n>) is this build's own.
 */
class DefaultServiceFactory : ServiceFactory {
    override fun createService(
        activity: Activity,
        service: Service,
        article: Article?,
        shareTarget: ShareTarget?,
        pageSetArgs: PageSetArgs?,
        pageIds: Set<Int>?
    ): Single<String> = Single.fromCallable {
        val base = (service.baseUrl ?: activity.getString(R.string.server_path)).trimEnd('/')
        val articleId = article?.id
        when {
            !articleId.isNullOrEmpty() -> "$base/article/$articleId"
            shareTarget?.cid != null -> {
                val page = pageIds?.minOrNull() ?: pageSetArgs?.pages?.minOrNull() ?: 1
                "$base/${shareTarget.cid}/${shareTarget.issueKey}/page/$page"
            }
            else -> throw IllegalArgumentException("nothing to share")
        }
    }
}
