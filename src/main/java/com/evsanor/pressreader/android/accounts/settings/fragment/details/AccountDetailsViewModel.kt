/*
 * Backs an account-details screen by turning screen events into state updates and one-shot
 * effects, all driven by a mutable service that is assigned from outside. Each network operation
 * is built as an RxJava Single or Completable and subscribed with a callback observer. That
 * observer is then handed, together with the disposables container that onCleared disposes, to
 * v6_2.b. refresh gathers subscription status and bundles, linked external accounts and the user
 * profile through independent requests, each gated by configuration, and each success copies its
 * own fields into the current state. Failures are logged, and most also surface as an Error effect
 * carrying the exception message.
 */
package com.evsanor.pressreader.android.accounts.settings.fragment.details

import app.api.AccountRequests
import app.api.ActiveUserBundlesCallable
import app.api.AllBooksMapper
import app.api.ExternalSystemsErrorHandler
import app.api.ExternalSystemsParser
import app.api.SubscriptionProfileRequests
import app.api.SubscriptionRequests
import display.DisplayUtils
import com.google.android.gms.internal.ads.hg_2
import com.google.android.gms.internal.ads.kr_2
import com.google.android.gms.internal.ads.v6_2
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ApiRequest
import com.evsanor.pressreader.android.core.net.AuthService
import com.evsanor.pressreader.android.view.model.UserInfo
import app.di2.AppContainer
import lg.GetAuthUrlUseCase
import mh.BaseEventPresenter
import app.books.ClientConfigRepository
import app.dialogs.NetworkUtils
import app.dialogs.ReachabilityCheck
import app.dialogs.SubscriptionStatus
import app.bundles.UserBundleProduct
import app.presenter.contracts.AnalyticsService
import app.account.details.AccountDetailsState
import app.authorization.DeviceActivationService
import app.provider.AppConfiguration
import java.util.concurrent.Callable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.internal.operators.completable.CompletableFromSingle
import io.reactivex.internal.operators.completable.CompletablePeek
import io.reactivex.internal.operators.single.SingleDoOnSubscribe
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleOnErrorReturn
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import timber.log.Timber
import androidx.lifecycle.viewModelScope

/**
 * Keeps no copy of the account: every handler reads the service property at the moment it runs, so
 * many handlers skip their work while it is null.
 */
