package dialogs

import access.ArticleAccess
import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import bus.EventBus
import com.evsanor.pressreader.android.core.Service
import com.hola.ipad.stdviewer.R
import events.ArticleUpdatedEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import model.Article
import timber.log.Timber

/**
 * An article's access dialog (AppConfiguration.accessSettings.showAccessDialog): its headline
 * and the ways the server offers to read it; "Get access" asks the server for access to its
 * issue (ArticleAccess), after which the article's lists show it again (ArticleUpdatedEvent).
 */
class SyncManager(
    private val context: Context,
    private val service: Service,
    anchor: View?,
    private val options: List<String>?,
    private val article: Article
) {
    fun show(): AlertDialog = AlertDialog.Builder(context)
        .setTitle(article.headline())
        .setMessage(options?.joinToString("\n"))
        .setPositiveButton(R.string.get_access) { _, _ ->
            ArticleAccess.requestAccess(service, article) { EventBus.instance.post(ArticleUpdatedEvent(article)) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { Timber.e(it) })
        }
        .setNegativeButton(R.string.btn_cancel, null)
        .show()
}
