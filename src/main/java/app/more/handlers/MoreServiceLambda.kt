/*
 * Reacts to a service change by refreshing the sign-in and account buttons in the given view. When
 * the fragment's own service, not the argument, is non-null, it hands that service to the avatar
 * upload presenter.
 */
package app.more.handlers

import android.view.View
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.oem.fragment.more.MoreFragment

class MoreServiceLambda(
    val view: View,
    val fragment: MoreFragment
) : (Service?) -> Unit {
    override fun invoke(service: Service?) {
        fragment.updateSignInButton(view)
        fragment.updateAccountButton(view)
        fragment.service?.also { service ->
            fragment.avatarUploadPresenter.service = service
        }
    }
}
