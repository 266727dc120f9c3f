/*
 * Runs an Rx action chosen by id. With id 0 it puts a RegistrationPresenter into an Error state
 * with no throwable; with any other id it tracks the CollectionsRequest's article and then loads
 * that article's collections.
 */
package app.registration

import app.di2.AppContainer
import app.newspaper.listeners.ErrorConsumer as ErrorListener
import aq.ResultConsumer
import ar.CollectionsRequest
import com.evsanor.pressreader.android.accounts.registration.fragment.RegistrationPresenter
import com.evsanor.pressreader.android.accounts.registration.fragment.RegistrationState
import io.reactivex.functions.Action
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleDoOnSuccess

class DelegatingRunnable(private val id: Int, private val delegate: Any) : Action {
    override fun run() {
        when (id) {
            0 -> (delegate as RegistrationPresenter).run {
                // InitViewModelCollector answers an Error state with a null throwable by starting
                // account activation, not by showing an alert.
                setState(RegistrationState.Error(null))
            }
            else -> {
                (delegate as CollectionsRequest).let { request ->
                    AppContainer.getInstance().trackerProvider.trackArticle(request.article)
                    // Subscribes to the loader's single for the article id. On success,
                    // DelegatingConsumer with id 2 stores the collections on the article and posts
                    // the event before ResultConsumer receives the value; errors go to
                    // ErrorListener.
                    SingleDoOnSuccess(
                        request.loader.createCategory(request.service, request.article.id),
                        DelegatingConsumer(2, request)
                    ).apply {
                        this.subscribe(ConsumerSingleObserver(ResultConsumer(), ErrorListener()))
                    }
                }
            }
        }
    }
}
