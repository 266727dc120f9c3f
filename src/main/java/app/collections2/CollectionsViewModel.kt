/*
 * Holds the state for a collections screen: one newspaper lookup and one collection list. Each is
 * published through its own LiveData as a Resource that starts Idle, then becomes Loading and
 * finally Success or Error. initialize must be called first: it stores the id, section name and
 * any ready-made collections, starts the catalog search, and then either publishes the given
 * collections at once or calls refresh. refresh subscribes to loadCollections, which fetches owner
 * details or the user's collections (from the network or a cache), filters them, and delivers them
 * on the main thread. Both subscriptions are kept in disposables so onCleared can drop them.
 */
package app.collections2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import app.api.CollectionsApi
import app.api.OwnerDetailsApi
import app.cache.CacheReader
import app.cache.CacheWriter
import app.session.SessionManager
import model.CollectionList
import app.db.NewspaperComparators
import app.di2.AppContainer
import app.dialogs.Resource
import app.dialogs.ResourcesManager
import app.provider.AppConfiguration
import app.ui.util.toConnectionErrorWithResources
import app.text.StringUtils
import com.google.android.gms.internal.ads.kr_2
import com.google.gson.JsonElement
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleDoAfterSuccess
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.Single

class CollectionsViewModel(
        val resourcesManager: ResourcesManager,
        val appConfiguration: AppConfiguration) : ViewModel() {

    /**
     * Set once by initialize. While it is null, initialize may run its body. refresh passes it to
     * loadCollections to choose between owner details and user collections.
     */
    var collectionId: String? = null
    var sectionName: String? = null
    var collections: List<Collection>? = null
    /**
     * Clearing it in onCleared disposes the pending newspaper and collections subscriptions, so
     * their callbacks no longer post to the LiveData.
     */
    val disposables = io.reactivex.disposables.CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * Resolved from the app container only when initialize first starts a newspaper search.
     */
    val catalogService: Lazy<NewspaperComparators> = lazy {
        AppContainer.getInstance().cacheManager }
    /**
     * Read once at construction, so later changes to the configuration do not reach this
     * ViewModel.
     */
    val useCollectionsCache: Boolean = appConfiguration.newsFeed.collectionsCacheEnabled

    val newspapersLiveData = MutableLiveData<Resource<CatalogIssue>>()

    val collectionsLiveData = MutableLiveData<Resource<CollectionList>>()

    /** True while the collections load. */
    val loadingStatus: LiveData<Boolean> = collectionsLiveData.map { it is Resource.Loading }

    /**
     * refresh starts a load only while the collections value is still Idle, so this initial value
     * is what allows the first load.
     */
    init {
        collectionsLiveData.setValue(Resource.Idle(false))
        newspapersLiveData.setValue(Resource.Idle(false))
    }

    /**
     * Builds a Single of collections without subscribing to it. A non-empty collectionId selects
     * owner details; a null or empty one loads the user's collections for the configured section
     * name. Work runs on the io scheduler and results arrive on the main thread.
     */
    fun loadCollections(service: Service, collectionId: String?): Single<CollectionList> {
        val result: io.reactivex.Single<CollectionList> = if (collectionId?.isNotEmpty() == true) {
            OwnerDetailsApi.fetchOwnerDetails(service, collectionId)
        } else {
            // The !! throws if the container has no session manager, even when the cache is not
            // used, although the manager is only needed to write the cache.
            val sessionManager: SessionManager = AppContainer.getInstance().sessionManager!!
            val keyword = appConfiguration.newsFeed.sectionName
            val customCacheKey = "collections_temporary_cache_$keyword"
            // cached response is reused for one hour
            val userCollectionsSingle: io.reactivex.Single<JsonElement> =
                    if (useCollectionsCache && SessionManager.isFresh(3600000L, customCacheKey)) {
                        // Three cases. With the cache on and fresh, the stored JSON is read. With
                        // the cache off, the network is always used. With the cache on but stale,
                        // the network response is written under the same key after success, so
                        // later calls within the hour read it back. The key includes the section
                        // name, so each section is cached separately.
                        SingleFromCallable(CacheReader(customCacheKey))
                    } else if (!useCollectionsCache) {
                        Single.wrap(CollectionsApi.getUserCollections(service, keyword))
                    } else{
                        SingleDoAfterSuccess(
                                CollectionsApi.getUserCollections(service, keyword),
                                CacheWriter(sessionManager, true, customCacheKey))
                    }

            val filteredCollections = SingleMap(userCollectionsSingle) { jsonElement: JsonElement ->
                val defaultCollectionName = if (appConfiguration.newsFeed.defaultCollection.isEmpty()) "latest-news" else appConfiguration.newsFeed.defaultCollection
                val collectionList = ArrayList<Collection>()

                // A response that is not a JSON array throws here. That fails the Single, and
                // refresh turns the failure into an error resource.
                val jsonArray = jsonElement.asJsonArray
                for (i in 0 until jsonArray.size()) {
                    val collection = Collection(jsonArray.get(i).asJsonObject)
                    val designPack = collection.designPack
                    val name = collection.name

                    // apart from non-default collections of type 2, collections are kept only in the multiple RSS modes
                    if (designPack != 2 || name == defaultCollectionName) {
                        val rssMode = appConfiguration.newsFeed.rssMode
                        if (rssMode != AppConfiguration.RssMode.MULTIPLE_RSS
                                && rssMode != AppConfiguration.RssMode.MULTIPLE_RSS_ONLY_HAMBURGER
                                && rssMode != AppConfiguration.RssMode.MULTIPLE_RSS_ONLY_TABS) {
                            continue
                        }
                    }
                    collectionList.add(collection)
                }

                collectionList
            }
            // Wraps the kept collections and tags the list with the configured section name.
            SingleMap(filteredCollections) {
                val list = CollectionList(it)
                list.sectionName = appConfiguration.newsFeed.sectionName
                list
            }
        }

        return result
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Runs its body only on the first call, while collectionId is still null. Later calls are
     * ignored, even with another cid.
     */
    fun initialize(cid: String, sectionName: String?, collections: List<Collection>?) {
        if (this.collectionId == null) {
            this.collectionId = cid
            this.collections = collections
            this.sectionName = sectionName

            // The newspaper search runs only when newspapers are enabled and the cid passes
            // StringUtils.isValidCid; otherwise newspapersLiveData stays Idle.
            if (!appConfiguration.newsFeed.newspapersDisabled && StringUtils.isValidCid(cid)) {
                val filter = NewspaperFilterFactory.create()
                filter.cid = this.collectionId

                newspapersLiveData.setValue(Resource.Loading())
                val newspapersSingle = catalogService.value
                        .search(filter)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                // Success publishes the first issue found, or an Error when the search returned
                // null or an empty list. A failure is turned into a connection error resource.
                val observer = ConsumerSingleObserver<Any?>(FunctionalAdapter(0, { result: Any? ->
                    @Suppress("UNCHECKED_CAST")
                    val newspapers = result as List<CatalogIssue>?
                    if (newspapers != null && newspapers.size > 0) {
                        newspapersLiveData.setValue(Resource.Success(newspapers.first(), false))
                    } else {
                        newspapersLiveData.setValue(Resource.Error("", false))
                    }
                }), ConsumerAdapter(0, { error: Any? ->
                    newspapersLiveData.setValue((error as Throwable).toConnectionErrorWithResources(resourcesManager))
                }))
                newspapersSingle.subscribe(observer)
                disposables.add(observer)
            }
            // Ready-made collections are published only when a section name came with them;
            // otherwise the list is loaded through refresh.
            if (this@CollectionsViewModel.sectionName != null && this@CollectionsViewModel.collections != null) {
                val list = CollectionList(this@CollectionsViewModel.collections)
                list.sectionName = this@CollectionsViewModel.sectionName
                collectionsLiveData.setValue(Resource.Success(list, false))
            } else {
                refresh()
            }
        }
    }

    fun refresh() {
        // When the service obtained here is null, nothing is loaded and the collections state is
        // left unchanged.
        val service = kr_2.a()
        if (service != null) {
            // Prevents overlapping loads: once the value is no longer Idle, later calls do
            // nothing.
            if (collectionsLiveData.value is Resource.Idle) {
                collectionsLiveData.setValue(Resource.Loading())
                val collectionsSingle = loadCollections(service, collectionId)
                val observer = ConsumerSingleObserver<CollectionList>({ collectionList ->
                    collectionsLiveData.setValue(Resource.Success(collectionList, false))
                }, { error ->
                    collectionsLiveData.setValue(error.toConnectionErrorWithResources(resourcesManager))
                })
                collectionsSingle.subscribe(observer)
                disposables.add(observer)
            }
        }
    }
}
