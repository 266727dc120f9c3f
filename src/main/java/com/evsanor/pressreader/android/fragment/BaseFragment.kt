package com.evsanor.pressreader.android.fragment

import androidx.fragment.app.Fragment
import com.evsanor.pressreader.android.core.RouterFragment

/**
 * Base of the app's screens. A screen lives inside a RouterFragment, which it reaches through
 * routerFragment, and gets the back key first through handleBack.
 */
open class BaseFragment : Fragment() {

    /** The nearest RouterFragment above this fragment, or null when it is not routed. */
    open val routerFragment: RouterFragment?
        get() {
            var parent = parentFragment
            while (parent != null && parent !is RouterFragment) parent = parent.parentFragment
            return parent as RouterFragment?
        }

    /** Returns true when the fragment consumed the back key. */
    open fun handleBack(): Boolean = false
}
