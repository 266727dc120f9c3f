/*
 * Keeps one service's newspaper catalog in the local database in step with the server.
 * Construction calls checkUpdateDates, which uses stored timestamps and the current language to
 * choose a full loadCatalog, an items-only refresh, or nothing. loadCatalog chains the catalog XML
 * download and parse, subscription sync, custom categories and latest issue data into one RxJava
 * pipeline. saveLatestIssueDates writes issue data into newspaper rows. The volatile flags keep
 * loads from overlapping, and subscriptions go into disposables so clearCatalog can cancel them
 * before it empties the tables.
 */
package app.search

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import android.util.Log
import app.di2.AppContainer
import bus.EventBus
import cleanup.PublicationsCleaner
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.net.ApiRequest as NetworkRequest
import app.dialogs.CatalogResponseConsumer
import common.CatalogSuccessHandler
import app.dialogs.NetworkUtils
import app.dialogs.ResultConsumer
import app.db.NewspaperComparators
import app.db.NewspaperSupplementTable
import app.db.QueryHelper
import events.ProfileEventL
import handlers.CatalogErrorHandler
import app.util.CloseableUtils
import app.api.LatestIssueInfoTask
import requests.LatestReadIssuesParser
import requests.MapFunction
import app.subscriptions.SubscriptionSync
import tasks.ServiceLoadRunnable
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.LinkedList
import java.util.Locale

/**
 * Maintain Catalog for given Service
 *
 */
class Catalog(service: Service, isActiveService: Boolean) {

    /**
     * Cached result of hasNewspapers; null means the next call runs the EXISTS query.
     */
    var hasItems: Boolean? = null
    val service: Service
    @Volatile
    var retryPending: Boolean = false
    @Volatile
    var reloadPending = false
    @Volatile
    @JvmField
    var loading: Boolean = false
    /**
     * Set by clearCatalog. While it is true, scheduleLoad does nothing and loadCatalog posts no
     * offline retry.
     */
    var busy = false
    /**
     * Holds the subscriptions started by loadCatalog and checkUpdateDates so that clearCatalog can
     * cancel them.
     */
    val disposables = io.reactivex.disposables.CompositeDisposable()

    init {
        this.service = service
        // Creating a Catalog can therefore query the database and start network loads.
        checkUpdateDates(isActiveService)
    }

    /**
     * Deletes this service's rows and cache through the given database without opening its own
     * transaction, so the caller controls atomicity. Unlike clearCatalog, it keeps bundles, bundle
     * links, latest dates and what PublicationsCleaner clears, and it changes no flags or
     * preferences.
     */
    fun deleteServiceData(database: SQLiteDatabase) {
        AppContainer.instance.newspapersToCountriesIndexes.get()
        database.delete("newspapers_to_countries", "newspaper_service_id=" + service.id, null)
        AppContainer.instance.cacheManagerProvider.get().clearService(service.id, database)
        AppContainer.instance.newspaperComparators
        database.delete("newspapers", "service_id=" + service.id, null)
        database.delete("newspaper_group", "service_id=" + service.id, null)
        database.delete("countries", "service_id=" + service.id, null)
        NewspaperSupplementTable.deleteSupplements(service.id, database)
        database.delete("categories", "service_id=?", arrayOf(service.id.toString()))
    }

