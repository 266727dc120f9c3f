package featured

import app.dialogs.Resource
import app.dialogs.dataOrNull
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import content.FeaturedItem
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.mirovik.MirovikController
import app.provider.AppConfiguration
import featureddata.FeaturedContentRemoteDataSource
import util.Clock

/**
 * The featured content of the hotspot the device is in (publications of the catalog and the
 * hotspot's own documents), fetched through source. Kept until cleared.
 */
open class FeaturedContentRepository(private val source: Single<List<FeaturedItem>>) {

    /**
     * Over the content server: the featured content of the hotspot the controller reports at
     * fetch time; none while hotspots are off in the configuration or no hotspot is connected.
     */
    constructor(
        remote: FeaturedContentRemoteDataSource,
        appConfiguration: AppConfiguration,
        hotspotController: MirovikController,
        clock: Clock
    ) : this(Single.defer {
        val hotspot = hotspotController.state
        val id = hotspot.id
        if (!appConfiguration.hotSpots.enabled || id == null || !hotspot.isConnected()) {
            Single.just(emptyList<FeaturedItem>())
        } else {
            remote.getFeatured(id)
        }
    }) {
        this.clock = clock
    }

    /** The same, its fetches kept in the disposables given (the app graph's factories pass a new one). */
    constructor(
        remote: FeaturedContentRemoteDataSource,
        appConfiguration: AppConfiguration,
        hotspotController: MirovikController,
        disposables: CompositeDisposable
    ) : this(remote, appConfiguration, hotspotController, Clock()) {
        this.disposables = disposables
    }

    /** When the content last arrived (0: never), by the clock given, or the system's. */
    private var clock: Clock = Clock()
    var loadedAt: Long = 0
        private set

    private var content: Resource<List<FeaturedItem>> = Resource.Idle()
    private var disposables = CompositeDisposable()

    fun getContent(): Resource<List<FeaturedItem>> = content

    /** When the content last arrived (loadedAt), as a flow; 0 until it first does. */
    private val arrivals = MutableStateFlow(0L)

    /** Fetches the content (unless loading or loaded) and follows its arrivals from then on. */
    fun fetchFeatured(): Flow<Long> {
        load {}
        return arrivals
    }

    /** Runs onChange each time the content has arrived, at once when it is in already. */
    fun observeFeatured(onChange: () -> Unit): Flow<Long> = arrivals.filter { it > 0 }.onEach { onChange() }

    /**
     * Fetches the content unless it is loading or loaded; onLoaded runs on the main thread once
     * it (or the error) arrived. An error keeps the earlier content.
     */
    fun load(onLoaded: () -> Unit) {
        if (content is Resource.Loading || content is Resource.Success) return
        val previous = content.dataOrNull
        content = Resource.Loading(previous)
        val disposable = source
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ items ->
                content = Resource.Success(items, false)
                loadedAt = clock.currentTimeMillis()
                arrivals.value = loadedAt
                onLoaded()
            }, { error ->
                content = Resource.Error(error.message ?: "", true, previous)
                onLoaded()
            })
        disposables.add(disposable)
    }

    /** The document at index among the featured documents; null when there is none there. */
    fun getDocument(index: Int): FeaturedItem.Document? =
        content.dataOrNull?.filterIsInstance<FeaturedItem.Document>()?.getOrNull(index)

    /** The document at index as a one-value flow of its lookup's result (null when there is none there). */
    fun getDocumentResult(index: Int): Flow<Result<FeaturedItem.Document?>> = flowOf(runCatching { getDocument(index) })

    /** The featured documents a hotspot list shows; other lists show none. */
    fun getFeatured(filter: NewspaperFilter): List<FeaturedItem.Document> =
        if (filter.mode == NewspaperFilter.Mode.FeaturedByHotSpot) {
            content.dataOrNull?.filterIsInstance<FeaturedItem.Document>() ?: emptyList()
        } else {
            emptyList()
        }

    /** Drops the content and stops a running fetch; the next load fetches again. */
    fun clear() {
        disposables.clear()
        content = Resource.Idle()
    }
}
