/*
 * Forwards a row click to the adapter's current listener with the item bound to that row; does
 * nothing while no listener is set.
 */
package preferences

import android.view.View
import app.subscription.AutoDeliverySubscription

class PreferenceClickListener(
        val adapter: PreferenceAdapter,
        val item: AutoDeliverySubscription
): View.OnClickListener {
        override fun onClick(v: View?) {
        adapter.listener?.onItemClick(item)
    }
}