    fun clearCatalog() {
        // Cancels held subscriptions first, including a running load pipeline.
        disposables.clear()

        // While a load is marked as running, only reloadPending is recorded. The tables and the
        // stored timestamp are left as they are.
        if (retryPending) {
            reloadPending = true
            return
        }

        busy = true
        reloadPending = false

        val database = AppContainer.instance.databaseHelper.writableDatabase
        if (database != null) {
            try {
                database.beginTransaction()
                AppContainer.instance.newspaperComparators
                database.delete("newspapers", "service_id=" + service.id, null)
                AppContainer.instance.newspapersToCountriesIndexes.get()
                database.delete(
                    "newspapers_to_countries",
                    "newspaper_service_id=" + service.id,
                    null
                )
                database.delete("countries", "service_id=" + service.id, null)
                NewspaperSupplementTable.deleteSupplements(service.id, database)
                database.delete("categories", "service_id=?", arrayOf(service.id.toString()))
                database.delete("bundles", "service_id=?", arrayOf(service.id.toString()))
                database.delete(
                    "newspapers_to_bundles",
                    "service_id=" + service.id,
                    null
                )
                database.delete("newspaper_group", "service_id=" + service.id, null)
                AppContainer.instance.cacheManagerProvider.get().clearService(service.id, database)
                // A failure here is logged and swallowed, so the other deletes still commit in the
                // same transaction.
                try {
                    database.delete(
                        "newspapers_latest_date",
                        "service_id=?",
                        arrayOf(service.id.toString())
                    )
                } catch (ex: Exception) {
                    // ignore
                    timber.log.Timber.e(ex)
                }

                PublicationsCleaner.clear(service.id, database)

                database.setTransactionSuccessful()
                AppContainer.instance.databaseHelper.releaseDatabase()
                hasItems = true
            } catch (e: Exception) {
                val logger = timber.log.Timber.Forest
                logger.tag("Catalog")
                logger.e(e)
            } finally {
                // Runs on both paths. If setTransactionSuccessful was not reached, every delete
                // above rolls back.
                database.endTransaction()
            }
        }

        // With the timestamp gone, checkUpdateDates reads 0. The difference from now then exceeds
        // the interval, so the next check that gets that far runs loadCatalog.
        AppContainer.instance.userManager.preferences.edit()
            .remove("CatalogUpdateDate_" + service.id)
            .apply()
    }

    /**
     * Queries only while hasItems is null, then caches the answer. EXISTS yields 1 when any
     * newspaper row matches this service and 0 otherwise. A null cursor counts as no newspapers.
     */
    fun hasNewspapers(): Boolean {
        if (hasItems == null) {
            AppContainer.instance.newspaperComparators
            val content: Cursor? = QueryHelper.rawQuery(
                "SELECT EXISTS(SELECT 1 FROM newspapers WHERE " + NewspaperComparators.whereIn(
                    arrayOf(service.id),
                    "service_id"
                ) + " LIMIT 1)",
                null
            )

            var haveItems = false
            if (content != null) {
                try {
                    if (content.moveToNext() && content.getLong(0) == 1L) {
                        haveItems = true
                    }
                } finally {
                    content.close()
                }
            }

            hasItems = haveItems
        }

        return hasItems!!
    }

    /**
     * Does nothing once clearCatalog has marked the catalog busy. While a pipeline runs, it posts
     * a ServiceLoadRunnable for 100 ms later instead of starting a second load.
     */
    fun scheduleLoad() {
        if (busy) {
            return
        }

        if (retryPending) {
            CloseableUtils.prepare()
            CloseableUtils.handler.postDelayed(ServiceLoadRunnable(1, this), 100L)
            return
        }

        loadCatalog()
    }

