/*
 * Animates the toolbar title from the app bar's collapse offset, unless title animation is
 * disabled. Offset over total scroll range gives a fraction, 0 when expanded and 1 when collapsed,
 * that drives the title's shift and shrink; on tablets a fixed shift and 60% scale then overwrite
 * those values.
 */
package app.publications.ui3

import app.di2.AppContainer
import com.google.android.material.appbar.AppBarLayout
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar
import kotlin.math.abs

class ToolbarOffsetListener(
    val toolbar: PublicationsToolbar
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val toolbar = toolbar
        if (!toolbar.titleAnimationDisabled) {
            val totalRange = appBarLayout.totalScrollRange
            // Offset -50 over range 200 gives 0.25; a zero range gives 0 rather than dividing by
            // zero.
            val animFraction =
                if (totalRange != 0) abs(verticalOffset.toFloat() / totalRange) else 0f
            toolbar.toolbarTitle.translationX = toolbar.titleTranslationX * animFraction
            if (toolbar.isTitleCentered()) {
                // At fraction 0.25 this is -0.75 times titleTranslationY, reaching 0 when fully
                // collapsed.
                toolbar.toolbarTitle.translationY = (animFraction - 1) * toolbar.titleTranslationY
            } else {
                toolbar.toolbarTitle.translationY = 0f
            }
            // Pivot at the left edge, mid-height, so shrinking keeps the title's left edge in
            // place.
            toolbar.toolbarTitle.pivotX = 0f
            toolbar.toolbarTitle.pivotY = (toolbar.toolbarTitle.height / 2).toFloat()
            // Scales the title from full size down to 60% as the bar collapses.
            toolbar.toolbarTitle.scaleX = 0.6f + (1 - animFraction) * 0.4f
            toolbar.toolbarTitle.scaleY = 0.6f + (1 - animFraction) * 0.4f
            if (AppContainer.getInstance().appConfiguration.device.isRunningOnTablet) {
                toolbar.toolbarTitle.translationX = toolbar.titleTranslationX
                toolbar.toolbarTitle.translationY = -(
                        toolbar.totalScrollRange + verticalOffset).toFloat()
                toolbar.toolbarTitle.pivotX = 0f
                toolbar.toolbarTitle.pivotY = (toolbar.toolbarTitle.height / 2).toFloat()
                toolbar.toolbarTitle.scaleX = 0.6f
                toolbar.toolbarTitle.scaleY = 0.6f
            }
        }
    }
}
