/*
 * Builds the catalog screen's channel list from two sources: the publications held by a
 * CatalogRepository and the followed ones loaded through a CatalogCache. loadCatalog starts both
 * loads, and each load's callback (RefreshOnChange for the cids request, ResultUpdater for the
 * cache) calls rebuildList. rebuildList waits until both sides have data, then posts header and
 * item rows to itemsLiveData. toggleFollow flips the follow state on a background thread and
 * reloads. The Rx observers are kept in the repository's subscriptions and cleared in onCleared.
 */
package app.catalog.viewmodel

import androidx.lifecycle.ViewModel
import api.SubscriptionApi
import app.di2.AppContainer
import app.subscriptions.SubscriptionSync
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import androidx.lifecycle.MutableLiveData
import app.catalog.CatalogRepository
import app.catalog.OnCidsErrorLambda
import app.catalog.OnCidsLoadedLambda
import app.catalog.rows.ListRow
import app.dialogs.Resource
import app.dialogs.ResourcesManager
import app.dialogs.data
import app.dialogs.hasData
import app.dialogs.isSuccess
import app.feed.FunctionConsumerAdapter
import app.search3.CatalogCache
import com.google.android.gms.internal.ads.kr_2
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory
import functions.FunctionAdapter
import io.reactivex.internal.observers.ConsumerSingleObserver

class CatalogViewModel(
    val resources: ResourcesManager
) : ViewModel() {

    private val favorites = CatalogCache(null)
    private val loader = CatalogRepository(resources)

    val itemsLiveData = MutableLiveData<Resource<List<ListRow<*>>>>()
    val items: MutableLiveData<Resource<List<ListRow<*>>>>
        get() = itemsLiveData

    var channelIds: List<String>? = null
    /**
     * Latest result of the followed-list load. It starts as Idle, is replaced by loadCatalog and
     * by ResultUpdater, and is reset to Idle by toggleFollow.
     */
    var listState: Resource<List<CatalogIssue>>? = Resource.Idle(false)

    fun rebuildList() {
        val newspapers = loader.newspapers
        // Leaves itemsLiveData untouched until hasData holds for both resources, so whichever
        // callback arrives first does nothing.
        if (!hasData(newspapers) || !hasData(listState)) return

        // An error of the newspapers request takes precedence over one of the list state
        val failed = newspapers as? Resource.Error<List<CatalogIssue>>
            ?: listState as? Resource.Error<List<CatalogIssue>>
        if (failed != null) {
            itemsLiveData.setValue(failed.withData(null))
            return
        }

        val favs = listState?.data
        val publications = loader.newspapers.data
        // Missing data on either side yields an empty success, not an error.
        if (favs == null || publications == null) {
            itemsLiveData.setValue(Resource.Success(emptyList<ListRow<*>>(), false))
            return
        }

        val followed = ArrayList<CatalogIssue>()
        val rest = ArrayList<CatalogIssue>()
        // Keeps the repository's order within each group. Example: publications A, B, C with B
        // followed give Header(following), B, Header(other sources), A, C; with none followed they
        // give Header(sources), A, B, C.
        for (pub in publications) {
            if (favs.firstOrNull { it.cid == pub.cid } != null) {
                followed.add(pub)
            } else {
                rest.add(pub)
            }
        }

        val rows = ArrayList<ListRow<*>>()

        if (followed.isNotEmpty()) {
            rows.add(ListRow.Header(resources.getString(R.string.following)))
            followed.forEach { rows.add(ListRow.Item(it)) }
        }
        if (rest.isNotEmpty()) {
            rows.add(
                ListRow.Header(
                    if (followed.isEmpty()) {
                        resources.getString(R.string.channels_sources)
                    } else {
                        resources.getString(R.string.channels_other_sources)
                    }
                )
            )
            rest.forEach { rows.add(ListRow.Item(it)) }
        }

        itemsLiveData.setValue(Resource.Success(rows, false))
    }

    override fun onCleared() {
        loader.subscriptions.clear()
        loader.client.c()
        favorites.clear()
    }

    fun loadCatalog() {

        // When kr_2.a() returns null the load stops before Loading is posted, so the previous
        // items stay shown.
        val consumer = kr_2.a() ?: return

        itemsLiveData.setValue(Resource.Loading())

        loader.run {
            // The cids request runs only when either repository resource is not a success. Both
            // its success and error handlers get RefreshOnChange, so either outcome rebuilds the
            // list.
            if (!isSuccess(newspapers) || !isSuccess(cids)) {
                val completion = RefreshOnChange(this@CatalogViewModel)
                val cidsRequest = loadCids(consumer)
                val observer = ConsumerSingleObserver(
                    FunctionAdapter(3, OnCidsLoadedLambda(loader, completion, consumer)),
                    FunctionConsumerAdapter(2, OnCidsErrorLambda(loader, completion))
                )
                cidsRequest.subscribe(observer)
                subscriptions.add(observer)
            }
        }

        val filter = NewspaperFilterFactory.forServices(listOf(consumer))
        // listState takes the value loadResults returns at once, and ResultUpdater overwrites it
        // when the results arrive.
        listState = favorites.loadResults(filter, ResultUpdater(this))
    }

    /**
     * Follows a source (an auto-delivery order of its issues: create-order2) or unfollows a
     * followed one (delete-order), then lists the channels again.
     */
    fun toggleFollow(issue: CatalogIssue) {
        val service = AppContainer.getInstance().accountManager.service ?: return
        // On success, whatever the Boolean is, the cache and listState are reset and the catalog
        // is loaded again. Errors are only logged, and nothing is reloaded.
        val observer = ConsumerSingleObserver<Boolean>({
            favorites.clear()
            listState = Resource.Idle(false)
            loadCatalog()
        }, { Timber.e(it) })
        // followed: the account holds a subscription of the title
        Single.fromCallable { SubscriptionSync.findSubscription(service, issue.getCid()) != null }
            .flatMap { followed -> SubscriptionApi().setSubscribed(service, issue, !followed) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        // Kept in the repository's subscriptions so that onCleared clears it along with the
        // catalog requests.
        loader.subscriptions.add(observer)
    }
}
