package app.callbacks

import android.view.View
import com.evsanor.pressreader.android.core.autodelivery.ui.AutoDeliveryFragment

/** The retry button of the auto-delivery screen's error state (kind 0): loads the subscriptions again. */
class RetryClickListener(private val fragment: AutoDeliveryFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.viewModel.loadAutoDeliverySubscriptions()
    }
}
