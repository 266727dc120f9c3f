/*
 * Handles a tap in one of two dialogs, picked by kind, with which as the index of the tapped item.
 * For kind 0 it sends an abuse report for a comment, through the REST endpoint or
 * ReportAbuseCallable per ApiConfig, discards any response and runs ViewAction on the main thread
 * once done. Otherwise it stores the chosen service through the settings view model on the IO
 * dispatcher and shows it in the settings screen at once.
 */
package app.ui.dialogs

import actions.ViewAction
import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.evsanor.pressreader.android.core.net.ApiRequest
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView
import com.evsanor.pressreader.android.settings.ui.fragment.all.SettingsAllFragment
import commentsapi.ReportAbuseCallable
import model.Comment
import common.CommentActions
import config.ApiConfig
import databinding.SettingsAllBinding
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// kind 0 reports a comment as abuse, any other value picks a service in the settings.
class CommentDialogClickListener(
    val kind: Int, val target: Any, val data: Any
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val view = target as BaseCommentsThreadView
                val comment = data as Comment
                di.dismiss()
                val commentId = comment.id
                val service = view.service
                val articleId = view.commentsThread.articleId
                val report = if (ApiConfig.useRestApi()) {
                    val request = ApiRequest(service, "articlecomments/AbuseReport")
                    val json = JsonObject()
                    json.addProperty("commentId", commentId)
                    json.addProperty("articleId", articleId)
                    // which picks the matching abuseActions entry, so that list's order must match
                    // the dialog's items.
                    json.addProperty("action", CommentActions.abuseActions.get(which))
                    request.body = json.toString()
                    request.post().ignoreElement()
                } else {
                    Single.fromCallable(ReportAbuseCallable(which, service, articleId, commentId))
                            .ignoreElement()
                }
                val disposable = report.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ViewAction(2, view), AbuseReportErrorHandler())
                view.disposables.add(disposable)
            }
            else -> {
                val items = target as Array<String>
                val fragment = data as SettingsAllFragment
                val item = items[which]
                val viewModel = fragment.viewModel
                // viewModelScope cancels the save if the view model is cleared first; the
                // description below is set without waiting for it.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.selectService(item)
                }
                (fragment.binding as SettingsAllBinding).content.serviceItem.setDescription(item)
                di.dismiss()
            }
        }
    }
}
