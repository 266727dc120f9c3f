/*
 * Serves two click handlers chosen by variant, and the types that source, item and target are cast
 * to depend on it. Variant 0 asks the account details fragment to manage a subscription. Any other
 * variant reports a collection click to a listener.
 */
package app.account.details

import android.os.Parcelable
import android.view.View
import app.dialogs.SubscriptionStatus
import com.evsanor.pressreader.android.accounts.settings.fragment.details.AccountDetailsAction
import com.evsanor.pressreader.android.accounts.settings.fragment.details.AccountDetailsFragment
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.oem.collections.view.CollectionItemView
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection

class MultiClickListener(
    val source: Any?,
    val item: Parcelable?,
    val target: Any?,
    val variant: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (variant) {
            0 -> {
                val status = source as SubscriptionStatus
                val service = item as Service
                val fragment = target as AccountDetailsFragment
                val productId = status.productId
                // Nothing happens unless the service manages subscriptions and the status has a
                // product id.
                if (service.isSubscriptionManaged() && productId != null) {
                    fragment.handleAction(AccountDetailsAction.ManageSubscription(productId))
                }
            }
            else -> {
                val listener = source as CollectionItemView.Listener?
                val collection = item as Collection
                val profileId = target as String
                // A null listener makes the click a no-op, but target must be a non-null String or
                // the cast throws.
                listener?.onCollectionClick(collection, profileId)
            }
        }
    }
}
