/*
 * Drives the authorization screen: onEvent takes each AuthorizationEvent and answers with lasting
 * states through sendState and one-shot effects through sendEffect. Provider lists come from
 * clientConfigRepository under the keys "signIn" and "manageAccount". Password recovery and
 * service loading run as RxJava streams. Their callbacks (RecoveryErrorMapper, RecoveryStarter,
 * ServiceChangedHandler and ServiceErrorHandler) hold this presenter and report back through it.
 * Email log-in goes through an AuthorizationManager whose listeners are set before authorize is
 * called. The public flags are written from outside, and onEvent reads provider and
 * manageAccountKey from them.
 */
package com.evsanor.pressreader.android.accounts.authorization.fragments

import android.app.Activity
import com.google.gson.JsonObject
import app.authorization.AuthorizationManager
import app.di2.AppContainer
import app.navigation.NavigationController
import email.EmailProvider
import social.SocialProvider

import com.google.android.gms.internal.ads.kr_2
import com.google.android.gms.internal.ads.v6_2
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.net.ServiceRequest

import app.presenter.contracts.AnalyticsService
import app.authorization.DeviceActivationService
import app.authorization.DeferredLoadTask as ServiceLoadCallable
import bus.EventBus
import callbacks.RecoveryStarter
import app.books.ClientConfigRepository
import events.ServiceManagerEvent
import presenter.BaseEventPresenter
import presenter.PresenterEvent
import presenter.PresenterState
import app.provider.AppConfiguration
import app.provider.GeneralInfo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.completable.CompletableFromSingle
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.schedulers.Schedulers

