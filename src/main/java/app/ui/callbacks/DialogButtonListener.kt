/*
 * Handles a dialog button click in one of two ways picked by a type code. Type 0 asks the
 * geofencing dialog's controller for location permission and then closes the dialog. Any other
 * type navigates from the multi-feed home fragment to its router fragment.
 */
package app.ui.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import app.navigation.NavigationController
import com.evsanor.pressreader.android.accounts.authorization.fragments.GeofencingPermissionFragment
import com.evsanor.pressreader.android.oem.home.fragment.OemMultipleRssHomeFragment
import app.di2.AppContainer

class DialogButtonListener(
    private val fragment: Fragment,
    private val type: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val dialog = this.fragment as GeofencingPermissionFragment
                // The value 125 is passed on to the permission request as given.
                dialog.mirovikController.requestLocationPermission(dialog.activity, 125, null)
                dialog.dismiss()
            }

            else -> {
                val fragment = this.fragment as OemMultipleRssHomeFragment
                // The navigation controller comes from the shared AppContainer instance, not from
                // the fragment.
                val navigationController = AppContainer.getInstance().navigationController
                NavigationController.navigate(navigationController, fragment.routerFragment)
            }
        }
    }
}
