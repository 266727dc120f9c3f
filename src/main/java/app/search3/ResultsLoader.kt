/*
 * Runs one category load at a time and remembers requests that arrive in the meantime. loadResults
 * marks the state as Loading and runs CatalogLoadCallable, then CardsFilterLambda, on the io
 * scheduler. It delivers the outcome on the main thread to ResultsUpdater or LoadErrorHandler,
 * which set the state and call back. A call made during Loading only sets pending, which
 * ResultsUpdater reads to start one more load.
 */
package app.search3

import app.di2.AppContainer
import app.search.Category
import app.dialogs.Resource

class ResultsLoader {

    var state: Resource<List<Category>> = Resource.Idle()
    val disposables = io.reactivex.disposables.CompositeDisposable()
    var lastQuery: String? = null
    var pending = false

    /** Whether a load is running (pending under the browse screen's name). */
    var loading: Boolean
        get() = pending
        set(value) {
            pending = value
        }

    fun loadResults(callback: (Resource<List<Category>>) -> Unit) {
        val oldState = state
        // A call that finds the state neither Loading nor Idle (success or error) does nothing. So
        // does an Idle call when there is no current service.
        if (oldState is Resource.Loading) {
            pending = true
        } else if (oldState is Resource.Idle && AppContainer.instance.serviceManager.currentService != null) {
            state = Resource.loading(oldState)
            val items = ArrayList<Category>()
            val cardsFilter = CardsFilterLambda(items, this)
            val resultsUpdater = ResultsUpdater(items, this, oldState, callback)
            val errorHandler = LoadErrorHandler(this, callback)
            val observer = io.reactivex.internal.observers.ConsumerSingleObserver<Pair<List<Category>, String?>>({ resultsUpdater(it) }, { errorHandler(it) })
            io.reactivex.internal.operators.single.SingleFlatMap(io.reactivex.internal.operators.single.SingleFromCallable(CatalogLoadCallable(this)), { cardsFilter(it) })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer)
            // The observer is kept in disposables, so disposing the composite cancels the running
            // load.
            disposables.add(observer)
        }
    }
}
