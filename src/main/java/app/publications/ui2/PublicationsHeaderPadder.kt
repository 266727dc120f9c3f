/*
 * Acts as a (View) -> Unit callback that ignores its view argument: it sets the recycler's top
 * padding to topPadding, keeps the other three sides, and adds a VerticalSpacingDecoration built
 * with scrollThreshold.
 */
package app.publications.ui2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.pressreader.android.publications.view.PublicationsHeaderView
import decorations.VerticalSpacingDecoration

class PublicationsHeaderPadder(
        private val recyclerView: RecyclerView,
        private val topPadding: Int,
        private val scrollThreshold: Int
) : (View) -> Unit {

    override fun invoke(p1: View) {
        recyclerView.setPadding(
                recyclerView.paddingLeft,
                topPadding,
                recyclerView.paddingRight,
                recyclerView.paddingBottom
        )
        recyclerView.addItemDecoration(
                VerticalSpacingDecoration(scrollThreshold).apply {
                    // The decoration is given only PublicationsHeaderView as its view class.
                    viewClasses = arrayListOf<Class<*>>(PublicationsHeaderView::class.java)
                }
        )
    }
}
