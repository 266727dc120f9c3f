/*
 * Passes a change to the news digest checkbox to the email-consent view model as the NEWS option
 * with the new checked state.
 */
package app.ui.callbacks

import android.widget.CompoundButton
import com.evsanor.pressreader.android.accounts.authorization.fragments.DigestOptionsViewModel.DigestOption
import com.evsanor.pressreader.android.accounts.authorization.fragments.EmailConsentFragment

class NewsCheckedListener(
    private val fragment: EmailConsentFragment,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        fragment.viewModel.setOption(DigestOption.NEWS, isChecked)
    }
}
