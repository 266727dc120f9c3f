/*
 * Records that an issue was opened and keeps a saved count of opens. It tracks the current item
 * through the article navigator. It then subscribes to the issue's profile tracker and bumps a
 * counter in the language config's preferences. When the count first reaches 10, it fires a
 * one-time milestone.
 */
package app.newspaper.listeners

import app.di2.AppContainer
import com.evsanor.pressreader.android.NewspaperView
import com.evsanor.pressreader.android.core.analytics.customprofiles.CollectionsCacheConsumer
import com.evsanor.pressreader.android.core.analytics.customprofiles.DefaultFunctionConsumer
import com.evsanor.pressreader.android.core.analytics.customprofiles.IssueOpenAction
import com.evsanor.pressreader.android.core.analytics.customprofiles.ThrowableHandlerReference
import java.util.concurrent.Callable

class IssueOpenTask(private val view: NewspaperView) : Callable<Unit> {

    override fun call() {
        val articleNavigator = view.articleNavigator
        articleNavigator.trackIssueOpened(view, view.currentItem)
        with(view.currentItem!!.getIssueInfo()) {
            // Each tracker result goes to IssueOpenAction for this issue. Errors go to a
            // Timber-backed handler, and completion and subscription are no-ops.
            view.analytics.getProfileTrackerForIssue(this).subscribe(
                io.reactivex.internal.observers.LambdaObserver(
                    DefaultFunctionConsumer(0, IssueOpenAction(this)),
                    CollectionsCacheConsumer(0, ThrowableHandlerReference(timber.log.Timber.Forest)),
                    io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()
                )
            )
        }
        with(AppContainer.getInstance().languageConfig) {
            // The count is saved on every call. If 9 is stored, this call makes it 10, fires the
            // milestone and sets issue_10_opens. Later opens (11, 12, …) see the flag and skip it.
            val count = preferences.getInt("issue_opens_count", 0) + 1
            preferences.edit().putInt("issue_opens_count", count).apply()
            if (count >= 10) {
                if (!preferences.getBoolean("issue_10_opens", false)) {
                    articleNavigator.onIssueOpenMilestone()
                    preferences.edit().putBoolean("issue_10_opens", true).apply()
                }
            }
        }
    }
}
