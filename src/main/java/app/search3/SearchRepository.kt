package app.search3

import androidx.lifecycle.MutableLiveData
import app.di2.AppContainer
import app.dialogs.Resource
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The plain text search of a publications category screen: the catalog's publications whose
 * titles match the query, in results. A new search replaces the one running; release() stops it.
 */
class SearchRepository {
    val results = MutableLiveData<Resource<List<CatalogIssue>>>(Resource.Idle(false))
    private val disposables = CompositeDisposable()

    fun search(query: String?) {
        disposables.clear()
        if (query.isNullOrEmpty()) {
            results.value = Resource.Idle(false)
            return
        }
        results.value = Resource.Loading(results.value?.getData())
        val filter = NewspaperFilterFactory.createAll()
        filter.query = query
        val disposable = AppContainer.getInstance().getCatalogCache().getNewspapers(filter)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                results.value = Resource.Success(list, false)
            }, { error ->
                results.value = Resource.Error(error.message ?: "", true)
            })
        disposables.add(disposable)
    }

    fun release() {
        disposables.clear()
    }
}
