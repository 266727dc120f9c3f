/*
 * Listens to scroll-state changes and scroll movement on a section's recycler. Both callbacks
 * compute the remaining item count and take no further action on it.
 */
package app.publications.ui3

import androidx.recyclerview.widget.RecyclerView

import com.evsanor.pressreader.android.publications.view.PublicationsSectionView

import app.ui.util.getRemainingItemCount

class SectionScrollListener(
    val sectionView: PublicationsSectionView
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        recyclerView.getRemainingItemCount()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        recyclerView.getRemainingItemCount()
    }

}
