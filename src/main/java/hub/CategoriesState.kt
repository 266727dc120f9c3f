package hub

import app.di2.AppContainer
import app.dialogs.Resource
import app.search.Category
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The catalog categories the publications hub shows, with the name of the service they belong
 * to. Loaded once (isLoaded) until reset; the hub reads categories on every pass.
 */
class CategoriesState {
    var serviceName: String? = null
    var categories: Resource<List<Category>> = Resource.Idle()
    var isLoaded = false
    val disposables = CompositeDisposable()

    /**
     * Starts the load unless it is running or done; onLoaded runs on the main thread when the
     * categories (or the error) arrive. An empty answer keeps earlier categories.
     */
    fun load(onLoaded: () -> Unit) {
        if (isLoaded || categories is Resource.Loading) {
            return
        }
        val previous = categories.getData()
        categories = Resource.Loading(previous)
        val disposable = Single.fromCallable {
            AppContainer.getInstance().getCatalog()
                .getCategories(NewspaperFilterFactory.defaultFilter(), false, false)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                categories = Resource.Success(if (list.isEmpty() && previous != null) previous else list, false)
                isLoaded = true
                onLoaded()
            }, { error ->
                categories = Resource.Error(error.message ?: "", true, previous)
                onLoaded()
            })
        disposables.add(disposable)
    }
}
