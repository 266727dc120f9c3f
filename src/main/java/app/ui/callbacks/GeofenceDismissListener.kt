/*
 * Closes the geofencing permission dialog on a click without asking for the permission.
 */
package app.ui.callbacks

import android.view.View
import com.evsanor.pressreader.android.accounts.authorization.fragments.GeofencingPermissionFragment

class GeofenceDismissListener(
    private val fragment: GeofencingPermissionFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.dismiss()
    }
}
