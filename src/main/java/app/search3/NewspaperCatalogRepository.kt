/*
 * Holds the newspapers catalog state and starts a background load only from Idle. loadNewspapers
 * moves Idle to Loading and runs ServiceCatalogCallable and CatalogLoadChooser on the computation
 * scheduler. The outcome goes to CatalogUpdateHandler or CatalogLoadErrorHandler on the main
 * thread. state and repository are plain aliases for newspapers and the lazily resolved
 * cacheManager.
 */
package app.search3

import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import app.dialogs.Resource
import app.dialogs.toLoading
import app.di2.AppContainer
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class NewspaperCatalogRepository {
    var newspapers: Resource<List<CatalogIssue>> = Resource.Idle(false)
    /**
     * Set when a call finds a load already running; this class never resets it.
     */
    var loading: Boolean = false

    /** The newspapers' state (newspapers under the browse screen's name). */
    var state: Resource<List<CatalogIssue>>
        get() = newspapers
        set(value) {
            newspapers = value
        }
    val disposables = CompositeDisposable()
    private val lazyCatalog = lazy { AppContainer.getInstance().cacheManager }

    /** The catalog store the loads read (AppContainer.cacheManager), resolved on first use. */
    val repository: Lazy<Any>
        get() = lazyCatalog

    /**
     * Returns the state as it stands after the call: Loading if a load just started, otherwise the
     * unchanged state. completion runs later, and only if a load was started.
     */
    fun loadNewspapers(completion: (Resource<List<CatalogIssue>>) -> Unit): Resource<List<CatalogIssue>> {
        val result = newspapers
        when (result) {
            is Resource.Loading -> loading = true
            is Resource.Idle -> {
                // With no service, the state stays Idle and nothing is loaded.
                AppContainer.getInstance().accountManager.service?.also { service ->
                    newspapers = result.toLoading()
                    // One list is handed to both CatalogLoadChooser and CatalogUpdateHandler.
                    val items = arrayListOf<CatalogIssue>()
                    Single.fromCallable(ServiceCatalogCallable(service))
                        .flatMap(CatalogLoadChooser(items, service, this))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(CatalogUpdateHandler(items, this, result, completion),
                            CatalogLoadErrorHandler(this, completion))
                        .let {
                            // Kept with the repository's other subscriptions, so clearing
                            // disposables cancels the load.
                            disposables.add(it)
                        }
                }
            }
            else -> {}
        }
        return newspapers
    }
}
