/*
 * Connects the radio view model to whichever data provider the event carries. It stores the
 * provider, makes the view model its listener, maps the provider's class to a RadioSource, and
 * posts a source update followed by a provider reset. It then subscribes to the provider's state,
 * article and load streams, adding each subscription to viewModel.disposables.
 */
package app.radio.ui

import app.dialogs.ProviderStateConsumer
import com.evsanor.pressreader.android.radio.events.DataProviderEvent
import com.evsanor.pressreader.android.radio.v2.ui.RadioErrorAction
import com.evsanor.pressreader.android.radio.v2.ui.RadioEvent
import com.evsanor.pressreader.android.radio.v2.ui.RadioUpdate
import com.evsanor.pressreader.android.radio.v2.ui.RadioViewModel
import common.FunctionConsumer
import handlers.RadioErrorHandler
import model.RadioSource
import provider.ArticleIssuePresenter
import app.articles.ArticlePagerPresenter

class DataProviderEventHandler(
    val viewModel: RadioViewModel,
) : (DataProviderEvent) -> Unit {

    override fun invoke(value: DataProviderEvent) {
        val provider = value.provider
        // A null provider is stored too, and it then falls through to SINGLE_ARTICLE below.
        viewModel.dataProvider = provider
        if (provider != null) {
            provider.listener = viewModel
        }
        // The order of checks matters, because any provider that is neither presenter type, null
        // included, maps to SINGLE_ARTICLE.
        val source = when (provider) {
            is ArticleIssuePresenter -> RadioSource.ISSUE
            is ArticlePagerPresenter -> RadioSource.HOME_FEED
            else -> RadioSource.SINGLE_ARTICLE
        }
        viewModel.postUpdate(RadioUpdate.SourceChanged(source))
        viewModel.postEvent(RadioEvent.ProviderReset())

        // Each subscription reads viewModel.dataProvider again, so a null provider skips all
        // three.
        viewModel.dataProvider?.also {
            viewModel.disposables.add(it.stateEvents.subscribe(ProviderStateConsumer(2, viewModel)))
        }

        viewModel.dataProvider?.also {
            // Article events are moved to the Android main thread and then handled by
            // RadioEventConsumer in mode 0, which updates the article and subtitle.
            viewModel.disposables.add(
                it.articleEvents.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(RadioEventConsumer(0, viewModel, it))
            )
        }

        viewModel.dataProvider?.also {
            // LambdaObserver takes onNext, onError, onComplete and onSubscribe in that order, so
            // RadioErrorHandler gets each load item and RadioErrorAction gets the stream's error.
            viewModel.disposables.add(
                it.loadEvents.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(
                    io.reactivex.internal.observers.LambdaObserver(RadioErrorHandler(1, viewModel), FunctionConsumer(2, RadioErrorAction(viewModel)), io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer())
                )
            )
        }
    }
}
