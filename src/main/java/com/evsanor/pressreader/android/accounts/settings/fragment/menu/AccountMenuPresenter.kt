/*
 * Turns account menu events into screen state and one-off view effects. ServiceChanged picks the
 * service to show and decides whether the premium trial card appears. It then sets flags on the
 * shared mapper and maps every service into a Loaded state, so the mapper's output follows the
 * latest call. Init reports whether the current service is subscribed, and Proceed logs the trial
 * card action before passing it on.
 */
package com.evsanor.pressreader.android.accounts.settings.fragment.menu

import app.presenter.contracts.AnalyticsService
import app.presenter.contracts.EventTracker
import app.provider.UserSettings
import com.evsanor.pressreader.android.core.ServiceManager
import app.dialogs.NetworkUtils
import app.dialogs.ProviderResult
import mapper.AccountPmMapper
import presenter.BaseEventPresenter
import presenter.PresenterState
import app.books.ServiceStatusTracker

class AccountMenuPresenter(
    private val accountPmMapper: AccountPmMapper,
    private val userSettings: UserSettings,
    private val serviceManager: ServiceManager,
    private val subscriptionRepository: ServiceStatusTracker,
    private val serviceReachability: ProviderResult,
    private val analyticsTracker: AnalyticsService
) : BaseEventPresenter<AccountMenuEvent>() {

    /**
     * When true, ServiceChanged selects no service, so the list is rebuilt but no ShowService
     * effect is emitted.
     */
    var fromOnResume = false

    override val initialState: PresenterState get() {
        return AccountMenuState.Initial
    }

    override fun onEvent(event: AccountMenuEvent) {
        when (event) {
            is AccountMenuEvent.ServiceChanged -> {
                val service =
                    if (fromOnResume) {
                        null
                    } else {
                        val firstService = serviceManager.getServices().firstOrNull()
                        // On logout the first service wins; otherwise the event's service is used,
                        // falling back to the first one. With a null event service and two
                        // services this picks the first; with no services both branches give null.
                        if (event.isLogout) firstService else event.service ?: firstService
                    }
                val showTrialCard = shouldShowTrial()
                if (showTrialCard) analyticsTracker.trackCardAction(
                    EventTracker.CardType.PremiumTrial,
                    EventTracker.CardAction.Presented,
                    EventTracker.HomeTab.Accounts
                )
                // isConnected is compared with true, so a null result counts as offline; the RSS
                // entry also needs a reachable, unrestricted provider.
                val rssAvailable = NetworkUtils.isConnected() == true &&
                        serviceReachability.isReachable() && !serviceReachability.isRestricted()
                // The flags are written onto the injected mapper before map runs, since map reads
                // them from the mapper itself.
                val accounts = accountPmMapper.apply {
                    this.hasRssAccount = rssAvailable
                    this.showTrial = showTrialCard
                    this.currentService = service
                    this.isLoggedIn = serviceManager.isLoggedIn
                }.map(serviceManager.getServices())
                updateState(AccountMenuState.Loaded(accounts))
                service?.let {
                    emitEffect(AccountMenuEffect.ShowService(it))
                }
            }

            AccountMenuEvent.Init -> {
                // A missing current service gives false.
                val isCurrentSubscribed = serviceManager.currentService != null &&
                        serviceManager.currentService?.isSubscribed == true
                emitEffect(AccountMenuEffect.SetSubscriptionState(isCurrentSubscribed))
            }

            AccountMenuEvent.Proceed -> {
                analyticsTracker.trackCardAction(
                    EventTracker.CardType.PremiumTrial,
                    EventTracker.CardAction.Proceed,
                    EventTracker.HomeTab.Accounts
                )
                emitEffect(AccountMenuEffect.Proceed)
            }

            else -> {
            }
        }
    }

    private fun shouldShowTrial(): Boolean {
        // All conditions must hold. The preference counts as true when unset, and a missing status
        // entry or value does not count as expired. The current service must have trial
        // eligibility marked eligible, and no service may be active.
        return userSettings.preferences.getBoolean("is_trial_available", true) &&
                serviceManager.currentService?.let { subscriptionRepository.statusSubjects[it]?.value }
                    ?.data?.isExpired != true &&
                serviceManager.currentService != null &&
                serviceManager.currentService?.trialEligibility != null &&
                serviceManager.currentService?.trialEligibility?.eligible == true &&
                serviceManager.activeServices.isEmpty()
    }
}
