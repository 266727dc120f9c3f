package tracking

import android.app.Activity
import android.net.Uri
import app.rx.mappers.ServiceFactory
import com.evsanor.pressreader.android.core.Service
import com.hola.ipad.stdviewer.R
import io.reactivex.Single
import model.Article
import content.PageSetArgs
import model.ShareTarget

/**
 * The app's own share links (the PressReader store of the sharing use cases): the web address of
 * the shared issue on the service's server, with the article or the first shared page. The web
 * path (<cid>/<yyyyMMdd>/article/<id>) is this build's choice; the app gives no other.
 */
class PressReaderTracker : ServiceFactory {

    override fun createService(
        activity: Activity,
        service: Service,
        article: Article?,
        shareTarget: ShareTarget?,
        pageSetArgs: PageSetArgs?,
        pageIds: Set<Int>?
    ): Single<String> = Single.fromCallable {
        val base = service.baseUrl?.takeIf { it.isNotEmpty() } ?: activity.getString(R.string.server_path)
        val builder = Uri.parse(base).buildUpon()
        val target = shareTarget ?: article?.shareTarget
        target?.cid?.let { builder.appendPath(it) }
        target?.issueKey?.let { builder.appendPath(it) }
        article?.id?.let { builder.appendPath("article").appendPath(it) }
        pageIds?.minOrNull()?.let { builder.appendQueryParameter("page", it.toString()) }
        builder.build().toString()
    }
}
