/*
 * A callback that performs the activity's back press for the search fragment, and does nothing
 * while the fragment is detached.
 */
package app.publications.ui2

import com.evsanor.pressreader.android.publications.fragment.SearchFragment

class SearchBackPressAction(private val searchFragment: SearchFragment) : () -> Unit {

    override fun invoke() {
        searchFragment.activity?.onBackPressed()
    }
}
