package app.callbacks

import app.dialogs.Resource
import app.subscription.AutoDeliverySubscription
import app.ui.showLoadingStateWithEmpty
import com.evsanor.pressreader.android.core.autodelivery.ui.AutoDeliveryFragment
import preferences.PreferenceAdapter

/**
 * Puts the loaded subscriptions into the auto-delivery list and shows the loading, error or
 * empty state (emptyText when the account has none) over it.
 */
class EmptyStateObserver(
    private val fragment: AutoDeliveryFragment,
    private val emptyText: String
) : (Resource<List<AutoDeliverySubscription>>?) -> Unit {
    override fun invoke(resource: Resource<List<AutoDeliverySubscription>>?) {
        if (resource == null) return
        (fragment.recyclerView?.adapter as? PreferenceAdapter)?.submitList(resource.getData())
        resource.showLoadingStateWithEmpty(fragment.statusView, null, emptyText)
    }
}