class AccountDetailsViewModel(
        private val deviceAuthorizationManager: DeviceActivationService,
        val appConfiguration: AppConfiguration,
        private val analyticsTracker: AnalyticsService,
        private val getAuthUrlUseCase: GetAuthUrlUseCase,
        private val clientConfigRepository: ClientConfigRepository) :
    BaseEventPresenter<AccountDetailsState, AccountDetailsEvent, AccountDetailsAction>() {

    /**
     * A null value makes RefreshRequested, Start, Stop and loadProfileImage do nothing, and skips
     * the linked-account and profile parts of refresh.
     */
    var service: Service? = null

    /**
     * Both are read from the app container when the view model is constructed, so they stay bound
     * to the instances present at that time.
     */
    val serviceReachability = AppContainer.getInstance().serviceReachability
    val serviceManager = AppContainer.getInstance().serviceManager
    /**
     * This shared container is passed to v6_2.b after every subscription, and disposing it in
     * onCleared ends whatever it holds.
     */
    private val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.dispose()
    }

    override fun createInitialState(): AccountDetailsState {
        return AccountDetailsState()
    }

    /**
     * Picks the branch by event type; events not listed fall to the empty else branch and are
     * ignored.
     */
    override fun handleEvent(event: AccountDetailsEvent) {
        when (event) {
            is AccountDetailsEvent.RefreshRequested -> service?.let { service ->
                emitEffect(AccountDetailsAction.ShowServiceInfo(service.name))
            }
            AccountDetailsEvent.Start -> if (service != null) {
                emitEffect(AccountDetailsAction.OpenServiceSettings)
            }
            AccountDetailsEvent.Stop -> service?.let { service ->
                val enabled = !service.singleTitleMode
                service.updateSingleTitleMode(enabled)
                // force a new reachability check
                serviceReachability.lastCheckTime = 0L
                // The check is posted only when the container instance exists, while the timestamp
                // reset above happens either way.
                if (AppContainer.getInstance() != null) {
                    serviceReachability.worker.post(ReachabilityCheck(serviceReachability, true))
                }
                setState(state.value.copy(isSingleTitleMode = enabled))
            }
            is AccountDetailsEvent.ProfileSelected -> {
                val profileId = event.profileId
                // Captured once, so the callable later uses the service as it was when the event
                // arrived, even if the property changes in between.
                val currentService = service
                // zip subscribes to both requests, the auth-URL lookup on the io scheduler, and
                // emits only when both succeed; a failure of either goes to the error callback,
                // and the paired result is discarded by the empty success callback.
                val authRequest = Single.zip(
                    SubscriptionProfileRequests.load(profileId),
                    SingleFromCallable(Callable { AuthService.getAuthUrl(currentService) }).subscribeOn(Schedulers.io())
                ) { profile, authUrl -> Pair(profile, authUrl) }
                val observer = ConsumerSingleObserver<Any>({ }, { error ->
                    Timber.Forest.e(error)
                    emitEffect(AccountDetailsAction.Error(error.message))
                })
                authRequest.subscribe(observer)
                v6_2.b(disposables, observer)
            }
            AccountDetailsEvent.ChangePassword -> {
                hg_2.d(this.viewModelScope, Dispatchers.IO, null, { _: Any?, _: Any? -> Unit }, 2)
            }
            is AccountDetailsEvent.LinkProvider -> {
                val provider = event.provider
                val info = event.info
                // Without provider info, navigation needs a service; with info, the link screen
                // opens in every branch, after first loading the associated profile when one is
                // named.
                if (info == null) {
                    service?.let {
                        emitEffect(AccountDetailsAction.Navigate(provider, it))
                    }
                } else {
                    val profileName = info.associatedSubscriptionBehaviourProfileName
                    if (profileName != null) {
                        // Success and failure of the profile load both emit NavigateLink, so a
                        // failed load only adds a log entry and never blocks the link screen.
                        val observer = ConsumerSingleObserver<Any>({
                            emitEffect(AccountDetailsAction.NavigateLink(provider))
                        }, { error ->
                            Timber.Forest.e(error)
                            emitEffect(AccountDetailsAction.NavigateLink(provider))
                        })
                        SubscriptionProfileRequests.load(profileName).subscribe(observer)
                        v6_2.b(disposables, observer)
                    } else {
                        emitEffect(AccountDetailsAction.NavigateLink(provider))
                    }
                }
            }
            AccountDetailsEvent.Unlink -> {
                refresh()
            }
            is AccountDetailsEvent.RemoveExternal -> {
                // Deletes the external-system link by id; on completion, refresh reloads the
                // linked accounts so the removal shows in state.
                val request = ApiRequest(kr_2.a(), "profile/ExternalSystems/${event.id}")
                request.requestMethod = "DELETE"
                // Only success or failure of the response matters here; the body is dropped.
                val completable = CompletableFromSingle(request.execute())
                val observer = CallbackCompletableObserver({ error: Throwable ->
                    Timber.Forest.e(error)
                    emitEffect(AccountDetailsAction.Error(error.message))
                }, { refresh() })
                completable.subscribe(observer)
                v6_2.b(disposables, observer)
            }
            is AccountDetailsEvent.ChangeAvatar -> {
                val upload = CompletableFromAction(AllBooksMapper(event.requestCode, service)).subscribeOn(Schedulers.io())
                // CompletablePeek's second argument runs on subscribe, so Loading(true) is emitted
                // before the upload starts; the remaining hooks are no-ops.
                val completable = CompletablePeek(
                    upload,
                    { emitEffect(AccountDetailsAction.Loading(true)) },
                    Functions.emptyConsumer(),
                    Functions.EMPTY_ACTION,
                    Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION
                )
                // Both outcomes clear the loading flag, and on failure Error follows
                // Loading(false).
                val observer = CallbackCompletableObserver({ error: Throwable ->
                    emitEffect(AccountDetailsAction.Loading(false))
                    emitEffect(AccountDetailsAction.Error(error.message))
                }, {
                    emitEffect(AccountDetailsAction.Loading(false))
                })
                completable.subscribe(observer)
                v6_2.b(disposables, observer)
            }
            is AccountDetailsEvent.EmailToggled -> applyAccountSettings(
                isEnabled = event.enabled,
                isMailingAvailable = state.value.userInfo?.emailEnabled ?: false)
            is AccountDetailsEvent.NewsToggled -> applyAccountSettings(
                isEnabled = state.value.userInfo?.newsEnabled ?: false,
                isMailingAvailable = event.enabled
            )
            // OpenSubscription only recomputes the avatar URL from the current service.
            AccountDetailsEvent.OpenSubscription -> loadProfileImage()
            AccountDetailsEvent.SignOut -> emitEffect(AccountDetailsAction.Close)
            AccountDetailsEvent.DeleteAccount -> emitEffect(AccountDetailsAction.Success)
            AccountDetailsEvent.OpenNotifications -> emitEffect(AccountDetailsAction.Show)
            AccountDetailsEvent.OpenPrivacy -> emitEffect(AccountDetailsAction.Refresh)
            else -> {}
        }
    }

    /** An action of the screen (a click): handed back to the screen as an effect, which carries it out. */
    fun dispatch(action: AccountDetailsAction) {
        emitEffect(action)
    }

    /**
     * Starts up to three independent loads and then applies the avatar URL. The loads are not
     * ordered relative to each other, so each success copies state.value at the moment it arrives
     * and changes only its own fields.
     */
    fun refresh() {
        // Subscription status and bundles are skipped whenever SSO is on; otherwise either account
        // setting enables them.
        val showSubscriptionInfo = if (!appConfiguration.sso.enabled) {
            val accountSettings = appConfiguration.accountSettings
            accountSettings.showSubscriptionStatus || accountSettings.showBundles
        } else {
            false
        }
        if (showSubscriptionInfo) {
            val status = SubscriptionRequests.getStatus(service)
            val bundles = SingleFromCallable(ActiveUserBundlesCallable(service)).subscribeOn(Schedulers.io())
            val statusAndBundles = Single.zip(status, bundles) { subscriptionStatus, bundleList ->
                Pair(subscriptionStatus, bundleList)
            }
            // Errors here are only logged, and the screen keeps its previous status and bundles.
            val observer = ConsumerSingleObserver<Pair<SubscriptionStatus, List<UserBundleProduct>>>({ (subscriptionStatus, bundleList) ->
                setState(state.value.copy(subscriptionStatus = subscriptionStatus, userBundleProducts = bundleList))
            }, { error ->
                Timber.Forest.e(error)
            })
            statusAndBundles.subscribe(observer)
            v6_2.b(disposables, observer)
        }
        if (appConfiguration.accountSettings.showLinkedAccounts) {
            val service = service
            // Linked accounts are loaded only for an activated, non-SSO, non-anonymous account.
            if (service != null && service.isActivated && !service.isSsoAccount && !service.isAnonymous()) {
                val ssoEnabled = appConfiguration.sso.enabled
                // The provider map is looked up synchronously while the chain is built, with the
                // key depending on SSO; Single.just only wraps the finished map.
                val providers = Single.just(
                    if (ssoEnabled) clientConfigRepository.getAuthProviders("signIn")
                    else clientConfigRepository.getAuthProviders("manageAccount")
                )
                val request = ApiRequest(kr_2.a(), "profile/ExternalSystems").fetchJson()
                // A failed linked-profiles request is turned into a value by
                // ExternalSystemsErrorHandler instead of failing the zip.
                val linkedProfiles = SingleOnErrorReturn(SingleMap(request, ExternalSystemsParser(0)), ExternalSystemsErrorHandler(), null)
                val providersAndProfiles = Single.zip(providers, linkedProfiles) { providerMap, linkedMap ->
                    Pair(providerMap, linkedMap)
                }
                // Only the provider map's values are kept, as a list in the map's iteration order.
                val observer = ConsumerSingleObserver<Pair<Map<String, vr.AuthProvider>, Map<String?, providers.ProviderInfo?>>>({ (providerMap, linkedMap) ->
                    setState(
                        state.value.copy(
                            socialSignInProviders = providerMap.values.toList(),
                            linkedSocialProfiles = linkedMap
                        )
                    )
                }, { error ->
                    Timber.Forest.e(error)
                })
                providersAndProfiles.subscribe(observer)
                v6_2.b(disposables, observer)
            }
        }
        val networkAvailable = NetworkUtils.isConnected()
        val currentService = service
        // The profile is requested only for a non-anonymous service with a connection; network
        // state is read once per refresh.
        if (currentService != null && !currentService.isAnonymous() && networkAvailable) {
            val profileService = service
            if (profileService != null && profileService.isProfileEnabled) {
                // Loading(true) is emitted on subscribe and Loading(false) after success or error,
                // so the indicator clears either way; the error callback itself emits only Error.
                val profileRequest = SingleDoOnSubscribe(AccountRequests.getProfile(profileService), {
                    emitEffect(AccountDetailsAction.Loading(true))
                })
                val profile = io.reactivex.internal.operators.single.SingleDoAfterTerminate(profileRequest, {
                    emitEffect(AccountDetailsAction.Loading(false))
                })
                val observer = ConsumerSingleObserver<UserInfo>({ userInfo ->
                    setState(state.value.copy(userInfo = userInfo))
                }, { error ->
                    emitEffect(AccountDetailsAction.Error(error.message))
                    Timber.Forest.e(error)
                })
                profile.subscribe(observer)
                v6_2.b(disposables, observer)
            }
        }
        // Runs even when every load above was skipped.
        loadProfileImage()
    }

    /**
     * Builds a sized avatar URL and does nothing when the service or its avatar URL is null.
     */
    fun loadProfileImage() {
        val service = service ?: return
        val avatarUrl: String = service.avatarUrl ?: return
        val size = DisplayUtils.dpToPx(160).toString()
        // Appends with & when the URL already has a query, otherwise starts one. For avatar/7?v=2
        // and a 160dp size of 320 pixels, the result is avatar/7?v=2&width=320&height=320; without
        // the ? it would be avatar/7?width=320&height=320.
        val userAvatarUrl = StringBuilder(avatarUrl)
            .append(if (avatarUrl.contains("?")) "&" else "?")
            .append("width=$size&height=$size")
            .toString()
        setState(state.value.copy(userAvatarUrl = userAvatarUrl))
    }

    /**
     * Sends both flags in one request; each toggle handler passes its new value plus a flag read
     * from the loaded user info, or false when no user info is loaded.
     */
    fun applyAccountSettings(isEnabled: Boolean, isMailingAvailable: Boolean) {
        val request = AccountRequests.updateNotificationSettings(service, isMailingAvailable, isEnabled)
        // once the server took them, the settings are loaded again (the state holds what it keeps)
        val observer = CallbackCompletableObserver({ error: Throwable ->
            Timber.Forest.e(error)
            // A failure leaves the state untouched, so the switch keeps showing what the last
            // loaded user info held.
            emitEffect(AccountDetailsAction.Error(error.message))
        }, { refresh() })
        request.subscribe(observer)
        v6_2.b(disposables, observer)
    }
}
