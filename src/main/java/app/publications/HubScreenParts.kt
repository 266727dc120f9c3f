package app.publications

import android.content.res.Configuration
import app.events.ProfileEvent
import ej.CatalogRefreshEvent
import ej.CatalogReloadEvent
import ej.ErrorDisplayEvent
import ej.ErrorMessageEvent
import ej.OrientationEvent
import ej.PermissionRequestEvent
import ej.ProgressEvent
import ej.RequestErrorEvent
import events.ServiceListChangedEvent
import fq.FragmentActionEvent
import go.PermissionType
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import kotlinx.coroutines.CoroutineScope
import permissions.PermissionHelperWrapper
import timber.log.Timber

// The parts of the hub screen's wiring (PublicationsHubFragment.onViewCreated): each one hands an
// event of the app's bus, or a state of the hub, to its view model.

/** The location permission as the hub asks it. */
class LocationPermissionState(private val helper: PermissionHelperWrapper) {
    fun isGranted(): Boolean = helper.hasPermission("android.permission.ACCESS_FINE_LOCATION")

    /** Tells the handler whether the permission is granted now. */
    fun observe(handler: (Boolean) -> Unit): Disposable = Observable.fromCallable { isGranted() }.subscribe { handler(it) }
}

/** The permissions the hub asks for once its screen is there. */
class PermissionRequests {
    val requested = LinkedHashSet<PermissionType>()

    fun pending(): Single<LinkedHashSet<PermissionType>> = Single.fromCallable { LinkedHashSet(requested) }
}

/** Only a profile of the hub's own service concerns it. */
class ProfileEventCheck(private val viewModel: PublicationsHubViewModel) : (ProfileEvent) -> Boolean {
    override fun invoke(event: ProfileEvent): Boolean = event.item == viewModel.getCurrentService()
}

/** The categories of the changed profile are read again. */
class ProfileEventTransform(private val viewModel: PublicationsHubViewModel) : (ProfileEvent) -> Unit {
    override fun invoke(event: ProfileEvent) {
        viewModel.categoryState.isLoaded = false
    }
}

class ProfileEventHandler(private val viewModel: PublicationsHubViewModel) : (ProfileEvent) -> Unit {
    override fun invoke(event: ProfileEvent) = viewModel.reloadCatalog()
}

class ProgressEventHandler(private val viewModel: PublicationsHubViewModel) : (ProgressEvent) -> Unit {
    override fun invoke(event: ProgressEvent) {
        viewModel.isBusy.value = event.inProgress
    }
}

/** An error shown ends what was in progress. */
class ErrorDisplayEventTransform(private val viewModel: PublicationsHubViewModel) : (ErrorDisplayEvent) -> Unit {
    override fun invoke(event: ErrorDisplayEvent) {
        viewModel.isBusy.postValue(false)
    }
}

class ErrorDisplayEventHandler(private val viewModel: PublicationsHubViewModel) : (ErrorDisplayEvent) -> Unit {
    override fun invoke(event: ErrorDisplayEvent) {
        viewModel.errorState.value = event.message
    }
}

class RequestErrorEventHandler(private val viewModel: PublicationsHubViewModel) : (RequestErrorEvent) -> Unit {
    override fun invoke(event: RequestErrorEvent) {
        viewModel.errorState.value = event.error?.message
    }
}

class RequestErrorEventLogger(private val viewModel: PublicationsHubViewModel) : (RequestErrorEvent) -> Unit {
    override fun invoke(event: RequestErrorEvent) {
        Timber.e(event.error, "hub request of %s failed", viewModel.currentServiceCid)
    }
}

class ErrorMessageEventHandler(private val viewModel: PublicationsHubViewModel) : (ErrorMessageEvent) -> Unit {
    override fun invoke(event: ErrorMessageEvent) {
        viewModel.errorState.value = event.message
    }
}

/** The pending permissions go to the screen, which asks for them. */
class PermissionStreamMapper(private val viewModel: PublicationsHubViewModel) : (LinkedHashSet<PermissionType>) -> Completable {
    override fun invoke(permissions: LinkedHashSet<PermissionType>): Completable = Completable.fromAction {
        if (permissions.isNotEmpty()) viewModel.dispatch(PublicationsHubViewModel.HubAction.PermissionsRequested(permissions))
    }
}

class PermissionStreamCompleteAction(private val viewModel: PublicationsHubViewModel) : Action {
    override fun run() = viewModel.permissionRequests.requested.clear()
}

class PermissionRequestEventHandler(private val viewModel: PublicationsHubViewModel) : (PermissionRequestEvent) -> Unit {
    override fun invoke(event: PermissionRequestEvent) {
        if (event.permission == "android.permission.ACCESS_FINE_LOCATION") {
            viewModel.permissionRequests.requested.add(PermissionType.LOCATION)
        }
    }
}