    /**
     * Checks run in order. The skip-loading setting resets the flags and reports no items. A
     * running load ends the call. With no network, and when not busy, a RetryRunnable is posted
     * for 60000 ms later. Only after these checks is retryPending set and the pipeline built.
     */
    fun loadCatalog() {
        if (AppContainer.instance.appConfiguration.catalogConfig.skipLoading) {
            Log.v("Catalog", "Skip Catalog loading")

            retryPending = false
            loading = false
            hasItems = false

            return
        }

        if (retryPending) {
            // already loading
            return
        }

        if (!NetworkUtils.isConnected()) {
            if (!busy) {
                CloseableUtils.prepare()
                CloseableUtils.handler.postDelayed(RetryRunnable(0, this), 60000L)
            }
            return
        }

        retryPending = true

        val loader = CategoryLoaderHolder(this)
        val loadRes: io.reactivex.Single<List<Any>> =
            if (AppContainer.instance.appConfiguration.catalogConfig.skipLoading) {
                Log.v("CatalogXmlLoader", "Skip Catalog loading")
                io.reactivex.Single.just(ArrayList())
            } else {
                // These collections are filled by CatalogXmlParser, which runs as the flatMap step
                // after CatalogXmlRequest. The request runs on io and parsing continues on
                // computation.
                val groups = LinkedList<Any>()
                val newspapers = HashMap<Any, Any>()
                val titles = HashMap<Any, Any>()
                val categories = HashMap<Any, Any>()
                val countries = HashMap<Any, Any>(20)
                val supplements = ArrayList<Any>()
                val request = CatalogXmlRequest(loader)
                val loaded = io.reactivex.internal.operators.single.SingleFromCallable(request).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.computation())
                val parser = CatalogXmlParser(loader, countries, titles, supplements, newspapers, categories, groups)
                io.reactivex.internal.operators.single.SingleFlatMap(loaded, parser)
            }

        // Waits for both the parsed catalog and SubscriptionSync.fetch. With RxJava zip, an error
        // from either one fails the combined Single.
        val newspapersLoadSingle = io.reactivex.Single.zip(
            loadRes,
            SubscriptionSync.fetch(),
            BiFunctionHolder()
        )
        // ListMapper kind 0 returns a Single that merges custom categories into the zipped list,
        // and flatMap subscribes to it.
        val loadServicesNewspapers = io.reactivex.internal.operators.single.SingleFlatMap(newspapersLoadSingle, { list: List<Any> -> ListMapper(0, this).apply(list) as io.reactivex.SingleSource<Any> })
            .observeOn(io.reactivex.schedulers.Schedulers.computation())

        // Local services go through CatalogFallback alone. Remote ones also fetch issue data in
        // parallel and combine both results in CatalogFallbackErrorHandler.
        val loadServicesHandling: io.reactivex.Single<*> =
            if (service.isLocal) {
                io.reactivex.internal.operators.single.SingleFlatMap(loadServicesNewspapers, CatalogFallback(this))
            } else {
                // fetchCatalogItems sets loading when called here, which is before anything
                // subscribes.
                io.reactivex.Single.zip(
                    loadServicesNewspapers,
                    fetchCatalogItems(),
                    CatalogFallbackErrorHandler(this)
                )
            }

        // The observer is also a Disposable, so it can be added to disposables and cancelled by
        // clearCatalog.
        val subscriber = io.reactivex.internal.observers.ConsumerSingleObserver(
            CatalogSuccessHandler(1, this),
            CatalogErrorHandler(4, this)
        )
        loadServicesHandling.subscribe(subscriber)

