package callbacks

import com.evsanor.pressreader.android.accounts.authorization.fragments.DigestOptionsViewModel
import io.reactivex.functions.Action

/**
 * Success callback of a digest-mailing update: the server took the new value, so the view model's
 * flag of that option (optionName is its request name, "newsdigest" or "promo") now holds enabled.
 */
class DigestOptionUpdate(
    private val viewModel: DigestOptionsViewModel,
    val optionName: String,
    private val enabled: Boolean,
    private val option: DigestOptionsViewModel.DigestOption
) : Action {
    override fun run() {
        when (option) {
            DigestOptionsViewModel.DigestOption.NEWS -> viewModel.newsDigestEnabled = enabled
            DigestOptionsViewModel.DigestOption.PROMO -> viewModel.promoEnabled = enabled
        }
    }
}
