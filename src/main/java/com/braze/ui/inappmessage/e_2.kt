package com.braze.ui.inappmessage

import android.view.View
import app.publications.ListRefreshRunnable
import app.publications.ServiceListViewModel
import com.evsanor.pressreader.android.publications.fragment.PublicationsListFragment

/**
 * A screen's click handler by kind (the app's code merged them into this class): 2 is the retry
 * button of a publications list's loading status, which runs the list's last search again.
 */
class e_2(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 2) ListRefreshRunnable((target as PublicationsListFragment).getViewModel() as ServiceListViewModel).run()
    }
}
