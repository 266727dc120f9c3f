package app.search3

import app.di2.AppContainer
import app.search.Category
import app.dialogs.Resource

class ResultsLoader {

    var state: Resource<List<Category>> = Resource.Idle()
    val disposables = dv.a_2()
    var lastQuery: String? = null
    var pending = false

    /**
     * Only one load runs at a time: a call during Loading sets pending, and ResultsUpdater starts
     * one more load after a success.
     */
    fun loadResults(callback: (Resource<List<Category>>) -> Unit) {
        val oldState = state
        if (oldState is Resource.Loading) {
            pending = true
        } else if (oldState is Resource.Idle && AppContainer.instance.serviceManager.currentService != null) {
            state = Resource.loading(oldState)
            val items = ArrayList<Category>()
            val cardsFilter = CardsFilterLambda(items, this)
            val resultsUpdater = ResultsUpdater(items, this, oldState, callback)
            val errorHandler = LoadErrorHandler(this, callback)
            val observer = iv.g_2<Pair<List<Category>, String?>>({ resultsUpdater(it) }, { errorHandler(it) })
            ov.m_2(ov.p_2(CatalogLoadCallable(this)), { cardsFilter(it) })
                .r(xv.a_2.c)
                .k(cv.a_2.a())
                .c(observer)
            // Added to disposables so it can be disposed along with other loads.
            disposables.b(observer)
        }
    }
}
