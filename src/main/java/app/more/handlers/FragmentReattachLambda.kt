/*
 * Fragment-attach callback that ignores its three arguments and always tells the More fragment
 * that a child attached, passing the view given at construction.
 */
package app.more.handlers

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.evsanor.pressreader.android.oem.fragment.more.MoreFragment

class FragmentReattachLambda(val view: View, val fragment: MoreFragment) : (FragmentManager, Fragment, Context) -> Unit {
    override fun invoke(fm: FragmentManager, f: Fragment, context: Context) {
        fragment.onChildFragmentAttached(view)
    }
}
