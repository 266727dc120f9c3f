package com.evsanor.pressreader.android.oem.fragment

import androidx.fragment.app.Fragment
import app.navigation.NavigationController
import com.evsanor.pressreader.android.core.RouterFragment

/**
 * The "see all" screen of a row of the reader's library. Its back step goes through the router it
 * was opened in: the fragment's parent router, or else the main router of its activity.
 */
open class OemMyLibrarySeeAllFragment : Fragment() {
    val routerFragment: RouterFragment?
        get() = parentFragment as? RouterFragment ?: NavigationController.getRouterFragment(context)
}
