/*
 * Moves the details fragment's offset view sideways in step with how far the app bar has
 * collapsed, scaled by the fragment's parallax distance.
 */
package app.publications.ui2

import com.google.android.material.appbar.AppBarLayout
import com.evsanor.pressreader.android.publications.fragment.PublicationDetailsFragment

class DetailsOffsetListener(
    private val detailsFragment: PublicationDetailsFragment
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val scrollRange = appBarLayout.totalScrollRange

        if (scrollRange != 0) {
            // verticalOffset runs from 0 down to -scrollRange, so offset goes from 0 to 1; for
            // example, -150 out of 300 gives 0.5.
            val offset = Math.abs(verticalOffset.toFloat() / scrollRange)
            detailsFragment.offsetView?.translationX = offset * detailsFragment.parallaxDistance
        }
    }
}
