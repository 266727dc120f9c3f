/*
 * A click opens the More screen through MainNavigation's navigation, passing the stored router
 * fragment; the clicked view is ignored.
 */
package app.menu

import android.view.View
import com.evsanor.pressreader.android.core.RouterFragment

class MoreTabClickListener constructor(
    val navigation:MainNavigation,
    val fragment: RouterFragment?
): View.OnClickListener {
    override fun onClick(p0: View?) {
        navigation.navigation.openMore(fragment)
    }
}
