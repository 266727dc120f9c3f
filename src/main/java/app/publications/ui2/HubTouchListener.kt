/*
 * Opens the catalog with the default newspaper filter on the activity's main router when a touch
 * on the view ends.
 */
package app.publications.ui2

import android.view.MotionEvent
import android.view.View
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory
import com.evsanor.pressreader.android.navigation.NavigationActivity
import com.evsanor.pressreader.android.publications.fragment.PublicationsHubFragment

class HubTouchListener(private val hubFragment: PublicationsHubFragment) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            hubFragment.pageController.openCatalog(
                (hubFragment.activity as NavigationActivity).mainRouter,
                NewspaperFilterFactory.createDefault(),
                false
            )
        }
        // Returning true consumes every touch event, down and move included, so the view's own
        // touch handling does not run.
        return true
    }
}
