/*
 * Updates the user's promo and news-digest notification settings and rolls a toggle back when the
 * update fails. Each setOption call sends both flags: the toggled one with its new value, and the
 * other from promoEnabled or newsDigestEnabled, which callers keep current. A failure puts the
 * option with the opposite value into optionChannel, and the screen reads it through optionsFlow.
 * On success, OptionSelectionTask receives this view model, the option name, the value and the
 * option.
 */
package com.evsanor.pressreader.android.accounts.authorization.fragments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.gms.internal.ads.v6_2
import com.evsanor.pressreader.android.core.ServiceManager

import app.presenter.contracts.AnalyticsService
import app.api.AccountRequests as UserSettingsRequests
import app.ui.callbacks.OptionSelectionTask

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.receiveAsFlow
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.CallbackCompletableObserver
import timber.log.Timber

class DigestOptionsViewModel(
    serviceManager: ServiceManager, val analyticsTracker: AnalyticsService
) : ViewModel() {
    var promoEnabled = false
    var newsDigestEnabled = false
    private val disposables = CompositeDisposable()
    /**
     * Read once at construction; every request uses this service.
     */
    val service = serviceManager.service
    /**
     * UNLIMITED keeps every pending rollback, so several quick failures are each delivered in
     * order.
     */
    private val optionChannel = Channel<Pair<DigestOption, Boolean>>(Channel.UNLIMITED)
    /**
     * receiveAsFlow hands each value to only one collector.
     */
    val optionsFlow = optionChannel.receiveAsFlow()

    override fun onCleared() {
        disposables.clear()
    }

    fun setOption(option: DigestOption, enabled: Boolean) {
        val optionName = when (option) {
            DigestOption.NEWS -> "newsdigest"
            DigestOption.PROMO -> "promo"
        }
        // For NEWS with enabled true and promoEnabled false, promo is sent false and news true.
        val promoOptionFlag = if (option == DigestOption.NEWS) promoEnabled else enabled
        val newsOptionFlag = if (option == DigestOption.PROMO) newsDigestEnabled else enabled

        val completable = UserSettingsRequests
            .updateNotificationSettings(service, promoOptionFlag, newsOptionFlag)
            .observeOn(AndroidSchedulers.mainThread())
        // Runs on the main thread because of the observeOn above.
        val observer = CallbackCompletableObserver({ error: Throwable ->
            Timber.Forest.e(error)

            viewModelScope.launch {
                // send never suspends on an unlimited channel; a failed enable of PROMO sends
                // (PROMO, false).
                optionChannel.send(option to !enabled)
            }
        }, OptionSelectionTask(this, optionName, enabled, option))
        completable.subscribe(observer)
        v6_2.b(disposables, observer)
    }

    enum class DigestOption {
        NEWS, PROMO
    }
}
