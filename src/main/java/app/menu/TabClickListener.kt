/*
 * Click handler that ignores the clicked view and asks the shared navigator to open the catalog
 * for its fragment.
 */
package app.menu

import android.view.View
import com.evsanor.pressreader.android.core.RouterFragment

class TabClickListener(val navigation: BaseNavigation, val fragment: RouterFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        navigation.navigator.openCatalog(fragment)
    }
}