class CatalogRefreshEventHandler(private val viewModel: PublicationsHubViewModel) : (CatalogRefreshEvent) -> Unit {
    override fun invoke(event: CatalogRefreshEvent) = viewModel.loadSections()
}

class CatalogReloadEventHandler(private val viewModel: PublicationsHubViewModel) : (CatalogReloadEvent) -> Unit {
    override fun invoke(event: CatalogReloadEvent) = viewModel.reloadCatalog()
}

/** A change of the hub's own service only. */
class ServicesChangedEventCheck(private val viewModel: PublicationsHubViewModel) : (ServiceListChangedEvent) -> Boolean {
    override fun invoke(event: ServiceListChangedEvent): Boolean = event.service == viewModel.getCurrentService()
}

class ServicesChangedEventHandler(private val viewModel: PublicationsHubViewModel) : (ServiceListChangedEvent) -> Unit {
    /** The service's catalog is made ready first (as the home's ServiceInitRunnable does), then the hub loads again. */
    override fun invoke(event: ServiceListChangedEvent) {
        app.search.SearchHelper.prepare(event.service, false)
        viewModel.reloadCatalog()
    }
}

class FragmentActionEventHandler(private val viewModel: PublicationsHubViewModel) : (FragmentActionEvent) -> Unit {
    override fun invoke(event: FragmentActionEvent) {
        if (event.action == "reload") viewModel.reloadCatalog()
    }
}

/** Only the two orientations change the hub's columns. */
class OrientationEventCheck : (OrientationEvent) -> Boolean {
    override fun invoke(event: OrientationEvent): Boolean =
        event.orientation == Configuration.ORIENTATION_PORTRAIT || event.orientation == Configuration.ORIENTATION_LANDSCAPE

    companion object {
        @JvmField
        val INSTANCE = OrientationEventCheck()
    }
}

class OrientationEventKey : (OrientationEvent) -> Int {
    override fun invoke(event: OrientationEvent): Int = event.orientation

    companion object {
        @JvmField
        val INSTANCE = OrientationEventKey()
    }
}

/** The cached sections were laid out for the other width: they are dropped. */
class OrientationEventTransform(private val viewModel: PublicationsHubViewModel) : (OrientationEvent) -> Unit {
    override fun invoke(event: OrientationEvent) = viewModel.feedCache.clearCaches()
}

class OrientationEventHandler(private val viewModel: PublicationsHubViewModel) : (OrientationEvent) -> Unit {
    override fun invoke(event: OrientationEvent) = viewModel.reloadCatalog()
}

/** With the location granted, the prompt is gone and nearby hotspots are looked for. */
class LocationStateHandler(private val viewModel: PublicationsHubViewModel) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            viewModel.locationPromptVisible.postValue(false)
            viewModel.observeHotspots()
        }
    }
}

class RefreshRequestHandler(private val viewModel: PublicationsHubViewModel) : (Boolean) -> Unit {
    override fun invoke(refresh: Boolean) {
        if (refresh) viewModel.reloadCatalog()
    }
}

/** A purchase made elsewhere changes what the hub offers: it is loaded again. */
class PurchaseUpdateHandler(private val viewModel: PublicationsHubViewModel) : (Any) -> Unit {
    override fun invoke(update: Any) = viewModel.reloadCatalog()
}

/** Braze's content cards, as they come, are the banners of the hub. */
class ContentCardsCollector(
    private val viewModel: PublicationsHubViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = InitBrazeCardsCoroutine(viewModel).invokeSuspend()
}

/** The product of a deep link was found: the hub opens it. */
class ProductLookupSuccessHandler(private val viewModel: PublicationsHubViewModel, private val productId: String) : (Any) -> Unit {
    override fun invoke(product: Any) = viewModel.dispatch(PublicationsHubViewModel.HubAction.OpenProduct(productId, false))
}

class ProductLookupErrorHandler(private val viewModel: PublicationsHubViewModel, private val productId: String) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.errorState.value = error.message ?: productId
    }
}

/** The trial offers are known: the free-trial screen opens, eligible when there is an offer left. */
class TrialOffersResultHandler(private val viewModel: PublicationsHubViewModel) : (Pair<List<*>, Boolean>) -> Unit {
    override fun invoke(result: Pair<List<*>, Boolean>) = viewModel.dispatch(
        PublicationsHubViewModel.HubAction.OpenFreeTrial(result.first.isNotEmpty(), result.second)
    )
}

class TrialOffersErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.e(error, "trial offers")
    }

    companion object {
        @JvmField
        val INSTANCE = TrialOffersErrorHandler()
    }
}
