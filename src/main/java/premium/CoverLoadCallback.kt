package premium

import android.view.View
import com.evsanor.pressreader.android.databinding.PremiumConfirmationBinding

/** Shows the loaded cover in place of the confirmation's logo. */
class CoverLoadCallback(private val binding: PremiumConfirmationBinding) {
    fun onLoaded() {
        binding.ivOrder.visibility = View.GONE
        binding.cvImageContainer.visibility = View.VISIBLE
    }
}
