package category

import android.view.View
import com.evsanor.pressreader.android.flow.CategoryFragment
import com.google.android.material.appbar.AppBarLayout
import com.hola.ipad.stdviewer.R

/**
 * As the category header collapses, its title moves left by up to toRight (to the home icon)
 * and the follow button fades out.
 */
class HeaderOffsetChangedListener(
    private val appBarLayout: AppBarLayout,
    private val toRight: Int,
    private val fragment: CategoryFragment,
    private val follow: View
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
        val range = appBarLayout.totalScrollRange
        if (range == 0) return
        val collapsed = Math.abs(verticalOffset.toFloat() / range)
        fragment.view?.findViewById<View>(R.id.title_holder)?.translationX = -toRight * collapsed
        follow.alpha = 1 - collapsed
    }
}
