package app.callbacks

import android.app.AlertDialog
import app.subscription.AutoDeliverySubscription
import com.evsanor.pressreader.android.core.autodelivery.ui.AutoDeliveryFragment
import com.hola.ipad.stdviewer.R
import preferences.PreferenceAdapter

/**
 * A tap on a publication of the auto-delivery list asks to confirm, then stops its auto-delivery
 * (the view model's subscribe sends the removal and takes the row out once it went through).
 */
class AdapterItemListener(private val fragment: AutoDeliveryFragment) : PreferenceAdapter.OnItemClickListener {
    override fun onItemClick(item: AutoDeliverySubscription?) {
        val subscription = item ?: return
        val activity = fragment.activity ?: return
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.confirmation)
            .setMessage(subscription.title)
            .setPositiveButton(R.string.btn_confirm) { _, _ -> fragment.viewModel.subscribe(subscription) }
            .setNegativeButton(R.string.btn_cancel, null)
            .show()
    }
}
