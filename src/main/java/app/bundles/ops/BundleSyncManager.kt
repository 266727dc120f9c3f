package app.bundles.ops

import android.content.Context
import app.api.ActiveUserBundlesCallable
import app.api.BundlesCallable
import app.books.ServiceStatusTracker
import app.bundles.UserBundleProduct
import app.dialogs.Resource
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.google.android.gms.internal.ads.kr_2
import api.SubscriptionStatusProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

/**
 * The bundles of the current service and the account's share of them, each as a subject of
 * Resource states: [bundlesState] (every bundle, get-bundles), [userBundleProducts]
 * (get-active-user-bundles), [itemsState] (the bundles the subscription's entitlements name;
 * BundleFilterAction publishes it) and [mergedState] (BundleFilterStatusAction). Results that
 * arrive for a service that is no longer current are dropped.
 */
class BundleSyncManager(
    val context: Context,
    val statusTracker: ServiceStatusTracker
) {
    var currentService: Service? = null

    val bundlesState: BehaviorSubject<Resource<List<Bundle>>> =
        BehaviorSubject.createDefault(Resource.Idle(false))

    val userBundleProducts: BehaviorSubject<Resource<List<UserBundleProduct>>> =
        BehaviorSubject.createDefault(Resource.Idle(false))

    val itemsState: BehaviorSubject<Resource<List<Bundle>>> =
        BehaviorSubject.createDefault(Resource.Idle(false))

    val mergedState: BehaviorSubject<Resource<*>> =
        BehaviorSubject.createDefault(Resource.Idle<Any>(false))

    /** bundlesState under the name the publication screen reads. */
    val bundles: BehaviorSubject<Resource<List<Bundle>>>
        get() = bundlesState

    /** itemsState under the name the publication screen reads: the bundles the account bought. */
    val purchasedBundles: BehaviorSubject<Resource<List<Bundle>>>
        get() = itemsState

    private val disposables = CompositeDisposable()
    private val joins = CompositeDisposable()

    /**
     * Loads the bundles and the user's bundle products of the current service, each unless it is
     * loading or loaded already; a change of service drops the states of the previous one first.
     * Does nothing without a current service.
     */
    fun loadBundles() {
        val service = kr_2.a() ?: return
        if (service != currentService) {
            disposables.clear()
            currentService = service
            bundlesState.onNext(Resource.Idle(false))
            userBundleProducts.onNext(Resource.Idle(false))
            itemsState.onNext(Resource.Idle(false))
            mergedState.onNext(Resource.Idle<Any>(false))
            // the bundles the account's subscription names, with its bundle products merged in
            joins.clear()
            joins.add(Observable.combineLatest(SubscriptionStatusProvider.loadStatus(service).map<Resource<*>> { Resource.Success(it, false) }.toObservable(),
                bundlesState, BiFunctionAdapter(BundleComparator)).filter { NotCancelledPredicate(it) }.subscribe { BundleFilterAction(this, service)(it) })
            joins.add(Observable.combineLatest(userBundleProducts, itemsState, BiFunctionWrapper(BundleMergeFunction))
                .subscribe { BundleFilterStatusAction(this, service)(it) })
        }
        if (needsLoad(bundlesState.value)) {
            bundlesState.onNext(Resource.Loading(bundlesState.value?.getData()))
            val observer = ConsumerSingleObserver<List<Bundle>>({ list ->
                if (currentService == service) {
                    bundlesState.onNext(Resource.Success(list, false))
                }
            }, { error ->
                Timber.e(error)
                if (currentService == service) {
                    bundlesState.onNext(Resource.Error(error.message ?: "", true))
                }
            })
            SingleFromCallable { loadServiceBundles(service) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
            disposables.add(observer)
        }
        if (needsLoad(userBundleProducts.value)) {
            userBundleProducts.onNext(Resource.Loading(userBundleProducts.value?.getData()))
            val observer = ConsumerSingleObserver<List<UserBundleProduct>>({ list ->
                if (currentService == service) {
                    userBundleProducts.onNext(Resource.Success(list, false))
                }
            }, { error ->
                Timber.e(error)
                if (currentService == service) {
                    userBundleProducts.onNext(Resource.Error(error.message ?: "", true))
                }
            })
            SingleFromCallable { ActiveUserBundlesCallable(service).call() as List<UserBundleProduct> }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
            disposables.add(observer)
        }
    }

    /** Drops what was loaded and loads the bundles and user bundle products again. */
    fun refresh() {
        disposables.clear()
        bundlesState.onNext(Resource.Idle(false))
        userBundleProducts.onNext(Resource.Idle(false))
        loadBundles()
    }

    private fun needsLoad(state: Resource<*>?): Boolean =
        state == null || state is Resource.Idle || state is Resource.Error

    /** The service's bundles (get-bundles). */
    @Suppress("UNCHECKED_CAST")
    private fun loadServiceBundles(service: Service): List<Bundle> =
        BundlesCallable(0, service).call() as List<Bundle>
}
