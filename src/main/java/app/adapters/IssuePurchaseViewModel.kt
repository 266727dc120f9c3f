/*
 * Builds the list of purchase options for one issue and publishes it through bundleLiveData. It
 * combines three sources: the catalog entries of the issue, the latest issues of each catalog id,
 * and the stored bundles from bundleRepository. loadIssues starts the loads through
 * subscribeIssues. Each load callback and each bundlesState emission then calls refreshBundles,
 * which waits until all three sources hold data, attaches store products to bundles, may query SKU
 * details, and finally calls getIssuesList. Set bundlePaymentOptions before loading, because cids
 * and issueDate are read from it. invalidateCache resets failed loads and reloads, and onCleared
 * releases subscriptions and caches.
 */
package app.adapters

import app.presenter.contracts.AnalyticsService
import androidx.lifecycle.MutableLiveData
import billing.SkuRepository
import app.bundles.ops.BundleSyncManager
import com.google.android.gms.internal.ads.kr_2
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogIssue as Newspaper
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.iap.IapProduct
import com.evsanor.pressreader.android.publications.model.HubItem
import app.dialogs.Resource
import app.dialogs.ResourcesManager
import app.dialogs.dataOrNull
import app.dialogs.data
import app.dialogs.hasData
import app.dialogs.isError
import app.dialogs.isLoading
import app.provider.AppConfiguration
import app.provider.UserSettings
import app.providers.InAppPurchaseUploader
import issues.IssueRepository
import app.search3.CatalogCache
import app.search3.LatestIssuesRepository
import logging.Logger
import payment.PaymentDataDelegate
import payment.PurchaseViewModel
import paymentitems.CatalogItem
import io.reactivex.disposables.CompositeDisposable as DisposableBag
import java.util.Date

