/*
 * Keeps the latest issues of publications for each key of service and cid string (one cid or
 * several joined by commas), each in a BehaviorSubject of Resource that starts Idle, plus a plain
 * map of Resource for each service and section. getIssues and loadFirstPage start a first-page
 * fetch, and loadAllIssuesIfNeeded asks for a further page that is appended. fetchIssues marks the
 * subject Loading, reads the catalog, runs an issue-date task from the last stored date on, and
 * turns each date into a cloned catalog entry carrying that issue's date, version and revision.
 * getIssues calls made while a key is loading are recorded and rerun once its fetch ends. Work
 * runs on computation and io threads but publishes on the main thread, and all subscriptions sit
 * in one composite disposable.
 */
package app.search3

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.evsanor.pressreader.android.core.catalog.CatalogIssue as Newspaper
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.CidFilter
import com.evsanor.pressreader.android.publications.model.Section
import com.evsanor.pressreader.android.publications.model.toNewspaperFilterSortType
import app.api.BundlesCallable
import bus.EventBus
import app.events.ProfileEventY
import app.events.ProfileEventZ
import app.di2.AppContainer
import app.dialogs.MutableRef
import app.dialogs.Resource
import app.dialogs.dataOrNull
import app.dialogs.isLoading
import app.dialogs.isSuccess
import app.dialogs.toLoading
import app.ui.util.ConditionalEmitLambda
import app.ui.util.DefaultEmitFilter
import kotlin.jvm.internal.Ref
import org.joda.time.DateTime
import org.joda.time.base.BaseDateTime
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.HashMap

/**
 * pageSize decides both the paging check in loadAllIssuesIfNeeded and, through fetchAllIssues,
 * whether the issue cap applies.
 */