class AuthorizationViewModel(
    private val analyticsService: AnalyticsService,
    val appConfiguration: AppConfiguration,
    private val generalInfo: GeneralInfo,
    val serviceManager: ServiceManager,
    private val deviceAuthorizationManager: DeviceActivationService,
    private val clientConfigRepository: ClientConfigRepository
) : BaseEventPresenter<PresenterEvent>() {

    /**
     * While true, isSignInAvailable and canSignIn return false, whatever the other checks give.
     */
    var isLoggingOut = false

    /** The services' keeper, as the sign-in callbacks name it. */
    val accountService: ServiceManager
        get() = serviceManager

    /** The app's configuration, as the sign-in callbacks name it. */
    val settings: AppConfiguration
        get() = appConfiguration

    /** The screen's arguments go on to the registration it opens. */
    var forwardArguments = false

    /**
     * Read once when the presenter is built, so a later change to the configuration is not seen
     * here.
     */
    private val isSubscriptionEnabled = appConfiguration.application.isEnabled

    var isGoogleEnabled = false
    var isFacebookEnabled = false
    var isTwitterEnabled = false
    var isAppleEnabled = false
    var selectedProviderKey: String? = null
    /**
     * Key into the "manageAccount" providers on ManageAccountClicked; a null or unknown key still
     * sends a state, with a null provider.
     */
    var manageAccountKey: String? = null
    var signInKey: String? = null
    var recoveryUserName: String? = null
    var isNewsDigestVisible = false
    var isPromoVisible = false
    var isSocialVisible = false
    var isServicesVisible = false
    var isRecoveryVisible = false

    private val disposables = CompositeDisposable()

    /** The screen's arguments (AuthorizationFragment sets them from its arguments). */
    var isUserSigningUp = false
    var showSkipButton = false
    var serverUrl: String? = null
    var hasServerUrl = false
    var skipToEmail = false
    var recoveryPassword = false
    var showOnboardingText = false
    /**
     * Key into the "signIn" providers on ServiceChangeRequired; a null or unknown key makes that
     * event do nothing.
     */
    var provider: String? = null
    var navigateToTrialDialog = false
    var returnToPayment = false
    var username: String? = null
    var password: String? = null
    var toLocalStore = false
    var openBookmarks = false

    /** The onboarding page was left once; it stays left when the view is made again. */
    var isOnboardingSkipped = false

    val analyticsTracker: AnalyticsService
        get() = analyticsService

    /** The client's settings: its name prefills the form's client name. */
    val clientSettings: GeneralInfo
        get() = generalInfo

    init {
        // Runs on each construction, so every new presenter logs one page view even if no event
        // follows.
        analyticsService.logManageAccountPageView()
    }

    override fun onCleared() {
        disposables.clear()
    }

    override val initialState: PresenterState
        get() = RecoveryState.RecoveryIdle

    override fun onEvent(event: PresenterEvent) {
        // A PresenterEvent of any other type throws ClassCastException here, before any branch
        // runs.
        event as AuthorizationEvent
        when (event) {
            AuthorizationEvent.SignInClicked -> {
                // The effect carries the whole map, while the Providers state keeps only the
                // SocialProvider values, so other provider types stay out of that state.
                clientConfigRepository.getProviders("signIn").let {
                    sendEffect(SocialOptionsState.SocialOptionProvided(it))
                    // the onboarding page offers them as its buttons
                    sendState(AuthorizationState.Providers(it.values.filterIsInstance<SocialProvider>()))
                }
            }
            AuthorizationEvent.ManageAccountClicked -> {
                // apply runs even when the lookup gives null, so SocialProviderState(null) is sent
                // for a missing key.
                clientConfigRepository.getProviders("manageAccount")[manageAccountKey]
                    .apply {
                        sendState(RecoveryState.SocialProviderState(this))
                    }
            }
            is AuthorizationEvent.RecoveryAction -> {
                val userName = event.userName
                // Sent before the request is built, so the screen can show progress while the post
                // is in flight.
                sendState(RecoveryState.RecoveryStarted)

                val json = JsonObject()
                // For the user name "user1" the body is {"logonName":"user1"}.
                json.addProperty("logonName", userName)
                val request = ServiceRequest(kr_2.a(), "auth/RecoverPassword")
                request.body = json.toString()
                // The post's Single becomes a Completable, so any response value is dropped and
                // only completion or error counts.
                val completable = CompletableFromSingle(request.post())
                // On error RecoveryErrorMapper sends RecoveryStateError; on completion
                // RecoveryStarter gets this presenter and the user name.
                val observer = CallbackCompletableObserver(
                    RecoveryErrorMapper(this),
                    RecoveryStarter(this, userName)
                )
                completable.subscribe(observer)
                v6_2.b(disposables, observer)
            }
            is AuthorizationEvent.OnServiceChangeRequired -> {
                val provider = event.provider
                // The loading callable runs on the io scheduler; with no observeOn, both handlers
                // are called on that thread too.
                val single = SingleFromCallable(ServiceLoadCallable(deviceAuthorizationManager))
                    .subscribeOn(Schedulers.io())
                // Success and failure send the same OnServiceChanged effect; only success carries
                // the provider, and failure leaves it null. The loaded Service itself is not
                // passed on.
                val observer = ConsumerSingleObserver<Service>(ServiceChangedHandler(this, provider), ServiceErrorHandler(this))
                single.subscribe(observer)
                v6_2.b(disposables, observer)
            }
            AuthorizationEvent.ShowServices -> {
                // Only posts the current service on the event bus; no state or effect is sent.
                EventBus.instance.post(ServiceManagerEvent(serviceManager.service))
            }
            is AuthorizationEvent.SocialNetworkActivityResult -> {
                clientConfigRepository.processActivityResult(
                    requestCode = event.requestCode,
                    resultCode = event.resultCode,
                    data = event.data
                )
            }
            is AuthorizationEvent.LogInClicked -> {
                // Its prompts (errors, the storage question) show over the screen's activity.
                val host = NavigationController.currentHost?.get()
                // With no live host, the device service's own manager is used instead.
                val manager = if (host != null) {
                    AppContainer.getInstance().navigationController.createAuthorizationManager(host)
                } else {
                    deviceAuthorizationManager.authorizationManager
                }
                // Assigning replaces any listener left by an earlier LogInClicked on the same
                // manager.
                manager.progressListener = object : AuthorizationManager.ProgressListener {
                    override fun showProgress() = sendState(AuthorizationState.Loading(true))

                    override fun hideProgress() = sendState(AuthorizationState.Loading(false))
                }
                // The authorized service becomes the current one before the screen closes.
                manager.resultListener = AuthorizationManager.ResultCallback { service, _ ->
                    deviceAuthorizationManager.bindService(service, true)
                    // Sent after bindService returns; the callback's second value is ignored.
                    sendState(AuthorizationState.Completed(Activity.RESULT_OK, true))
                }
                // Called last, so progress and result already reach this presenter when
                // authorization starts.
                manager.authorize(event.login, event.password, event.clientName)
            }
            AuthorizationEvent.SignUpClicked -> {
                // Email sign-up: the fragment opens registration for the email provider.
                isUserSigningUp = true
                // isUserSigningUp is already true when the fragment handles this effect.
                sendEffect(AuthorizationNotification.ProviderSelected(EmailProvider()))
            }
            AuthorizationEvent.ServiceChangeRequired -> {
                // The presenter's own provider field selects the entry; a null or unmatched key
                // sends nothing.
                clientConfigRepository.getProviders("signIn")[provider]?.let {
                    onEvent(AuthorizationEvent.OnServiceChangeRequired(it))
                }
            }
            is AuthorizationEvent.ProviderAuthorizationRequested -> {
                // Both this event and ServiceChangeRequired end in the OnServiceChangeRequired
                // branch by calling onEvent again.
                onEvent(AuthorizationEvent.OnServiceChangeRequired(event.provider))
            }
            AuthorizationEvent.DisconnectAll -> {
                // Calls logout on every manage-account provider; nothing is sent to the screen
                // afterwards.
                clientConfigRepository.getProviders("manageAccount").values.forEach { provider ->
                    provider.logout()
                }
            }
        }
    }

    fun canSignIn(): Boolean = isSignInAvailable()

    /** Sends the screen's event (the form's callbacks post theirs here). */
    fun post(event: AuthorizationEvent) = onEvent(event)

    /**
     * True only when not logging out, print or digital in-app is enabled, and a linked service
     * exists.
     */
    fun isSignInAvailable(): Boolean =
        !isLoggingOut &&
                appConfiguration.features.hasEnabledPrintOrDigitalInApp &&
                serviceManager.linkedService != null
}
