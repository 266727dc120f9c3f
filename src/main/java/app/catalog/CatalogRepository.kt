package app.catalog

import app.di2.AppContainer
import app.dialogs.Resource
import app.dialogs.ResourcesManager
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.hola.ipad.stdviewer.R
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Loads the channels of a service for the RSS home feed: the service's catalog titles and their
 * cids, with the state of each load (newspapers, cids).
 */
class CatalogRepository(val resources: ResourcesManager) {
    /** The loads started through this repository; the owner clears them when it goes away. */
    val subscriptions = CompositeDisposable()

    /** Reads the current service's catalog titles again (newspapers, cids); nothing without a service. */
    fun refresh() {
        val service = AppContainer.getInstance().accountManager.currentService() ?: return
        subscriptions.add(loadCids(service).subscribe({ cids = Resource.Success(it, false) }, {
            timber.log.Timber.e(it)
            val message = resources.getString(R.string.error_connection)
            newspapers = Resource.error(newspapers, message, true)
            cids = Resource.error(cids, message, true)
        }))
    }

    /** The requests running for this repository. */
    val client = Client()

    var newspapers: Resource<List<CatalogIssue>> = Resource.Idle(false)
    var cids: Resource<List<String>> = Resource.Idle(false)

    /** newspapers under the hub's name. */
    var publicationsResource: Resource<List<CatalogIssue>>
        get() = newspapers
        set(value) {
            newspapers = value
        }

    /** cids under the hub's name. */
    var cidsResource: Resource<List<String>>
        get() = cids
        set(value) {
            cids = value
        }

    /**
     * The cids of the service's catalog titles, read on the io scheduler; the titles themselves are
     * kept in newspapers, and both states go to Loading while it runs.
     */
    fun loadCids(service: Service): Single<List<String>> {
        newspapers = Resource.loading(newspapers)
        cids = Resource.loading(cids)
        val filter = NewspaperFilter()
        filter.setService(service)
        return Single.fromCallable {
            val titles = AppContainer.instance.cacheManager.loadNewspapers(filter, null)
            newspapers = Resource.Success(titles, false)
            titles.mapNotNull { it.cid }
        }.subscribeOn(Schedulers.io())
            .doOnSubscribe { client.add(it) }
    }

    /** The running requests; c() cancels them all. */
    class Client {
        private val running = CompositeDisposable()

        fun add(request: Disposable) {
            running.add(request)
        }

        /** Cancels every running request. */
        fun c() {
            running.clear()
        }
    }
}