class IssuePurchaseViewModel(
    val bundleRepository: BundleSyncManager,
    resourcesManager: ResourcesManager,
    issueRepository: IssueRepository,
    billingService: SkuRepository,
    appConfiguration: AppConfiguration,
    inAppDataSource: InAppPurchaseUploader,
    userSettings: UserSettings,
    val paymentDataDelegate: PaymentDataDelegate,
    analyticsTracker: AnalyticsService
) : PurchaseViewModel(
    issueRepository,
    billingService,
    appConfiguration,
    inAppDataSource,
    resourcesManager,
    userSettings,
    paymentDataDelegate,
    analyticsTracker
) {

    /**
     * Holds each bundlesState subscription and each SKU details query; all of them are disposed in
     * onCleared.
     */
    val disposables: DisposableBag = DisposableBag()

    /**
     * Read again on every access to cids and issueDate. Changing it after subscribeIssues changes
     * what getIssuesList filters on, but not which catalogs were loaded.
     */
    var bundlePaymentOptions: BundlePaymentOptions? = null

    // The issue's catalog id, only when no explicit catalog ids were given
    val cids: List<String>
        get() {
            val options = bundlePaymentOptions
            if (options?.cids == null) {
                options?.getIssueResponse?.cid?.let {
                    return listOf(it)
                }
            }
            return emptyList()
        }

    /**
     * getIssueResponse supplies the issue's cid, date and products. notAllowBuyingSingleIssue
     * suppresses both single-issue and prepaid-issue items. showSingleIssueAsLatest is passed on
     * to those same items.
     */
    data class BundlePaymentOptions(
        val getIssueResponse: GetIssuesResponse?,
        val cids: List<String>?,
        val notAllowBuyingSingleIssue: Boolean,
        val showSingleIssueAsLatest: Boolean
    )

    /**
     * Starts as Idle, then takes the value returned by issueLoader.load, and later each value
     * passed to the load callback.
     */
    var issuesState: Resource<List<Newspaper>> = Resource.Idle(false)
    /**
     * Keyed by catalog id. refreshBundles waits until every entry has data, and an empty map
     * passes that check.
     */
    val bundleStates = LinkedHashMap<String, Resource<List<Newspaper>>>()
    val issueLoader = CatalogCache(null)
    /**
     * Its loads are keyed by a pair of service and catalog id, and invalidateCache matches on the
     * second part of that pair.
     */
    val latestIssuesCache = LatestIssuesRepository(
        resourcesManager.context.resources.getInteger(R.integer.publications_latest_issues_count),
        2
    )
    /**
     * Set to Loading by loadIssues and posted the built item list by refreshBundles; posting lets
     * the background callbacks update it.
     */
    val bundleLiveData =
        MutableLiveData<Resource<List<CatalogItem<*>>>>()
    val messageLiveData = MutableLiveData<String>()

    /**
     * Builds the items in stages: all-access bundles, then single-issue products or one prepaid
     * issue, then title bundles, then grouped prepaid bundles, and last the restore and footer
     * items. Each stage removes the bundles it used from a working copy, so later stages do not
     * list them again.
     */
    fun getIssuesList(
        orders: ArrayList<Bundle>,
        issueProducts: List<IapProduct>?,
        response: GetIssuesResponse?
    ): ArrayList<CatalogItem<*>> {
        /**
         * Works on a copy so the caller's orders list is left unchanged by the removals below.
         */
        val bundles = orders.toMutableList()
        val result = ArrayList<CatalogItem<*>>()
        val cids: List<String> = this.cids
        val issueDates: Date? = this.issueDate

        /**
         * Keeps only non-renewing bundles that cover all catalogs and are valid on the issue date.
         */
        val allAccessBundles = bundles
            .filter { !it.autoRenew && it.includesAllCatalogs && it.isValidOn(issueDate) }
            .sortedWith(AllAccessBundleComparator())

        if (allAccessBundles.isNotEmpty()) {
            // Passing cids and the date puts the issue's own catalog entries first and moves them
            // to the issue date.
            val issues = toHubItems(
                issuesState.dataOrNull ?: emptyList(),
                cids,
                issueDates
            )
            result.add(CatalogItem.AllAccessBundles(allAccessBundles, issues))
            bundles.removeAll(allAccessBundles)
        }

        /**
         * When set, neither single-issue products nor a prepaid issue item is added.
         */
        if (bundlePaymentOptions?.notAllowBuyingSingleIssue == true) {
            //do nothing
        } else if (!issueProducts.isNullOrEmpty()) {
            for (product in issueProducts) {
                result.add(
                    CatalogItem.SingleIssue(
                        product,
                        response,
                        bundlePaymentOptions?.showSingleIssueAsLatest == true
                    )
                )
            }
        } else {
            // Used only when there are no issue products: it offers a renewing bundle whose
            // prepaid mode is PrepaidIssueDateList.
            val issueId = bundlePaymentOptions?.getIssueResponse?.cid
            if (issueId != null) {
                val issueDate = this.issueDate
                val payPerIssueOrders = bundles.filter {
                    it.autoRenew && it.prepaidMode == Bundle.PrepaidMode.PrepaidIssueDateList
                }
                for (order in payPerIssueOrders) {
                    var info = order.infos.first { it.catalogId == issueId }
                    // The info is copied before its date is changed, so the bundle's own info
                    // keeps its original date.
                    if (info.date != issueDate && issueDate != null) {
                        info = info.copy()
                        info.date = issueDate
                    }
                    result.add(
                        CatalogItem.PrepaidIssue(
                            info,
                            order,
                            bundlePaymentOptions?.showSingleIssueAsLatest == true
                        )
                    )
                    // Every order came from bundles, so remove succeeds and the loop ends after
                    // the first order; at most one prepaid issue item is added.
                    if (bundles.remove(order)) {
                        break
                    }
                }
            }
        }

        /**
         * cids holds at most one id. A catalog whose latest issues are missing or empty gets no
         * title bundle item.
         */
        this.cids.forEach { id ->
            val issues1 = bundleStates[id]?.dataOrNull
            if (issues1.isNullOrEmpty()) return@forEach
            val payPerTitleOrders = bundles.filter { order ->
                when {
                    // Keeps bundles valid on the date that are either renewing but not
                    // PrepaidIssueDateList, or non-renewing with exactly one catalog. The next
                    // filters then require an info for this catalog or for "all", and a positive
                    // price on that info or on the bundle.
                    !order.isValidOn(issueDate) -> false
                    order.autoRenew && order.prepaidMode != Bundle.PrepaidMode.PrepaidIssueDateList -> true
                    !order.autoRenew && order.getCatalogIds().size == 1 -> true
                    else -> false
                }
            }.filter {
                it.infos.any { info -> info.catalogId == id || info.catalogId == "all" }
            }.filter {
                (it.infos.firstOrNull { info -> info.catalogId == id || info.catalogId == "all" }?.price ?: 0f) > 0f ||
                    it.getPrice() > 0f
            }.mapNotNull { order ->
                val info = order.infos.firstOrNull { it.catalogId == id || it.catalogId == "all" }
                val catalogPrice = info?.price ?: 0f
                // For a non-renewing bundle with a free catalog info, the info takes the bundle
                // price. For example, an info at 0 with getPrice 4.99 is shown at 4.99. The info
                // object itself is changed.
                if (!order.autoRenew && catalogPrice <= 0f && info != null) {
                    info.price = order.getPrice()
                }
                // Removed so that the grouping stage below does not list this bundle a second
                // time.
                bundles.remove(order)

                info?.let {
                    Pair(
                        order,
                        it
                    )
                }
            }.sortedWith(TitleBundleComparator())
            if (payPerTitleOrders.isNotEmpty()) {
                // A null cids leaves the latest issues in their order and keeps their dates.
                val issues = toHubItems(
                    issues1,
                    null,
                    null
                )

                result.add(CatalogItem.TitleBundles(payPerTitleOrders, issues))
            }
        }

        val groupCids = this.cids
        val groupDate = this.issueDate
        val bundleGroups = ArrayList<CatalogItem<*>>()
        // Prepaid bundles grouped by the same set of catalogs
        val prepaidOrders = bundles
            .filter { !it.autoRenew && it.isValidOn(issueDate) }
            .groupBy { it.getCatalogIds().sorted() }
        /**
         * The keys are sorted id lists, so bundles covering [b, a] and [a, b] fall into one group.
         * The issues shown come from the group's first bundle in input order.
         */
        prepaidOrders.forEach { (_, orders) ->
            val list = orders.sortedWith(BundleGroupComparator())
            val issues = toHubItems(
                orders.first().issues,
                groupCids,
                groupDate
            )
            bundleGroups.add(CatalogItem.BundleGroup(list, issues))
            bundles.removeAll(orders)
        }

        /**
         * Groups are sorted only when there is more than one.
         */
        if (bundleGroups.size > 1) {
            bundleGroups.sortWith(BundleGroupItemComparator())
        }
        result.addAll(bundleGroups)

        /**
         * The restore and footer items are added only when some option was found; otherwise an
         * empty list is returned.
         */
        if (result.isNotEmpty()) {
            result.add(
                CatalogItem.RestorePurchases(
                    "RestorePurchasesItemView",
                    6
                )
            )
            result.add(CatalogItem.Footer("FooterItemView", 5))
        }

        return result
    }

    /**
     * Does nothing when kr_2.a() returns null. Loading is posted only while some source is still
     * loading; otherwise the refreshBundles callbacks post the result.
     */
    fun loadIssues() {
        kr_2.a()?.let { service ->
            subscribeIssues(service)
            bundleRepository.loadBundles()

            if ((bundleRepository.bundlesState.value is Resource.Loading) ||
                ((bundleStates.isNotEmpty()) && bundleStates.values.any { it.isLoading }) ||
                (issuesState.isLoading)
            ) {
                bundleLiveData.setValue(Resource.Loading())
            }
        }
    }

    /**
     * Each load returns a state, which is stored at once, and its callback later replaces that
     * state and rebuilds the list.
     */
    fun subscribeIssues(service: Service) {
        val issuesRequest = NewspaperFilterFactory.create().apply {
            setService(service)
        }

        cids.forEach { cid ->
            bundleStates[cid] = latestIssuesCache.load(Pair(service, cid)) {
                bundleStates[cid] = it
                refreshBundles()
            }
        }

        disposables.add(
            bundleRepository.bundlesState
                .subscribe({ refreshBundles() }, { Logger.error(it) })
        )

        // The issue catalog load is keyed by the filter request built above.
        issuesState = issueLoader.load(issuesRequest) {
            issuesState = it
            refreshBundles()
        }
    }

    /**
     * Only failed loads are reset; successful ones stay cached and are reused by the reload at the
     * end.
     */
    fun invalidateCache() {
        bundleStates.forEach { (key, state) ->
            if (state.isError) {
                // Drop the cached latest issues of this catalog
                val iterator = latestIssuesCache.subjects.entries.iterator()
                // Removing through the iterator lets entries be dropped while iterating without a
                // ConcurrentModificationException.
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    if (entry.key.second == key) {
                        iterator.remove()
                    }
                    latestIssuesCache.subscriptions.remove(entry.key)
                }
                // Replacing the value of an existing key is not a structural change, so it is
                // allowed inside this forEach.
                bundleStates[key] = Resource.Idle(false)
            }
        }

        // clearAll drops every cached catalog load, not only the failed one.
        if (issuesState is Resource.Error) {
            issuesState = Resource.Idle(false)
            issueLoader.clearAll()
        }

        // Reloads every catalog id, and the reset states make those catalogs load again.
        loadIssues()
    }

    /**
     * Returns early until bundlesState, every entry of bundleStates and issuesState all hold data,
     * so only the last callback to arrive builds the list.
     */
    private fun refreshBundles() {
        val bundlesState = bundleRepository.bundlesState
        when {
            !bundlesState.value.hasData
            -> return
            !bundleStates.all { it.value.hasData } -> return
            !issuesState.hasData -> return
        }

        val cids = cids
        val storeState = bundlesState.value ?: Resource.Success(emptyList<Bundle>(), false)
        val state = bundlePaymentOptions
        val response = state?.getIssueResponse
        // Products with an ownerId belong to bundles; products without one are single-issue
        // products.
        val bundleProducts = response?.products?.filter { it.ownerId != null }
        val issueProducts = response?.products?.filter { it.ownerId == null }
        storeState.data?.let { bundles ->

            val bundlesWithProducts = bundles.filterTo(ArrayList()) { order ->
                val product = bundleProducts?.firstOrNull { it.ownerId == order.ownerId }
                if (product != null) {
                    order.iapProduct = product
                    true
                } else {
                    when {
                        order.isSubscribed -> false
                        // This is list equality, so it is true exactly when cids is empty.
                        cids == emptyList<String>() -> !order.autoRenew && (order.getPrice() > 0f)
                        order.autoRenew || order.getPrice() > 0f ->
                            order.matchesCatalogIds(*cids.toTypedArray())
                        else -> false
                    }
                }
            }

            // The SKUs are the resolved lazyProduct values; the null filter means the empty-string
            // fallback is never used.
            val skus = bundlesWithProducts.filter { it.lazyProduct.value != null }
                .map { it.lazyProduct.value ?: "" }

            val issueSkuProducts = issueProducts?.map { it.sku } ?: emptyList()

            val skusToQuery = skus + issueSkuProducts

            // When there are SKUs, the list is built only after getSkuDetails emits; the emitted
            // value itself is not read here.
            if (skusToQuery.isNotEmpty()) {
                disposables.add(
                    paymentDataDelegate.billingService.getSkuDetails(skusToQuery).subscribe {
                        bundleLiveData.postValue(
                            storeState.withData(getIssuesList(bundlesWithProducts, issueProducts, response))
                        )
                    }
                )
            } else {
                val successBundles = getIssuesList(bundlesWithProducts, issueProducts, response)
                bundleLiveData.postValue(storeState.withData(successBundles))
            }
        }
    }

    val issueDate: Date?
        get() = bundlePaymentOptions?.getIssueResponse?.issueDate

    // Issues of the given catalogs go first, moved to the given issue date
    fun toHubItems(
        issues: List<Newspaper>,
        cids: List<String>?,
        issueDate: Date?
    ): ArrayList<HubItem.Newspaper> {
        // Matched issues are inserted at the front in their original order. For example, issues
        // [A(c1), B(c2), C(c1)] with cids [c1] give [A, C, B].
        var position = 0
        return ArrayList<HubItem.Newspaper>().apply {
            issues.forEach {
                val catalogIds = cids
                if (catalogIds != null && it.cid in catalogIds) {
                    HubItem.Newspaper(
                        if (issueDate != null && it.issueDate != issueDate) {
                            (it.clone() as Newspaper).apply {
                                this.issueDate = issueDate
                            }
                        } else {
                            it
                        }
                    ).also {
                        add(position++, it)
                    }
                } else {
                    HubItem.Newspaper(it).also {
                        add(it)
                    }
                }
            }
        }
    }

    /**
     * Disposes all subscriptions and clears both caches, so no callback runs refreshBundles after
     * this point.
     */
    public override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        issueLoader.clearAll()
        latestIssuesCache.clear()
    }

}
