/*
 * Handles a click by tag. Tag 0 opens the store from account details, requesting the local store
 * and passing the server URL when the service is custom. Any other tag first runs a wrapped click
 * listener, if present. It then removes the category fragment's category id from the view model's
 * selected and expanded sets.
 */
package app.account.details

import android.os.Bundle
import android.view.View
import com.evsanor.pressreader.android.accounts.settings.fragment.details.AccountDetailsFragment
import com.evsanor.pressreader.android.flow.CategoryFragment
import app.navigation.NavigationController

public class ServerLibraryClickListener(
    public val tag: Int,
    public val target: Any?,
    public val state: Any?,
) : View.OnClickListener {
    public override fun onClick(view: View) {
        val target = target
        when (tag) {
            0 -> {
                val fragment = target as AccountDetailsFragment
                val state = state as AccountDetailsState
                // Navigation is skipped while the fragment is finishing.
                if (!fragment.isFinishing()) {
                    val bundle = Bundle()
                    val service = state.service
                    if (service.isCustom) {
                        // Only custom services put SERVER_URL in the bundle.
                        bundle.putString("SERVER_URL", service.serverUrl)
                    }
                    bundle.putBoolean("toLocalStore", true)
                    NavigationController.openStore(
                        fragment.getPageController(),
                        fragment.getDialogRouter(),
                        bundle,
                        -1,
                        8
                    )
                }
            }

            else -> {
                // The target may be null; the nullable cast then succeeds, and only the removals
                // run.
                val listener = target as View.OnClickListener?
                val fragment = state as CategoryFragment
                listener?.onClick(view)
                fragment.getViewModel().selectedCategories.remove(fragment.getCategory().id)
                fragment.getViewModel().expandedCategories.remove(fragment.getCategory().id)
            }
        }
    }
}
