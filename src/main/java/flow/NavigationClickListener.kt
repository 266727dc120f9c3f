/*
 * On click, asks the app container's navigation controller to open the fragment's router fragment;
 * the clicked view is ignored.
 */
package flow

import android.view.View
import com.evsanor.pressreader.android.flow.base.FlowFragment
import app.di2.AppContainer

class NavigationClickListener(private val fragment: FlowFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.run {
            AppContainer.instance.navigationController.openRouterFragment(routerFragment)
        }
    }
}
