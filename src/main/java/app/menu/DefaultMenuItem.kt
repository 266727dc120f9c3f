/*
 * Data class for one menu entry: integer id and title, an icon, an optional navigation tab, and a
 * four-argument action callback.
 */
package app.menu

import app.navigation.NavigationTabs
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.Service

data class DefaultMenuItem constructor(
    val id:Int,
    val navButtonName: NavigationTabs.TabType?,
    val title:Int,
    val icon:MenuIcon,
    val action:(RouterFragment?, Service?, Boolean, String?) -> Unit
)
