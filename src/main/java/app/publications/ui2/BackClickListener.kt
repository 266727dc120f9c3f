package app.publications.ui2

import android.view.View
import com.evsanor.pressreader.android.publications.fragment.PublicationsListFragment

/** The list toolbar's back arrow: the list's router goes back. */
class BackClickListener(private val fragment: PublicationsListFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.routerFragment?.handleBack()
    }
}