        disposables.add(subscriber)
    }

    /**
     * Decides between a full load, an items refresh or nothing. Example for a local service, where
     * the interval is 120000 ms: a catalog saved 60000 ms ago is within the interval, so only
     * items refresh, and only if they are at least 3600000 ms old. A catalog saved 200000 ms ago
     * triggers loadCatalog.
     */
    fun checkUpdateDates(serviceUpdated: Boolean) {
        var updated = serviceUpdated
        val global = AppContainer.instance.userManager.preferences
        val key = "CatalogUpdateDate_" + service.id
        val itemsDateKey = "ItemsUpdateDate_" + service.id
        // language the catalog was loaded in, to detect a language change
        val languageDateKey = "ITEMS_UPDATE_DATE_LANGUAGE_" + service.id
        var languageCode = currentLanguageCode

        // A missing stored language reads as empty, so a first run counts as a change unless the
        // current code is empty too.
        if (languageCode != global.getString(languageDateKey, "")) {
            updated = true
        }

        if (updated) {
            // apply updates the in-memory preferences at once. The getLong below therefore reads
            // 0, and an update leads to loadCatalog once the edition test passes.
            global.edit().remove(key).remove(itemsDateKey).remove(languageDateKey).apply()

            AppContainer.instance.userManager.preferences.edit()
                .putString(languageDateKey, languageCode)
                .apply()
        }

        val serviceUpdateDate = global.getLong(key, 0L)

        var updateInterval = AppContainer.instance.appConfiguration.cacheConfig.interval
        if (service.isLocal) {
            updateInterval = 120000L
        }

        val nightEditionEnabled = AppContainer.instance.appConfiguration.editionConfig.enabled
        val appLanguage = AppContainer.instance.languageConfig

        // While the night edition is enabled, the language configuration is active and its
        // schedule end lies ahead, a call that is not an update refreshes nothing.
        if (updated || !nightEditionEnabled || !appLanguage.active ||
            appLanguage.schedule.endSeconds <= System.currentTimeMillis() / 1000L
        ) {
            // Within the interval, for a local service or one reporting newspapers, only items
            // are refreshed, at most once an hour. Otherwise the whole catalog loads.
            if (Math.abs(System.currentTimeMillis() - serviceUpdateDate) < updateInterval &&
                (service.isLocal || hasNewspapers())
            ) {
                val lastItemsUpdate = global.getLong(itemsDateKey, 0L)

                if (Math.abs(System.currentTimeMillis() - lastItemsUpdate) >= 3600000L) {
                    // CatalogResponseConsumer receives the result and ResultConsumer receives any
                    // error.
                    val items = fetchCatalogItems().observeOn(io.reactivex.schedulers.Schedulers.computation())
                    val subscriber = io.reactivex.internal.observers.ConsumerSingleObserver(
                        CatalogResponseConsumer(1, this),
                        ResultConsumer(1, this)
                    )
                    items.subscribe(subscriber)
                    disposables.add(subscriber)
                }
            } else {
                loadCatalog()
            }
        }
    }

    /**
     * While a fetch is marked as running, returns an empty list instead of starting a second
     * request. Local services read issues through LocalIssuesRequest on computation and pass them
     * to ConsumerHolder. Remote services call fetchLatestIssues with an empty filter.
     */
    fun fetchCatalogItems(): io.reactivex.Single<List<CatalogIssue>> {
        if (loading) {
            return io.reactivex.Single.just(ArrayList())
        }

        loading = true

        if (service.isLocal) {
            val request = LocalIssuesRequest(this)
            val scheduler = io.reactivex.schedulers.Schedulers.computation()
            val issues = io.reactivex.internal.operators.single.SingleFromCallable(request).subscribeOn(scheduler).observeOn(scheduler)
            return io.reactivex.internal.operators.single.SingleFlatMap(issues, ConsumerHolder(0, this))
        }

        return fetchLatestIssues(ArrayList())
    }

    /**
     * Clears loading first, so even an empty result lets the next fetch start. An empty list
     * returns without touching preferences, the database or the event bus. Otherwise it records
     * the items time that the one-hour test reads, updates rows matched by cid and service id, and
     * posts ProfileEventL.
     */
    fun saveLatestIssueDates(list: List<CatalogIssue>) {
        loading = false

        if (list.isEmpty()) {
            return
        }

        AppContainer.instance.userManager.preferences.edit()
            .putLong("ItemsUpdateDate_" + service.id,
                Date().time)
            .apply()

        AppContainer.instance.newspaperComparators
        val sid = service.id
        if (list.isNotEmpty()) {
            val database = AppContainer.instance.databaseHelper.writableDatabase
            if (database != null) {
                try {
                    database.beginTransaction()

                    // One ContentValues object is reused. Every column is put on each pass, so no
                    // value carries over from the previous item.
                    val values = ContentValues()
                    // The iterator lives across outer passes, so after a batch commit the next
                    // pass resumes at the following item.
                    val first = list.iterator()
                    // commits in batches of 500 updates
                    out@ while (true) {
                        var counter = 0
                        while (first.hasNext()) {
                            val latestItem = first.next()
                            val date = latestItem.issueDate
                            // Items without an issue date or last-modified time are skipped and do
                            // not count toward a batch.
                            if (date != null && latestItem.lastModified != null) {
                                values.put("date_latest", date.time)
                                values.put("date_activated", latestItem.lastModified!!.time)
                                values.put(
                                    "expunge_version",
                                    latestItem.expungeVersion
                                )
                                values.put("layout_version", latestItem.audioCount)
                                values.put("radio_disabled", latestItem.layoutType)
                                values.put("issue_version", latestItem.issueVersion)
                                values.put(
                                    "preview_width",
                                    latestItem.pageCount
                                )
                                values.put(
                                    "preview_height",
                                    latestItem.downloadedPages
                                )
                                database.update(
                                    "newspapers",
                                    values,
                                    "cid=? AND service_id=?",
                                    arrayOf(latestItem.cid, sid.toString())
                                )

                                // After 500 updates the batch commits, the thread sleeps 100 ms
                                // outside any transaction, a new transaction opens, and the
                                // counter resets. For 1200 valid items, commits happen after 500,
                                // after 1000 and for the final 200.
                                if (++counter >= 500) {
                                    database.setTransactionSuccessful()
                                    database.endTransaction()

                                    Thread.sleep(100L)
                                    database.beginTransaction()

                                    continue@out
                                }
                            }
                        }

                        database.setTransactionSuccessful()
                        break
                    }
                } catch (ex: Exception) {
                    // Only the batch in progress rolls back; batches already committed stay.
                    timber.log.Timber.e(ex)
                } finally {
                    database.endTransaction()
                }
            }
        }

        // Posted even when no database was available or the updates failed.
        EventBus.instance.post(ProfileEventL(this, list))
    }

    /**
     * Runs LatestIssueInfoTask for the filter on io, followed by ActionItem, in parallel with the
     * user/getlatestreadissues request, which is parsed and mapped through ServiceInfoMapper.
     * ErrorFallback combines both results. The zip emits only after both succeed.
     */
    fun fetchLatestIssues(filter: List<CatalogIssue>): io.reactivex.Single<List<CatalogIssue>> {
        val scheduler = io.reactivex.schedulers.Schedulers.computation()
        val latestSingle = io.reactivex.internal.operators.single.SingleFlatMap(
            io.reactivex.internal.operators.single.SingleFromCallable(LatestIssueInfoTask(service, filter))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(scheduler),
            ActionItem()
        )

        val recentSingle = io.reactivex.internal.operators.single.SingleMap(
            io.reactivex.internal.operators.single.SingleMap(
                NetworkRequest(service, "user/getlatestreadissues").execute()
                    .observeOn(scheduler),
                MapFunction(0, LatestReadIssuesParser.INSTANCE)
            ),
            ServiceInfoMapper(this)
        )

        val latestIssuesUpdated = io.reactivex.Single.zip(
            latestSingle,
            recentSingle,
            ErrorFallback()
        )

        return latestIssuesUpdated
    }

    companion object {

        /** The function form of currentLanguageCode that callers use. */
        @JvmStatic
        fun currentLanguageCode(): String = currentLanguageCode

        /**
         * Prefers the three-letter ISO code, for example eng for English. Its lookup can throw,
         * which is caught. Falls back to the two-letter language and then the whole locale string,
         * and may still return an empty string.
         */
        @JvmStatic
        val currentLanguageCode: String
            get() {
                var language = ""
                try {
                    language = Locale.getDefault().isO3Language
                } catch (e: Throwable) {
                    timber.log.Timber.e(e)
                }

                if (TextUtils.isEmpty(language)) {
                    language = Locale.getDefault().language
                }

                if (TextUtils.isEmpty(language)) {
                    language = Locale.getDefault().toString()
                }

                return language
            }

    }
}