class LatestIssuesRepository @JvmOverloads constructor(
    val pageSize: Int = 31
) {
    /**
     * Caps how many issue dates become issues, but only when pageSize is zero or less. For
     * example, with pageSize 0 and 1500 dates, 1000 issues are kept.
     */
    private val maxIssueCount = 1000
    /**
     * Holds the two event-bus subscriptions from init, each running fetch observer and each
     * loadFirstPage observer, so clearing it ends all of them together.
     */
    private val compositeDisposable = io.reactivex.disposables.CompositeDisposable()

    /**
     * Resolved on the first fetch whose service check returns false, and only then, because the
     * catalog is read only on that path.
     */
    val issueSource = lazy {
        AppContainer.getInstance().cacheManager
    }

    /**
     * For each key, the date the next non-first page starts from, written after each fetch that
     * yields issues.
     */
    private val latestIssueDates: HashMap<Pair<Service, String>, Date> = HashMap()
    private val issueSubjects: HashMap<Pair<Service, String>, io.reactivex.subjects.BehaviorSubject<Resource<List<Newspaper>>>> =
        HashMap()
    /**
     * Set when getIssues finds a key already loading. The fetch's success callback reads it,
     * removes it and reruns getIssues.
     */
    private val pendingRefresh = HashMap<Pair<Service, String>, Boolean>()

    /**
     * Section results are stored as plain Resource values, not subjects, so callers only see them
     * through getSectionIssues' return value and its completion callback.
     */
    val sectionIssueSubjects: HashMap<Pair<Service, Section>, Resource<List<Newspaper>>> =
        HashMap()
    val sectionPendingRefresh = HashMap<Pair<Service, Section>, Boolean>()

    /**
     * True for any positive pageSize, in which case every returned issue date is used with no cap.
     */
    private val fetchAllIssues: Boolean = pageSize > 0

    /** The R8 form of the default-argument call; defaultsMask only marked the defaulted arguments. */
    constructor(pageSize: Int, defaultsMask: Int) : this(pageSize)

    /** The issue subject of each key (service, cid list); callers drop entries to have them fetched anew. */
    val subjects: HashMap<Pair<Service, String>, io.reactivex.subjects.BehaviorSubject<Resource<List<Newspaper>>>>
        get() = issueSubjects

    /** The keys whose refresh is waiting for the running fetch. */
    val subscriptions: HashMap<Pair<Service, String>, Boolean>
        get() = pendingRefresh

    /** Callers' name for clearCaches. */
    fun clear() = clearCaches()

    /** The hub's name for clearCaches: the latest issues are fetched anew from the first page. */
    fun reset() = clearCaches()

    /**
     * getIssues for a key whose service may be missing (no current service): nothing is loaded
     * for it and null is returned.
     */
    @JvmName("getIssuesOfOptionalService")
    fun getIssues(
        key: Pair<Service?, String>,
        loadCallback: (Resource<List<Newspaper>>) -> Unit
    ): Resource<List<Newspaper>>? {
        // A missing service ends the call before any subject is created for the key.
        val service = key.first ?: return null
        return getIssues(Pair(service, key.second), loadCallback)
    }

    /** The hub's name for getSectionIssues. */
    fun loadForSection(
        key: Pair<Service, Section>,
        loadCompletion: (Resource<List<Newspaper>>) -> Unit
    ): Resource<List<Newspaper>>? = getSectionIssues(key, loadCompletion)

    /** The issues of key as getIssues gives them (callers' name for it); Idle while none are known. */
    fun load(
        key: Pair<Service, String>,
        loadCallback: (Resource<List<Newspaper>>) -> Unit
    ): Resource<List<Newspaper>> = getIssues(key, loadCallback) ?: Resource.Idle(false)

    /**
     * Either profile event prunes cached entries for services the service manager no longer lists.
     * The handler runs on the main thread, the same thread the maps are written on after a fetch.
     */
    init {
        compositeDisposable.add(
            EventBus.listen(ProfileEventZ::class.java)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    pruneUnlistedServices()
                }
        )
        compositeDisposable.add(
            EventBus.listen(ProfileEventY::class.java)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    pruneUnlistedServices()
                }
        )
    }

    /**
     * Clearing the composite disposable also disposes the two event subscriptions made in init, so
     * pruning on profile events no longer happens for this instance afterwards.
     */
    fun clearCaches() {
        pendingRefresh.clear()
        issueSubjects.clear()
        latestIssueDates.clear()
        sectionPendingRefresh.clear()
        sectionIssueSubjects.clear()
        compositeDisposable.clear()
    }

    /**
     * Loads the issues that follow the first page.
     * @return true if issues were refreshed (or were due to be refreshed)
     */
    fun loadAllIssuesIfNeeded(key: Pair<Service, String>): Boolean {
        // The subject always has a value, because getIssueSubject creates it with a default of
        // Idle.
        val existingData = getIssueSubject(key).value
        return when {
            existingData.isLoading -> false // skip, already loading
            // The size of the whole loaded list is compared with pageSize. With pageSize 31, a
            // successful list of 31 issues leads to a fetch, while a list of 20 or 62 does not. An
            // Idle or error value also falls through to a fetch.
            existingData.isSuccess && (existingData.dataOrNull?.size ?: 0) != pageSize -> false // skip, the last page was already incomplete
            else -> {
                timber.log.Timber.Forest.tag("LatestIssuesRepository")
                timber.log.Timber.Forest.d("Loading all issues")
                // false selects the appending path, which also uses the stored start date for this
                // key.
                fetchIssues(key, { }, false)
                true
            }
        }
    }

    /** The publications list's paging: the first page of the key's issues, then each state of them. */
    fun loadServices(key: Pair<Service, String>): io.reactivex.Observable<Resource<List<Newspaper>>> {
        // Subscribers of the hidden subject see the Loading value that fetchIssues publishes,
        // followed by the first page or an error.
        loadFirstPage(key, null)
        return getIssueSubject(key).hide()
    }

    fun loadFirstPage(
        key: Pair<Service, String>,
        block: ((Resource<List<Newspaper>>) -> Unit)?
    ) {
        val subject = getIssueSubject(key)

        // A fetch starts unless one is already running for this key, so repeated calls while
        // loading do not start a second one.
        subject.value?.takeIf {
            it !is Resource.Loading
        }?.let {
            timber.log.Timber.Forest.tag("LatestIssuesRepository")
            timber.log.Timber.Forest.d("Loading first page of issues")
            fetchIssues(key, { }, true)
        }

        block?.let {
            // Observe the subject on the main thread; the subscription is kept in the composite disposable
            val disposableRef = MutableRef<io.reactivex.disposables.Disposable>()
            val observable = subject.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            val emitter = ConditionalEmitLambda(DefaultEmitFilter.INSTANCE, block as (Resource<Any>) -> Unit, compositeDisposable, disposableRef)
            val observer = io.reactivex.internal.observers.LambdaObserver<Resource<List<Newspaper>>>({ emitter(it as Resource<Any>) }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer())
            observable.subscribe(observer)
            disposableRef.value = observer
            // The observer is added only if it is still live, so an already-disposed one is not
            // kept in the composite.
            if (!observer.isDisposed) {
                compositeDisposable.add(disposableRef.value)
            }
        }
    }

    /**
     * Loads the issues for [key] and publishes them through the key's subject.
     * On the first page the result replaces the current data, otherwise it is appended.
     */
    private fun fetchIssues(
        key: Pair<Service, String>,
        loadCallback: (Resource<List<Newspaper>>) -> Unit,
        firstPage: Boolean
    ) {
        val subject = getIssueSubject(key)
        val existingData = subject.value
        val (service, cid) = key
        // Loading is published before any work starts, which is what makes getIssues and
        // loadFirstPage hold off new fetches for this key.
        subject.onNext(existingData.toLoading())
        // "a,b" gives the list [a, b], so the filter gets cid null and cids [a, b]. "a" gives cid
        // "a" and an empty cids list.
        val cidList = if (cid.contains(',')) cid.split(',') else listOf(cid)
        val filter = NewspaperFilter(
            mode = NewspaperFilter.Mode.All,
            query = "",
            sortType = NewspaperFilter.SortType.Date,
            cid = if (cidList.size > 1) null else cidList.first(),
            cids = cidList.takeIf { it.size > 1 } ?: emptyList(),
            latestIssues = true,
            services = listOf(service),
        )

        // This empty list also serves as a marker: when the service check returns true, it is
        // passed on unchanged, and identity checks later on tell that path apart from a real
        // catalog result.
        val issues = mutableListOf<Newspaper>()

        // The boolean from ServiceCatalogCallable2 decides whether the catalog is queried with the
        // filter or the marker list is passed on.
        val catalogSource = io.reactivex.internal.operators.single.SingleFlatMap<Boolean, List<Newspaper>>(io.reactivex.internal.operators.single.SingleFromCallable<Boolean>(ServiceCatalogCallable2(service))) { isCached ->
            if (isCached) io.reactivex.Single.just<List<Newspaper>>(issues) else issueSource.value.getNewspapers(filter)
        }

        val issueDatesSource = io.reactivex.internal.operators.single.SingleFlatMap<List<Newspaper>, Pair<List<IssueDateInfo>?, List<Newspaper>>>(catalogSource) { newspapers ->
            when {
                // The marker path and an empty catalog both produce a null date list. The success
                // handler treats that as "nothing new" and republishes the old data or reports
                // Idle.
                newspapers === issues -> io.reactivex.Single.just(Pair<List<IssueDateInfo>?, List<Newspaper>>(null, issues))
                newspapers.size == 0 -> io.reactivex.Single.just(Pair<List<IssueDateInfo>?, List<Newspaper>>(null, emptyList()))
                existingData != null -> {
                    // Stays null on a first page, or when no date is stored for the key, so the
                    // date task then starts without a lower bound.
                    val startDate = Ref.ObjectRef<Date?>()
                    if (!firstPage) {
                        val date = latestIssueDates[key]
                        if (date != null) {
                            startDate.element = date
                        }
                    }
                    val requestCids = if (key.second.contains(',')) key.second.split(',') else listOf(key.second)
                    // For keys with several cids, this counts every loaded issue whose date equals
                    // the last issue's date, scanning the whole list. Dates 5, 4, 4 give a count
                    // of 2. The count goes to MultipleIssueDatesTask.
                    var sameDateCount = 0
                    val datesTask: io.reactivex.Single<List<IssueDateInfo>> = if (requestCids.size > 1) {
                        val loaded = existingData.dataOrNull
                        if (loaded != null && loaded.isNotEmpty()) {
                            // Count the loaded issues that share the date of the last one
                            val lastDate = loaded.last().issueDate
                            for (loadedIssue in loaded.asReversed()) {
                                if (loadedIssue.issueDate == lastDate) {
                                    sameDateCount++
                                }
                            }
                        }
                        io.reactivex.internal.operators.single.SingleFromCallable(MultipleIssueDatesTask(requestCids, startDate, firstPage, this@LatestIssuesRepository, sameDateCount, key))
                    } else {
                        io.reactivex.internal.operators.single.SingleFromCallable(IssueDatesTask(requestCids, key, firstPage, this@LatestIssuesRepository, startDate))
                    }
                    val pairing = DataInfoPairing(newspapers)
                    // The date task runs on the io scheduler, and its result is paired with the
                    // catalog list by DataInfoPairing, giving the pair of issue dates and catalog
                    // entries.
                    io.reactivex.internal.operators.single.SingleMap(datesTask.subscribeOn(io.reactivex.schedulers.Schedulers.io())) {
                        @Suppress("UNCHECKED_CAST")
                        pairing(it) as Pair<List<IssueDateInfo>?, List<Newspaper>>
                    }
                }
                else -> null
            }
        }

        // isPending is read before the subject is updated, so a request recorded during this fetch
        // is rerun below.
        val observer = io.reactivex.internal.observers.ConsumerSingleObserver<Pair<List<IssueDateInfo>?, List<Newspaper>>>({ (publications, catalog) ->
            val isPending = pendingRefresh[key] ?: false

            if (publications == null || catalog === issues) {
                when {
                    // On a first page with no dates, only the callback is told Idle. On a later
                    // page, the data held before this fetch is published again, replacing the
                    // Loading value.
                    firstPage -> loadCallback(Resource.Idle(false))
                    existingData != null -> subject.onNext(existingData)
                }
            } else {
                // With pageSize 31, all 40 returned dates are used. With pageSize 0, 1500 dates
                // are cut to 1000.
                val cidCount = if (fetchAllIssues) {
                    publications.size
                } else {
                    minOf(maxIssueCount, publications.size)
                }
                val refCatalog = catalog.firstOrNull()
                val result = if (cidCount > 0 && refCatalog != null) {
                    // Keys with several cids match each date to the catalog entry with the same
                    // cid. A single cid clones the first catalog entry for every date.
                    val isMultiRequest = key.second.contains(',')
                    val lastIssue = publications.lastOrNull()
                    val date = lastIssue?.date
                    date?.let {
                        // Several cids keep the last issue's date as the next start. A single cid
                        // stores the day before it, so, for example, an issue at midday of one day
                        // stores midday of the day before.
                        val value = when (isMultiRequest) {
                            true -> date
                            else -> {
                                // One day before the last issue date
                                val time: BaseDateTime = DateTime(date)
                                val previousDay = time.chronology.days().add(time.millis, -1)
                                // If subtracting a day leaves the millis unchanged, the original
                                // time is reused.
                                val dayBefore: BaseDateTime = if (previousDay != time.millis) {
                                    DateTime(previousDay, time.chronology)
                                } else {
                                    time
                                }
                                Date(dayBefore.millis)
                            }
                        }
                        // Read back as the start date of the next non-first page for the same key.
                        latestIssueDates[key] = value
                    }

                    val cids = mutableListOf<Newspaper>()
                    for (x in 0 until cidCount) {
                        val issueInfo = publications[x]

                        val ref = when (isMultiRequest) {
                            true -> catalog.firstOrNull {
                                it.cid == issueInfo.cid
                            }
                            else -> refCatalog
                        }

                        // Dates whose cid matches no catalog entry are skipped, so the result can
                        // be shorter than cidCount.
                        if (ref != null) {
                            val leading = ref.leadingIssue
                            // A leading issue is added only before the first date. Clearing it on
                            // the shared catalog entry keeps later clones from carrying it.
                            if (leading != null && x == 0) {
                                cids.add(leading.clone() as Newspaper)
                                ref.leadingIssue = null
                            }
                            (ref.clone() as Newspaper).apply {
                                issueDate = issueInfo.date
                                version = issueInfo.version
                                revision = issueInfo.revision
                            }.let {
                                cids.add(it)
                            }
                        }
                    }

                    Resource.Success<List<Newspaper>>(cids, false)
                } else {
                    Resource.Success<List<Newspaper>>(emptyList(), false)
                }

                // A first page replaces the subject's data, while later pages are appended to it.
                if (firstPage) {
                    subject.onNext(result)
                } else {
                    // More pages are assumed only when this page was exactly pageSize long. With
                    // pageSize 31, a page of 31 gives true and a page of 12 gives false.
                    val hasMorePagesToLoad = !firstPage && result.data.size == pageSize && !result.data.isNullOrEmpty()

                    subject.onNext(
                        Resource.Success(
                            ArrayList<Newspaper>().apply {
                                // The subject's current value is the Loading one published above,
                                // so its data is what was held before this fetch.
                                addAll(subject.value.dataOrNull ?: emptyList())
                                addAll(result.data)
                            }, hasMorePagesToLoad
                        )
                    )
                }
                // The callback gets only this fetch's issues, not the combined list.
                loadCallback(result)
            }

            if (isPending) {
                pendingRefresh.remove(key)
                // The rerun starts a new fetch only if the subject is Idle or null by now.
                // Otherwise it just returns the current value.
                getIssues(key, loadCallback)
            }
        }, { _ ->
            val alternativeResource = existingData?.let { Resource.error(it, "", true) }
            alternativeResource?.let {
                when {
                    // An error value is published when there was no data to fall back on.
                    // Otherwise the earlier data is published again, and the callback still
                    // receives the error.
                    existingData == null || existingData.dataOrNull == null -> {
                        subject.onNext(it)
                    }
                    else -> subject.onNext(existingData)
                }
                loadCallback(alternativeResource)
            }
        })
        // doFinally removes the observer from the composite when the chain ends, so the composite
        // only holds fetches that are still running.
        issueDatesSource
            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doFinally { compositeDisposable.delete(observer) }
            .subscribe(observer)
        // Keeping the observer here until it finishes lets clearCaches end in-flight fetches.
        compositeDisposable.add(observer)
    }

    /**
     * Idle or a missing value starts a first-page fetch and returns the Loading value that fetch
     * published. Loading records a rerun. Any other value is returned as it is.
     */
    fun getIssues(
        key: Pair<Service, String>,
        loadCallback: (Resource<List<Newspaper>>) -> Unit
    ): Resource<List<Newspaper>>? {
        val subject = getIssueSubject(key)
        var existingData = subject.value
        when {
            existingData is Resource.Loading -> {
                pendingRefresh[key] = true
            }
            existingData == null || existingData is Resource.Idle -> {
                fetchIssues(key, loadCallback, true)
                existingData = subject.value
            }
            else -> Unit
        }
        return existingData
    }

    fun getSectionIssues(
        key: Pair<Service, Section>,
        loadCompletion: (Resource<List<Newspaper>>) -> Unit
    ) : Resource<List<Newspaper>>? {
        // Section entries are missing until the first call, and that case starts a fetch just as
        // Idle does.
        var existingData = sectionIssueSubjects[key]
        when {
            existingData is Resource.Loading -> {
                // Marks the section key while its fetch runs. pruneUnlistedServices and
                // clearCaches remove these marks.
                sectionPendingRefresh[key] = true
            }
            existingData == null || existingData is Resource.Idle -> {
                // Whatever was held before loading is kept inside the Loading value and is also
                // given to the success and error handlers.
                val intermediateData = sectionIssueSubjects[key] ?: Resource.Idle(false)
                val (service, section) = key
                sectionIssueSubjects[key] = Resource.loading(intermediateData, false)
                // Any section filter other than CidFilter.All marks the catalog request as
                // filtered by cid.
                val hasCidFilter = section.cidFilter !is CidFilter.All
                val filter = NewspaperFilter(
                        mode = NewspaperFilter.Mode.All,
                        query = "",
                        sortType = section.sort.toNewspaperFilterSortType(),
                        cidFiltered = hasCidFilter,
                        services = Collections.singletonList(key.first)
                )
                // Shared between SectionFetch, which receives it with the filter, and
                // SectionCatalogUpdater, which receives it with the key and the pre-loading data.
                val result = mutableListOf<Newspaper>()

                val sectionFetch = SectionFetch(result, this, filter)
                val updater = SectionCatalogUpdater(
                    this,
                    key,
                    result,
                    intermediateData,
                    loadCompletion
                )
                val errorHandler = CatalogResultLambda(
                    intermediateData,
                    this,
                    key,
                    loadCompletion
                )
                val observer = io.reactivex.internal.observers.ConsumerSingleObserver<Any?>({ updater(it as List<Newspaper>?) }, { errorHandler(it) })
                // The value from BundlesCallable(1, service) is handed to SectionFetch, which
                // returns the Single whose result SectionCatalogUpdater receives. Errors go to
                // CatalogResultLambda.
                io.reactivex.internal.operators.single.SingleFlatMap<Any?, Any?>(io.reactivex.internal.operators.single.SingleFromCallable<Any?>(BundlesCallable(1, service))) {
                    @Suppress("UNCHECKED_CAST")
                    sectionFetch(it) as io.reactivex.Single<Any?>
                }
                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doFinally { compositeDisposable.delete(observer) }
                    .subscribe(observer)
                compositeDisposable.add(observer)
                // Read again so the caller gets the Loading value written above.
                existingData = sectionIssueSubjects[key]
            }
        }
        return existingData
    }

    private fun pruneUnlistedServices() {
        // Runs only on the two profile events subscribed in init.
        val listedServices = AppContainer.getInstance().serviceManager.services

        issueSubjects.entries.iterator().also {
            while (it.hasNext()) {
                val entry = it.next()
                // Entries whose service is still listed stay in the map.
                if (!listedServices.contains(entry.key.first)) {
                    it.remove()
                }
                // The pending mark is dropped for every iterated key, listed or not, so no rerun
                // happens for any fetch that was running.
                pendingRefresh.remove(entry.key)
            }
        }

        sectionIssueSubjects.entries.iterator().also {
            while (it.hasNext()) {
                val entry = it.next()
                if (!listedServices.contains(entry.key.first)) {
                    it.remove()
                }
                // Section pending marks are likewise dropped for every iterated key.
                sectionPendingRefresh.remove(entry.key)
            }
        }
    }

    /**
     * The only place issue subjects are created, so each key's subject starts as Idle, which
     * getIssues treats as "fetch now".
     */
    fun getIssueSubject(
        key: Pair<Service, String>
    ) : io.reactivex.subjects.BehaviorSubject<Resource<List<Newspaper>>> {
        return issueSubjects.getOrPut(key) {
            io.reactivex.subjects.BehaviorSubject.createDefault(Resource.Idle())
        }
    }
}
