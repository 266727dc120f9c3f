/*
 * Returns the fragment it was built with on every call, giving the lazy view model owner its
 * source.
 */
package com.evsanor.pressreader.android.settings.ui.fragment.translate

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
