/*
 * Runs after a digest option change is done. It posts the presenter's service, if there is one, on
 * the event bus, records the consent choice with the analytics tracker, and stores the new state
 * in the matching presenter flag.
 */
package app.ui.callbacks

import com.evsanor.pressreader.android.accounts.authorization.fragments.DigestOptionsViewModel
import com.evsanor.pressreader.android.accounts.authorization.fragments.DigestOptionsViewModel.DigestOption
import ej.ServiceEvent
import io.reactivex.functions.Action
import bus.EventBus

class OptionSelectionTask(
    private val presenter: DigestOptionsViewModel,
    private val analyticsName: String,
    private val checked: Boolean,
    private val option: DigestOption,
) : Action {
    override fun run() {
        // When there is no service, nothing is posted, but tracking and the flag update still run.
        presenter.service?.let { EventBus.instance.post(ServiceEvent(it)) }
        presenter.analyticsTracker.trackEmailConsent(analyticsName, checked)
        // Options other than NEWS and PROMO are tracked but change no flag.
        when (option) {
            DigestOption.NEWS -> {
                presenter.newsDigestEnabled = checked
            }

            DigestOption.PROMO -> {
                presenter.promoEnabled = checked
            }

            else -> {
                // ignored
            }
        }
    }
}
