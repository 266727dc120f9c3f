/*
 * Service callback that refreshes the sign-in and account buttons, then gives the avatar presenter
 * the fragment's service; it ignores its own argument.
 */
package app.more.handlers

import android.view.View
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.oem.fragment.more.MoreFragment

class ServiceAvatarLambda (val view: View, val fragment: MoreFragment) : (Service) -> Unit {
    override fun invoke(service: Service) {
        fragment.updateSignInButton(view)
        fragment.updateAccountButton(view)
        fragment.service?.let {
            fragment.avatarUploadPresenter.service = it
        }
    }
}
